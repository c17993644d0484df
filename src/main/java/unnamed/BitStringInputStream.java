/*
 * Presents the contents of consecutive BIT STRING segments from the parser as one continuous byte
 * stream. Each segment's stream is drained in turn; at its end, the segment's unused-bit count is
 * saved and the next segment is fetched. A further segment after one with nonzero padding fails,
 * so only the last segment may be padded. atStart makes the first read fetch the first segment,
 * and once the segments run out every later read returns -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * Stream that allows reading of concatenated BIT STRINGs.
 */
public final class BitStringInputStream extends InputStream {
    public final RtspResponse parser;
    public InputStream currentStream;
    public StreamSource currentSegment;
    public boolean atStart = true;
    public int unusedBits = 0;

    public BitStringInputStream(RtspResponse parser) {
        this.parser = parser;
    }

    public final StreamSource nextSegment() throws IOException {
        // A negative tag means the parser's input has ended, which ends the stream.
        final int tag = ((EncodedInputStream) parser.input).read();
        final ASN1Encodable obj = tag < 0 ? null : parser.parseObject(tag);
        if (obj == null) {
            return null;
        } else if (obj instanceof StreamSource) {
            // unusedBits holds the padding of the previous segment, so this rejects a padded
            // segment that is followed by another one.
            if (unusedBits != 0) {
                Assertions.fail("only the last nested bitstring can have padding");
                return null;
            }

            return (StreamSource) obj;
        } else {
            // Any parsed object other than a segment is reported as an error instead of being
            // read.
            Errors.unexpectedType(obj.getClass(), "unknown object encountered: ");
            return null;
        }
    }

    @Override
    public final int read() throws IOException {
        if (currentStream == null) {
            if (!atStart) {
                return -1;
            }

            currentSegment = nextSegment();
            if (currentSegment == null) {
                return -1;
            }
            atStart = false;
            currentStream = currentSegment.openStream();
        }

        while (true) {
            final var intVal = currentStream.read();
            if (intVal >= 0) {
                return intVal;
            }

            // The padding is recorded before the next segment is fetched, so nextSegment can check
            // it.
            unusedBits = currentSegment.getUnusedBits();
            currentSegment = nextSegment();
            if (currentSegment == null) {
                currentStream = null;
                return -1;
            }
            currentStream = currentSegment.openStream();
        }
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        if (currentStream == null) {
            if (!atStart) {
                return -1;
            }

            currentSegment = nextSegment();
            if (currentSegment == null) {
                return -1;
            }
            atStart = false;
            currentStream = currentSegment.openStream();
        }

        int numRead = 0;

        while (true) {
            // Keeps reading into the remaining part of buf until len bytes are filled. A request
            // with len 0 returns 0 on the first pass.
            final int intVal = currentStream.read(buf, off + numRead, len - numRead);
            if (intVal >= 0) {
                numRead += intVal;
                if (numRead == len) {
                    return numRead;
                }
            } else {
                unusedBits = currentSegment.getUnusedBits();
                currentSegment = nextSegment();
                if (currentSegment == null) {
                    currentStream = null;
                    // Bytes already read are returned; -1 is returned only when nothing was read.
                    return numRead < 1 ? -1 : numRead;
                }
                currentStream = currentSegment.openStream();
            }
        }
    }
}
