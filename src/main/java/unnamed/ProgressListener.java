package unnamed;

/** Hears how many bytes each read of a stream gave. */
public interface ProgressListener {
    /**
     * Called with the byte count of a single read.
     */
    void onBytesRead(int count);
}
