/*
 * Builder for process details that records which primitive fields were set as bits in initBits. It
 * refuses to build until all three bits and the name are present.
 */
package unnamed;

public final class ProcessInfoBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    public byte initBits;

    public final ProcessDetails build() {
        // Bits 1, 2 and 4 stand for pid, importance and defaultProcess, so 7 means all three were
        // set.
        if (this.initBits == 7) {
            String name = this.processName;
            if (name != null) {
                return new ProcessDetails(name, this.pid, this.importance, this.defaultProcess);
            }
        }

        // Lists every missing property for the error. Example: initBits 5 with a name set lacks
        // bit 2, so only importance is reported.
        StringBuilder missing = new StringBuilder();
        if (this.processName == null) {
            missing.append(" processName");
        }

        if ((this.initBits & 1) == 0) {
            missing.append(" pid");
        }

        if ((this.initBits & 2) == 0) {
            missing.append(" importance");
        }

        if ((this.initBits & 4) == 0) {
            missing.append(" defaultProcess");
        }

        Assertions.throwIllegalState(TextUtil.concat("Missing required properties:", missing));
        return null;
    }
}
