/*
 * Static helpers that work char by char, without locale. They cover Latin-1 style byte and char
 * conversion, splitting on '.', ASCII-only case mapping and UTF-8 encoding of char arrays.
 * lineSeparator is worked out once when the class loads.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.util.Vector;

public abstract class StringUtil {
    public static String lineSeparator;

    static {
        // If the privileged lookup throws, the "%n" format result is used; if that also throws,
        // "\n" is used.
        int i = 2;
        try {
            lineSeparator = (String) AccessController.doPrivileged(new LineSeparatorAction(i));
        } catch (Exception e) {
            try {
                lineSeparator = String.format("%n", new Object[0]);
            } catch (Exception e2) {
                lineSeparator = "\n";
            }
        }
    }

    public static String bytesToLatin1String(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0; i != length; i++) {
            // Masking with 255 maps each byte into 0–255, so byte -1 becomes char 255 rather than
            // a negative value.
            chars[i] = (char) (bytes[i] & 255);
        }
        return new String(chars);
    }

    public static String[] split(String value) {
        boolean more = true;
        Vector vector = new Vector();
        while (more) {
            // A dot at index 0 is not a separator because the test is > 0. "a.b.c" gives a, b, c,
            // while "a..b" gives "a" then ".b", and "a." gives "a" and "". A string with no dot
            // gives one part.
            int dotIndex = value.indexOf(46);
            if (dotIndex > 0) {
                vector.addElement(value.substring(0, dotIndex));
                value = value.substring(dotIndex + 1);
            } else {
                vector.addElement(value);
                more = false;
            }
        }
        int size = vector.size();
        String[] parts = new String[size];
        for (int i = 0; i != size; i++) {
            parts[i] = (String) vector.elementAt(i);
        }
        return parts;
    }

    public static byte[] stringToBytes(String value) {
        int length = value.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i != length; i++) {
            // The cast keeps only the low 8 bits of each char. For chars 0–255 this reverses
            // bytesToLatin1String.
            bytes[i] = (byte) value.charAt(i);
        }
        return bytes;
    }

    public static String toLowerCase(String value) {
        boolean z;
        char[] charArray = value.toCharArray();
        int i = 0;
        for (int i2 = 0; i2 != charArray.length; i2++) {
            char c = charArray[i2];
            // Only A–Z change, shifted by a fixed offset to a–z; all other chars, non-ASCII
            // letters included, stay as they are.
            if ('A' > c || 'Z' < c) {
                z = false;
            } else {
                charArray[i2] = (char) ((charArray[i2] - 'A') + 97);
                z = true;
            }
            if (z) {
                i = 1;
            }
        }
        // When nothing changed, the same string object is returned rather than a new one.
        if (i != 0) {
            return new String(charArray);
        }
        return value;
    }

    public static void writeUtf8(char[] data, ByteArrayOutputStream stream) throws IOException {
        for (int i = 0; i < data.length; i++) {
            int c = data[i];
            // Below 128 a char takes one byte, below 2048 two bytes, a surrogate pair four and
            // anything else three. Each branch writes the leading bytes, and the shared tail
            // writes the final continuation byte. For example, 233 becomes 0xC3 then 0xA9.
            if (c >= 128) {
                if (c < 2048) {
                    stream.write((c >> 6) | 0xc0);
                } else if (c >= 55296 && c <= 57343) {
                    // Surrogate pair: combine with the next char into one four-byte sequence.
                    i++;
                    // If fail returns, encoding stops here and bytes already written stay in the
                    // stream.
                    if (i >= data.length) {
                        Assertions.fail("invalid UTF-16 codepoint");
                        return;
                    }
                    int c2 = data[i];
                    // The first char of the pair must be a high surrogate, 56319 or below.
                    if (c > 56319) {
                        Assertions.fail("invalid UTF-16 codepoint");
                        return;
                    }
                    // The low ten bits of each surrogate form a 20-bit value, and adding 65536
                    // gives the code point. For example, 0xD83D and 0xDE00 give 0xF600 + 0x10000 =
                    // 0x1F600.
                    int i2 = ((c & 1023) << 10) | (c2 & 1023);
                    c = i2 + 65536;
                    stream.write((c >> 18) | 240);
                    stream.write(((c >> 12) & 63) | 128);
                    stream.write(((c >> 6) & 63) | 128);
                } else {
                    stream.write((c >> 12) | 224);
                    stream.write(((c >> 6) & 63) | 128);
                }
                c = (c & 63) | 128;
            }
            stream.write(c);
        }
    }

    public static byte[] stringToUtf8(String value) {
        return charsToUtf8(value.toCharArray());
    }

    public static byte[] charsToUtf8(char[] arr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            writeUtf8(arr, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Assertions.fail("cannot encode string to byte array!");
            return null;
        }
    }

    /**
     * Mirror of toLowerCase that maps only a–z to A–Z.
     */
    public static String toUpperCase(String value) {
        boolean z;
        char[] charArray = value.toCharArray();
        int i = 0;
        for (int i2 = 0; i2 != charArray.length; i2++) {
            char c = charArray[i2];
            if ('a' > c || 'z' < c) {
                z = false;
            } else {
                charArray[i2] = (char) ((charArray[i2] - 'a') + 65);
                z = true;
            }
            if (z) {
                i = 1;
            }
        }
        // As in toLowerCase, an unchanged input is returned as the same object.
        if (i != 0) {
            return new String(charArray);
        }
        return value;
    }
}
