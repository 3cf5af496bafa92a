public class SecondarySession
   extends BaseTask
{
/**
 * create the session with a new reader
 */
public SecondarySession()
{
this.reader          = new ByteBufferReader()   ;
}
}
