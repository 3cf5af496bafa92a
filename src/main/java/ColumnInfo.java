import java.util.HashMap;

/**
 * The detail texts of one table column, by row
 */
class ColumnInfo {
    int column;
    /**
     * Keys are Integer row indices, values the detail text of that row.
     */
    HashMap rowDetails = new HashMap();

    ColumnInfo(int column) {
        this.column = column;
    }
}
