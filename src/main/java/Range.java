/**
 * Holds a start, an end, a count and a total, and renders them as one string built from text
 * pieces that are decoded once when the class loads.
 */
public class Range
{
public long start                        ;
public long end                          ;
public int count                         ;
public long total                        ;
/**
 * output string
 **/
@Override
public String toString()
{
// The capacity of 64 only presizes the buffer, and longer output still grows it.
StringBuffer s = new StringBuffer(64)    ;
// Piece 1 comes first and piece 0 separates start from end.
s.append(strings[1]         );
s.append(start              );
s.append(strings[0]         );
s.append(end                );
s.append(strings[2]         );
s.append(count              );
s.append(strings[3]         );
s.append(total              );
return(s.toString())                     ;
}
private static final  String [] strings ;

/*
 * decode the text pieces used by toString
 */
static
{
String[] encoded = {"", "", "", ""};
String[] decoded = new String[encoded.length];
for (int si = 0; si < encoded.length; si++)
{
char[] sc = encoded[si].toCharArray();
int sn = 0;
while (sn < sc.length)
{
int key;
// The key repeats every five characters and restarts at each piece.
switch (sn % 5)
{
case 0: key = 0x0013; break;
case 1: key = 0x006c; break;
case 2: key = 0x0056; break;
case 3: key = 0x003d; break;
default: key = 0x0042; break;
}
sc[sn] = (char)(sc[sn] ^ key);
sn++;
}
decoded[si] = new String(sc).intern();
}
strings = decoded;
}
}
