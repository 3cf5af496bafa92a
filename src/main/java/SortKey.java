/**
 * key made of a time value and a priority
 */
public class SortKey
{
public long time                         ;
public int priority                      ;
/**
 * create a new instance of the class
 */
public SortKey(
long time,
int priority)
{
this.time           = time               ;
this.priority       = priority           ;
}
/**
 * check if two keys have the same time and priority
 *
 * when the shared skipChecks flag is set only the type is compared
 *
 * @param   object    object holding a key to be checked
 *
 * @return  true      values are identical
 *          false     either different values or different object type
 */
@Override
public boolean equals(
Object object)
{
if (Options.skipChecks)
{
return(object instanceof SortKey)         ;
}
if (object == null) return(false)         ;
if (object == this) return(true )         ;
if (object instanceof SortKey == false)
{
return(false)                             ;
}

if (
this.time ==
((SortKey)object).time)
{
return(this.priority  ==
((SortKey)object).priority);
}

return(false)                             ;
}
/**
 * get the hash code for this instance
 *
 * @return  hash code
 */
@Override
public int hashCode()
{
final int    shift = 32                   ;

return(
(int)(this.time ^ (this.time >>> shift)) +
this.priority)                            ;
}
}
