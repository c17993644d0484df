/*
 * Declares a ByteReader with separate read, skip and peek operations. Each comes in a void form,
 * an int-returning "up to" form and a boolean form that takes allowEndOfInput, alongside length,
 * position and peek-position queries.
 */
package unnamed;

public interface RandomAccessInput extends ByteReader {
    void peekFully(int offset, int length, byte[] buffer);

    boolean readFullyOrEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    long getLength();

    long getPosition();

    int peekUpTo(int offset, int length, byte[] buffer);

    boolean skipFullyOrEnd(int length, boolean allowEndOfInput);

    boolean peekFullyOrEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    long getPeekPosition();

    void skipFully(int length);

    void readFully(byte[] buffer, int offset, int length);

    int skipUpTo(int length);

    void resetPeekPosition();

    void advancePosition(int length);
}
