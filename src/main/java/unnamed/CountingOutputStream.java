/*
 * Wraps an output stream and adds up in bytesWritten how many bytes were handed on to it.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {
   /**
    * Updated only after the wrapped write returns, so a write that throws adds nothing.
    */
   public long bytesWritten = 0L;

   public CountingOutputStream(OutputStream out) {
      super(out);
   }

   @Override
   public void write(int b) throws IOException {
      this.out.write(b);
      ++this.bytesWritten;
   }

   @Override
   public void write(byte[] buf) throws IOException {
      this.write(buf, 0, buf.length);
   }

   @Override
   public void write(byte[] buf, int off, int len) throws IOException {
      // Sends the whole range in one call instead of FilterOutputStream's byte-by-byte default.
      this.out.write(buf, off, len);
      this.bytesWritten = (long)len == -1L?this.bytesWritten:this.bytesWritten + (long)len;
   }
}
