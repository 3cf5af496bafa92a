class ColumnRange {
    int kind;
    long minValue;
    long maxValue;
    int length;
    long position;
    long total;
    String label;
    
    ColumnRange() {
        kind = 0;
        minValue = -808911;
        maxValue = -808911;
        length = 0;
        position = 0;
        total = 0;
        label = null;
    }
}
