class NamedValue {
    int code;
    String name;
    
    public NamedValue() {
        code = 0;
        name = null;
    }
}
