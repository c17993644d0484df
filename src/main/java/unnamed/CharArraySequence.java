/*
 * CharSequence view over a char array whose visible length is a public, writable field that starts
 * at the array length; subSequence and toString clamp to that length.
 */
package unnamed;

public final class CharArraySequence implements CharSequence {
    public final char[] chars;
    public int length;

    public CharArraySequence(char[] chars) {
        super();
        this.chars = chars;
        this.length = chars.length;
    }
    @Override
    public final char charAt(int index) {
        return chars[index];
    }

    @Override
    public final int length() {
        return length;
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        // With length set to 4, subSequence(1, 8) copies chars 1 up to 4.
        int cusor = Math.min(end, length)  ;
        return StringUtils.substring(chars, start, cusor);
    }

    @Override
    public final String toString() {
        int len = length;
        int others = len;
        return StringUtils.substring(chars,0,Math.min(len,others));
    }



}
