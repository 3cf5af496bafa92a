/*
 * Wraps a ByteBuffer and reads bytes, shorts and ints by absolute index, as signed or unsigned
 * values, without moving the buffer's position. Hex output comes in two shapes: spaced pairs with
 * a separator string after every 16 bytes (formatHexForward and formatHexReverse), or one run of
 * digits with no spaces (toHexForward and toHexReverse). The public wrappers take the reversed
 * walk when the buffer is little-endian, so multi-byte values print most significant byte first. A
 * static initializer builds the shared labels array, used as the hex separators and as the
 * describeFlags template. A buffer must be set, by constructor or setBuffer, before any read.
 */
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads values from a ByteBuffer by absolute index and formats bytes as
 * hexadecimal, honoring the buffer's byte order, or as ASCII text.
 */
public class ByteBufferReader {

    /**
     * Reads use this buffer's own byte order; the reader never changes it.
     */
    private ByteBuffer buffer;
    /**
     * Cached from the buffer when it is set; -1 means no buffer has been given yet.
     */
    private int capacity;

	

    /**
     * Leaves the reader empty: getCapacity reports -1 and getOrder returns null until setBuffer is
     * called, and any read before then throws NullPointerException.
     */
    public ByteBufferReader() {
    	this.buffer = null;
		this.capacity = -1;
    }
    
    public ByteBufferReader(ByteBuffer bb) {
    	this.buffer = bb;
		this.capacity = bb.capacity();
    }
    
    /**
     * Replaces the buffer and refreshes the cached capacity; a null argument throws
     * NullPointerException from capacity().
     */
    public void setBuffer(ByteBuffer bb) {
    	this.buffer = bb;
		this.capacity = bb.capacity();
    }
    
    public int getCapacity() {
    	return this.capacity;
    }
    
    public ByteOrder getOrder() {
    	if (this.buffer != null) {
    		return this.buffer.order();
    	}
    	return null;
    }

    /** Reads one byte as unsigned. */
    public int getUnsignedByte( int p_Index ) {
        // Masking drops sign extension, so byte 0xF0 gives 240 rather than -16.
        return this.buffer.get( p_Index ) & 0xFF;
    }

    /** Reads one byte as hex. */
    public String getHexByte( int p_Index ) {
        return this.toHexForward( p_Index, 1 );
    }

    /** Reads two bytes as an unsigned integer honoring buffer order. */
    public int getUnsignedShort( int p_Index ) {
        // Bytes 0x12 0x34 give 0x1234 (4660) in big-endian order and 0x3412 (13330) in
        // little-endian order; the mask keeps the result in 0..65535.
        return this.buffer.getShort( p_Index ) & 0xFFFF;
    }

    /** Returns the word in hex honoring buffer order. */
    public String getHexWord( int p_Index ) {
        // Little-endian data is printed from the last byte back, so stored bytes 0x34 0x12 read as
        // "12 34", the same text big-endian bytes 0x12 0x34 give.
        return this.buffer.order() == ByteOrder.LITTLE_ENDIAN
        		? this.formatHexReverse( p_Index, 2 )
                : this.formatHexForward( p_Index, 2 );
    }

    /** Reads four bytes as an unsigned integer honoring buffer order. */
    public long getUnsignedInt( int p_Index ) {
        // The long mask keeps values above 0x7FFFFFFF positive, so 0xFFFFFFFF becomes 4294967295.
        return this.buffer.getInt( p_Index ) & 0xFFFFFFFFL;
    }

    /** Returns the dword in hex honoring buffer order. */
    public String getHexDword( int p_Index ) {
      	return this.buffer.order() == ByteOrder.LITTLE_ENDIAN
          		? this.formatHexReverse( p_Index, 4 )
                  : this.formatHexForward( p_Index, 4 );
    }

    /** Returns the byte as a signed integer. */
    public int getByte( int p_Index ) {
        // No mask is applied, so byte 0xF0 comes back sign-extended as -16.
        return this.buffer.get( p_Index );
    }

    /** Returns the short honoring byte order settings. */
    public int getShort( int p_Index ) {
        return this.buffer.getShort( p_Index );
    }

    /** Returns the word in hex honoring buffer order. */
    public String getHexWordReversed( int p_Index ) {
        return this.buffer.order() == ByteOrder.LITTLE_ENDIAN
        		? this.formatHexReverse( p_Index, 2 )
                : this.formatHexForward( p_Index, 2 );
    }

    /** Returns hex string for arbitrary byte counts with configured order. */
    public String getHexBytes( int p_Index, int p_NumBytes ) {
      	// Unlike getHexRange, the output is space-separated pairs with a separator after every 16
      	// bytes.
      	return this.buffer.order() == ByteOrder.LITTLE_ENDIAN
          		? this.formatHexReverse( p_Index, p_NumBytes )
          				: this.formatHexForward( p_Index, p_NumBytes );
    }

    /** Provides hex dump without configured order. */
    public String dumpHex( int p_Index, int p_NumBytes ) {
        // Walks upward from p_Index whatever the buffer order.
        return formatHexForward( p_Index, p_NumBytes );
    }

    /** Returns hex representation preserving order. */
    public String hexString( int p_Start, int p_Length ) {
        return this.toHexForward( p_Start, p_Length );
    }

    /** Returns hex representation of range honoring buffer order. */
    public String getHexRange( int p_Start, int p_Length ) {
        String str = null;
 
        // Produces a run of digits with no spaces; in little-endian order bytes 0x12 0x34 give
        // "3412".
        if( this.buffer.order() == ByteOrder.LITTLE_ENDIAN ) {
        	str = this.toHexReverse(p_Start, p_Length );
        }
        else {
        	str = this.toHexForward( p_Start, p_Length );
        }
        return str;
    }

    /** Formats bytes in forward order as space-separated hex, adding a separator every 16 bytes. */
    private String formatHexForward( int start, int count ) {
        StringBuffer buffer;
        // Initial capacity allows about three characters per byte; the StringBuffer still grows
        // when the output is longer, so the tiers only cut down reallocation.
        if( count <= 4 ) {
            buffer = new StringBuffer( 16 );
        }
        else if( count <= 128 ) {
            buffer = new StringBuffer( 384 );
        }
        else if( count <= 256 ) {
            buffer = new StringBuffer( 768 );
        }
        else {
            buffer = new StringBuffer( 8192 );
        }

        int counter = 0;
        for( int I = 0; I < count; I++ ) {
            byte value = this.buffer.get( I + start );
            // Masking after the shift strips sign extension: for 0xF0 (-16), -16 >> 4 is -1, and &
            // 0x0F gives 15, printed as 'f'.
            int high = ( value >> 4 ) & 0x0F;
            int low = value & 0x0F;
            buffer.append( Character.forDigit(high, 16) );
            buffer.append( Character.forDigit(low, 16) );
            buffer.append( ' ' );

            counter += 1;
            // After every 16th byte the labels[2] string is appended as a separator and the count
            // restarts.
            if( counter == 16 ) {
                buffer.append( ByteBufferReader.labels[2] );
                counter = 0;
            }
        }
        // trim removes the space after the last pair, plus any whitespace a separator leaves at
        // the very end.
        return buffer.toString().trim();
    }

    /** Formats bytes in reverse order as space-separated hex, adding a separator every 16 bytes. */
    private String formatHexReverse( int p_Start, int p_Length ) {
        StringBuffer buffer;
        if( p_Length <= 4 ) {
            buffer = new StringBuffer( 16 );
        }
        else if( p_Length <= 128 ) {
            buffer = new StringBuffer( 384 );
        }
        else if( p_Length <= 256 ) {
            buffer = new StringBuffer( 768 );
        }
        else {
            buffer = new StringBuffer( 8192 );
        }

        int counter = 0;
        // end is exclusive, so the loop starts at the last byte, p_Start + p_Length - 1, and stops
        // after p_Start; a length of 0 yields an empty string.
        int end = p_Start + p_Length;
        for( int I = end - 1; I >= p_Start; I-- ) {
            byte value = this.buffer.get( I );
            int high = ( value >> 4 ) & 0x0F;
            int low = value & 0x0F;
            buffer.append( Character.forDigit(high, 16) );
            buffer.append( Character.forDigit(low, 16) );
            buffer.append( ' ' );
            
            counter += 1;
            if( counter == 16 ) {
                // The reversed walk appends labels[1] after every 16 bytes, where the forward walk
                // appends labels[2].
                buffer.append( ByteBufferReader.labels[1] );
                counter = 0;
            }
        }
        return buffer.toString().trim();
    }

    /**
     * Filled by the static initializer with three decoded strings: index 0 is the describeFlags
     * template, and 1 and 2 are the separators for the reverse and forward hex formatters.
     */
    private static final String[] labels;

    /** Renders the bits of a flag byte as letters over a template string. */
    public String describeFlags( int p_Index ) {
        // Starts from a copy of the template and overwrites one position for each set bit, with
        // the most significant bit at position 0; the template needs at least eight characters or
        // setCharAt throws.
        StringBuffer buffer = new StringBuffer(ByteBufferReader.labels[0] );
        int flags = this.buffer.get( p_Index ) & 0xFF;
        // For flags 0x81 only positions 0 and 7 change, to 'K' and 'N'; every other position keeps
        // the template's character.
        if( ( flags & 0x80 ) > 0 ) {
            buffer.setCharAt( 0, 'K' );
        }
        if( ( flags & 0x40 ) > 0 ) {
            buffer.setCharAt( 1, 'C' );
        }
        if( ( flags & 0x20 ) > 0 ) {
            buffer.setCharAt( 2, 'H' );
        }
        if( ( flags & 0x10 ) > 0 ) {
            buffer.setCharAt( 3, 'D' );
        }
        if( ( flags & 0x08 ) > 0 ) {
            buffer.setCharAt( 4, 'F' );
        }
        if( ( flags & 0x04 ) > 0 ) {
            buffer.setCharAt( 5, 'L' );
        }
        if( ( flags & 0x02 ) > 0 ) {
            buffer.setCharAt( 6, 'P' );
        }
        if( ( flags & 0x01 ) > 0 ) {
            buffer.setCharAt( 7, 'N' );
        }
        return buffer.toString();
    }

    /** Extracts an ASCII string stopping at zero terminators. */
    public String readAsciiString( int p_Start, int p_Length ) {
        // end is inclusive, so at most p_Length bytes are read; p_Length 0 returns an empty
        // string.
        int end = p_Start + p_Length - 1;
        StringBuffer buffer = new StringBuffer( p_Length );
        for( int I = p_Start; I <= end; I++ ) {
            int value = this.buffer.get( I ) & 0xFF;
            if( value == 0 ) {
                break;
            }
            // Each byte is widened to the char with the same code, so values 0x80..0xFF map to
            // Latin-1 characters.
            buffer.append( (char) value );
        }
        return buffer.toString();
    }

    /* Decodes the label strings and the digit table, one character per step. */
    static {
        // The three decoded strings go into texts, which becomes labels once the last one is
        // stored.
        String[] texts = new String[3];
        String[] target = texts;
        int slot = 0;
        String encoded = "";
        // stage selects which slot the next decoded string fills; it runs -1, 0, 1, and the
        // default branch handles -1, so the slots fill in the order 0, 1, 2.
        int stage = -1;
        decode:
        while( true ) {
            int current = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            // The inner loop alternates between decoding one character and checking whether pos
            // has reached the end; a one-character string is decoded before its first check.
            boolean checkEnd = length != 1;

            while( true ) {
                if( !checkEnd ) {
                    char[] work = chars;
                    int at = pos;

                    while( true ) {
                        char ch = work[ at ];
                        int key;
                        // Each character is XORed with one of five keys chosen by its position
                        // modulo 5, so the same key recurs every fifth character.
                        switch( pos % 5 ) {
                            case 0:
                                key = 126;
                                break;
                            case 1:
                                key = 55;
                                break;
                            case 2:
                                key = 28;
                                break;
                            case 3:
                                key = 96;
                                break;
                            default:
                                key = 81;
                                break;
                        }

                        work[ at ] = (char) ( ch ^ key );
                        pos++;
                        if( length != 0 ) {
                            break;
                        }
                        work = chars;
                        at = length;
                    }
                    checkEnd = true;
                    continue;
                }

                // Once every character is decoded, the string is interned and passed to the case
                // for the current stage.
                if( length <= pos ) {
                    String text = ( new String( chars ) ).intern();
                    switch( current ) {
                        case 0:
                            target[ slot ] = text;
                            target = texts;
                            slot = 2;
                            encoded = "";
                            stage = 1;
                            continue decode;
                        case 1: {
                            target[ slot ] = text;
                            // labels is assigned only here, after all three slots are filled.
                            labels = texts;
                            // The digit table goes through the same five-key XOR loop, is stored
                            // in HEX_DIGITS, and the whole initializer then exits.
                            char[] digitChars = "".toCharArray();
                            int digitCount = digitChars.length;
                            int digitPos = 0;
                            boolean digitsCheckEnd = digitCount != 1;

                            while( true ) {
                                if( !digitsCheckEnd ) {
                                    char[] digitWork = digitChars;
                                    int digitAt = digitPos;

                                    while( true ) {
                                        char ch = digitWork[ digitAt ];
                                        int key;
                                        switch( digitPos % 5 ) {
                                            case 0:
                                                key = 126;
                                                break;
                                            case 1:
                                                key = 55;
                                                break;
                                            case 2:
                                                key = 28;
                                                break;
                                            case 3:
                                                key = 96;
                                                break;
                                            default:
                                                key = 81;
                                                break;
                                        }

                                        digitWork[ digitAt ] = (char) ( ch ^ key );
                                        digitPos++;
                                        if( digitCount != 0 ) {
                                            break;
                                        }
                                        digitWork = digitChars;
                                        digitAt = digitCount;
                                    }
                                    digitsCheckEnd = true;
                                    continue;
                                }

                                if( digitCount <= digitPos ) {
                                    String digits = ( new String( digitChars ) ).intern();
                                    HEX_DIGITS = digits.toCharArray();
                                    break decode;
                                }
                                digitsCheckEnd = false;
                            }
                        }
                        // Reached only for the first stage, -1, because case 1 can leave only
                        // through break decode.
                        default:
                            target[ slot ] = text;
                            target = texts;
                            slot = 1;
                            encoded = "";
                            stage = 0;
                            continue decode;
                    }
                }
                checkEnd = false;
            }
        }
    }
    private static final char[] HEX_DIGITS;
    
    /** Converts byte data in forward order into a contiguous hex string. */
    private String toHexForward( final int p_Start, int p_Len ) {
        // Two digits per byte with no separators, so 2 bytes give exactly 4 characters; pos starts
        // at -1 because each write pre-increments.
        char[] digits = new char[ p_Len * 2 ];
        int pos = -1;
        for( int I = 0; I < p_Len; I++ ) {
            // After masking to 0..255, value >>> 4 is already the high nibble, 0..15.
            final int value = this.buffer.get( I + p_Start ) & 0xFF;
            digits[ ++pos ] = Character.forDigit( value >>> 4, 16 );
            digits[ ++pos ] = Character.forDigit( value & 0xF, 16 );
        }
        return new String( digits );
    }

    /** Converts byte data in reverse order into a contiguous hex string. */
    private String toHexReverse( final int p_Start, int p_Len ) {
        char[] digits = new char[ p_Len * 2 ];
        int pos = -1;
        int j = p_Start + p_Len;
        // Walks from the last byte back to p_Start, so bytes 0x12 0x34 give "3412".
        for( int I = j - 1; I >= p_Start; I-- ) {
            final int value = this.buffer.get( I ) & 0xFF;
            digits[ ++pos ] = Character.forDigit( value >>> 4, 16 );
            digits[ ++pos ] = Character.forDigit( value & 0xF, 16 );
        }
        return new String( digits );
    }
    public static boolean strictMode;
}
