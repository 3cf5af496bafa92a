import java.util.ArrayList;

class ScanState {
    int pass = 0;
    int depth = 0;
    int start = 0;
    int count = 0;
    int limit = 0;
    int marker = 0;
    int fill = 0;
    int hits = 0;
    ArrayList pending = new ArrayList(5);
    int cursor = -1;
    int mode = 0;
    int errors = 0;
    int generation = 0;
}
