/*
 * Writes a PemBlock as PEM text: a BEGIN line with the block's type, then the content
 * Base64-encoded and wrapped into lines as wide as lineBuffer, then a matching END line.
 * lineBuffer must hold a non-empty char array before writePemObject is called, since its length
 * sets each line's width.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

public final class PemTextWriter extends BufferedWriter {

    public final void writePemObject(PemBlock pemBlock) throws IOException {
        write("-----BEGIN " + pemBlock.type + "-----");
        newLine();
        List list = pemBlock.headers;
        // A headers list holding any element ends in the exception from
        // StringFormat.unexpectedElement.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            if (it.hasNext()) {
                throw StringFormat.unexpectedElement(it);
            }
            newLine();
        }
        byte[] bArr = pemBlock.content;
        char[] cArr = this.lineBuffer;
        Base64Engine base64Engine = Base64Codec.encoder;
        int length = bArr.length;
        Base64Engine base64Engine2 = Base64Codec.encoder;
        base64Engine2.getClass();
        // Presizes the stream to the Base64 output length, so 10 bytes give ((10+2)/3)*4 = 16
        // chars.
        int i = ((length + 2) / 3) * 4;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(i);
        try {
            base64Engine2.encode(bArr, 0, length, byteArrayOutputStream);
        } catch (Exception e) {
            // Encoder failures are rethrown as EncodingException, with the original message
            // appended to a fixed prefix.
            throw new EncodingException(StringFormatter.appendMessage(e, new StringBuilder("exception encoding base64 string: ")), e, 2);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int i2 = 0;
        while (i2 < byteArray.length) {
            int i3 = 0;
            // Copies up to lineBuffer.length chars per line, so width 64 with 100 encoded chars
            // gives lines of 64 and 36.
            while (i3 != cArr.length) {
                int i4 = i2 + i3;
                if (i4 >= byteArray.length) {
                    break;
                }
                cArr[i3] = (char) byteArray[i4];
                i3++;
            }
            write(cArr, 0, i3);
            newLine();
            i2 += cArr.length;
        }
        write("-----END " + pemBlock.type + "-----");
        newLine();
    }

    public PemTextWriter(Writer writer) {
        super(writer);
    }
    public char[] lineBuffer;
}
