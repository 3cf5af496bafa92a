class IndexKey {
    long keyValue;
    String keyName;
    int keyLength;

    public IndexKey() {
        keyValue = 0;
        keyName = null;
        keyLength = 0;
    }
}
