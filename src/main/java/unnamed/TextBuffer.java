package unnamed;

public class TextBuffer extends ResetBase {
    public static final String NUL_STRING = String.valueOf('\u0000');


    public final TaggedHolder buffer = new TaggedHolder(26, false);

    public TextBuffer() {
        super(5);
    }

    public TextBuffer(TextBuffer src) {
        super(5);
        this.startIndex = src.startIndex;
        this.endIndex = src.endIndex;

        String content = src.buffer.buildString();
        this.buffer.recycleBuilder();
        buffer.primary = content;
    }

    @Override
    public final void clear() {
        startIndex = -1;
        endIndex = -1;
        buffer.recycleBuilder();
    }

    @Override
    public String toString() {
        return buffer.buildString();
    }
}
