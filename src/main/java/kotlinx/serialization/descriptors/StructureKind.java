/*
 * Abstract AdbServer subtype adding no members of its own.
 */
package kotlinx.serialization.descriptors;

import dadb.adbserver.AdbServer;

public abstract class StructureKind extends AdbServer {
    /**
     * Implicitly calls AdbServer's no-argument constructor.
     */
    public StructureKind() {
    }
}
