/*
 * Value object whose toString, for the three-argument form, reports an atom's type name, its size
 * and its minimum header size; otherwise it falls back to Object's default text.
 */
package unnamed;

public final class AtomSizeReport implements cy7 {
    // Selects the toString form; 0 describes an undersized atom.
    public final int kind;
    public int type;
    public long size;
    public int minHeaderSize;

    /**
     * The no-argument form sets kind 1, so toString uses the inherited form and type, size and
     * minHeaderSize stay zero.
     */
    public AtomSizeReport() {
        this.kind = 1;
    }

    public AtomSizeReport(int type, int minHeaderSize, long size) {
        this.kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("AtomSizeTooSmall{type=");
                sb.append(MediaFormatUtil.typeName(this.type));
                sb.append(", size=");
                sb.append(this.size);
                sb.append(", minHeaderSize=");
                // StringUtils2 finishes the text from minHeaderSize and the closing brace and
                // returns the built string.
                return StringUtils2.appendAndBuild(this.minHeaderSize, "}", sb);
            default:
                return super.toString();
        }
    }
}
