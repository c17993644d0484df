package unnamed;

/**
 * Iteration contract that reports position and buffer size, plus a shared constant instance.
 */
public interface Cursor2 {
	public static final DummyCryptoProvider SENTINEL = new DummyCryptoProvider(25);

	long bufferSize();
	boolean next();
	long position();
}
