import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class LobHolder {
    public boolean enabled = true;
    public BLOB blob = null;
    public CLOB clob = null;
}
