/*
 * Holds ten int slots and records each slot that has been set as bit id in flags.
 */
package unnamed;

public final class FlaggedIntTable {
    public int flags;
    public final int[] values = new int[10];

    public final int getStoredValue() {
        // Flag 16 is bit 4, so slot 4 counts only after setValue(4, ...); until then 65535 is
        // returned.
        return (this.flags & 16) != 0 ? this.values[4] : 65535;
    }

    public final void setValue(int id, int value) {
        if (id < 0 || id >= this.values.length) {
            return;
        }
        this.flags = (1 << id) | this.flags;
        this.values[id] = value;
    }
}
