/*
 * Tests a SizedItem's index against a fixed threshold, where mode chooses equality (0),
 * greater-than (1) or, for any other value, less-than.
 */
package unnamed;

public final class IntThresholdFilter extends BaseFilter {
    public final int mode;
    public final int threshold;
    
    public IntThresholdFilter(int intThreshold, int mode) {
        super();
        this.mode = mode;
        this.threshold = intThreshold;
    }
    
    @Override
    public boolean matches(SizedItem s, SizedItem other) {
        boolean z = false;
        // Only the second item's index is compared; with threshold 3, index 5 matches in mode 1
        // but not in mode 0.
        switch (this.mode) {
            case 0: {
                if (other.getIndex() == this.threshold) {
                    z = true;
                }
                return z;
            }
            case 1: {
                if (other.getIndex() > this.threshold) {
                    z = true;
                }
                return z;
            }
            default: {
                // The less-than mode also rejects the item itself, compared by reference, so an
                // item never matches against its own index.
                if (s != other && other.getIndex() < this.threshold) {
                    z = true;
                }
                return z;
            }
        }
    }
    
    @Override
    public String toString() {
        switch (this.mode) {
            case 0: {
                return String.format("", this.threshold);
            }
            case 1: {
                return String.format("", this.threshold);
            }
            default: {
                return String.format("", this.threshold);
            }
        }
    }
}
