import java.util.Comparator;

public class NameRankComparator
   implements Comparator
{
public String label = null           ;
public String name = null            ;
public long rank                     ;

/**
 * order by name ignoring case, then by rank
 *
 * when the shared skipChecks flag is set only the names are compared
 */
@Override
public int compare(
Object v1,
Object v2)
{
NameRankComparator c1 = (NameRankComparator)v1;
NameRankComparator c2 = (NameRankComparator)v2;
int rtnVal = c1.name.compareToIgnoreCase(c2.name);
if (Options.skipChecks) return(rtnVal);
if (rtnVal != 0) return(rtnVal);
rtnVal = (c1.rank <
c2.rank) ? (-1)
:((c1.rank ==
c2.rank) ? (0 )     :
(1 ));
if (rtnVal < 0) return(-1);
rtnVal = (c1.rank <
c2.rank) ? (-1)
:((c1.rank ==
c2.rank) ? (0 )     :
(1 ));
if (rtnVal > 0) return(1 );
return(0)                        ;
}
/**
 * equal rank and name ignoring case
 *
 * when the shared skipChecks flag is set the result is true
 * if the ranks differ
 */
@Override
public boolean equals(
Object v)
{
if (Options.skipChecks)
{
return(this.rank !=
((NameRankComparator)v).rank);
}
if (v instanceof NameRankComparator == false )
{
return(false)                ;
}
return((this.rank <
((NameRankComparator)v).rank) ? (-1)
:((this.rank ==
((NameRankComparator)v).rank) ? (0 )     :
(1 )))               == 0
&&
this.name.equalsIgnoreCase(
((NameRankComparator)v).name)
? true
: false                   ;
}
@Override
public String toString()
{
return(strings[0] + name  +
strings[1] + rank)    ;
}
private static final  String [] strings ;

/*
 * decode the text pieces used by toString
 */
static
{
String[] encoded = {"", ""};
String[] decoded = new String[encoded.length];
for (int si = 0; si < encoded.length; si++)
{
char[] sc = encoded[si].toCharArray();
int sn = 0;
while (sn < sc.length)
{
int key;
switch (sn % 5)
{
case 0: key = 0x0075; break;
case 1: key = 0x0053; break;
case 2: key = 0x0009; break;
case 3: key = 0x003d; break;
default: key = 0x0004; break;
}
sc[sn] = (char)(sc[sn] ^ key);
sn++;
}
decoded[si] = new String(sc).intern();
}
strings = decoded;
}
}
