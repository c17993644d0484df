package unnamed;

public final class StreamingNotSupportedException extends ArchiveException {

    public StreamingNotSupportedException() {
        super("The 7z doesn\'t support streaming.");
    }
}
