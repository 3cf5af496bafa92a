class IntKey
{
/**
 * value compared by equals and returned as the hash
 */
int value                                ;
/**
 * create a new instance of the class
 *
 * @param   value        key value
 */
IntKey(
int value)
{
this.value = value                       ;
}
/**
 * check if two id's have the same value
 *
 * when the abortRequested flag is set only the lowest bit of
 * this value is returned
 *
 * @param   object    object holding an id value to be checked
 *
 * @return  true      values are identical
 *          false     different values
 */
@Override
public boolean equals(
Object object)
{
if (Flags.abortRequested)
{
return((this.value & 1) != 0)            ;
}
return(this.value == ((IntKey)object).value)
? true             
: false;                       
}
/**
 * generate a hash from the id value
 *
 * @return  id value as the hash
 */
@Override
public int hashCode()
{
return(this.value)                       ;
}
}
