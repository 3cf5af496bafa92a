public class PrimarySession
   extends BaseTask
{
/**
 * create the session with a new reader
 */
public PrimarySession()
{
this.reader          = new ByteBufferReader()   ;
}
}
