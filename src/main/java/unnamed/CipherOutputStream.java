/*
 * Runs bytes through a Cipher on their way to an underlying stream. Each write passes through
 * Cipher.update and forwards whatever output the cipher yields. close runs doFinal, writes the
 * final bytes, then flushes and closes the wrapped stream. Checked exceptions from these steps are
 * rethrown without being declared, through sneakyThrow.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherOutputStream extends FilterOutputStream {
    public final Cipher cipher;
    /**
     * Holds the one byte that write(int) hands to the array write, so the single-byte path
     * allocates nothing per call.
     */
    public final byte[] singleByteBuffer = new byte[1];

    public CipherOutputStream(DataOutputStream stream, Cipher cipher) {
        super(stream);
        this.cipher = cipher;
    }

    @Override
    public final void close() {
        try {
            IOException exception = null;
            try {
                // A finalisation error is recorded, not thrown, so the wrapped stream is still
                // flushed and closed below.
                byte[] finalBytes = cipher.doFinal();
                if (finalBytes != null) {
                    out.write(finalBytes);
                }
            } catch (GeneralSecurityException e) {
                exception = new CryptoIOException("Error during cipher finalisation", e, 1);
            } catch (Exception e) {
                exception = new IOException("Error closing stream: " + e);
            }

            try {
                flush();
                out.close();
            } catch (IOException e) {
                // The first failure wins: a flush or close error is reported only when
                // finalisation succeeded.
                if (exception == null) {
                    exception = e;
                }
            }

            if (exception != null) {
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            out.flush();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(int b) throws IOException {
        singleByteBuffer[0] = (byte) b;
        write(singleByteBuffer, 0, 1);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        // update returns null when it has no output yet, for example while a block cipher holds a
        // partial block, so only non-null output is forwarded.
        byte[] tempOut = cipher.update(b, off, len);
        if (tempOut != null) {
            out.write(tempOut);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
