package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorException;

/**
 * Random-access reads over a forward-only stream.
 */
public final class SeekableInputStream extends SeekableSource {
	public final StreamSource source;
	public final OpenOptions options;
	public final LazyValue lazyFirst;
	public final LazyValue lazySecond;
	public long position;
	public InputStream stream;

	public SeekableInputStream(StreamSource source, OpenOptions options)
			throws IOException, CompressorException, StreamOpenException {
		super();
		source.getClass();
		this.lazyFirst = new LazyValue(new ServiceProvider(6));
		this.lazySecond = new LazyValue(new DispatchingThunk(25, this));
		this.source = source;
		this.options = options;
		// Opens eagerly, so open failures are thrown from the constructor.
		reopen();
	}

	public final int readAt(long position, int length, byte[] buffer) {
		try {
			long localPosition = this.position;
			// Going backwards or without an open stream needs a fresh stream
			if (position < localPosition || this.stream == null) {
				reopen();
				localPosition = 0L;
				this.position = 0L;
			}

			// Moves forward by skipping. From position 40, reading at 100 skips 60 bytes; reading
			// at 30 reopens and skips 30 from 0.
			if (localPosition < position) {
				long toSkip = position - localPosition;
				long skipTotal = 0L;
				long skipped;
				do {
					if (skipTotal >= toSkip) break;
					if (stream != null) {
						skipped = stream.skip(toSkip - skipTotal);
					} else {
						skipped = 0L;
					}
					// skip returning 0 or less means no more progress, so the loop stops and the
					// short-skip check below throws.
					if (skipped <= 0L) break;
					skipTotal += skipped;
				} while (true);

				this.position += skipTotal;
				if (this.position < position) {
					throw new IOException("Failed to skip to offset " + position);
				}
			}

			int totalRead = 0;
			while (length > 0) {
				int bytesRead;
				if (stream != null) {
					bytesRead = stream.read(buffer, totalRead, length);
				} else {
					bytesRead = 0;
				}
				// Returns a short count at end of stream; this.position still counts every byte
				// consumed.
				if (bytesRead <= 0) return totalRead;
				totalRead += bytesRead;
				length -= bytesRead;
				this.position += bytesRead;
			}
			return totalRead;
		} catch (Exception e) {
			ErrorReporter.logError("onRead failed", e);
			return 0;
		}
	}

	public final void reopen() throws IOException, CompressorException, StreamOpenException {
		// The old stream is closed first, and position restarts at 0 to match the new stream.
		CoroutineContextFactory.closeQuietly(this.stream);
		this.stream = this.source.open(this.options);
		this.position = 0L;
	}
}
