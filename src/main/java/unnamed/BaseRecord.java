/*
 * Abstract record base that always passes zero to its parent constructor; its default flags
 * constant is also zero.
 */
package unnamed;

public abstract class BaseRecord extends RecordParent implements RecordType {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseRecord() {
        super(0);
    }
}
