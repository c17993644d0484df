/*
 * Immutable grouping of a reader, a writer and a count, all set once at construction.
 */
package unnamed;

public final class StreamHolder {
	public final StreamReader reader;

	public final StreamWriter writer;

	public final int count;

	public StreamHolder(StreamReader reader, StreamWriter writer, int count) {
		this.reader = reader;
		this.writer = writer;
		this.count = count;
	}
}
