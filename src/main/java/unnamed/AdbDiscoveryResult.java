/*
 * Holds the outcome of a discovery or pairing attempt as an immutable value made of a success
 * flag, a host address, a port and an error message. It also gives value equality, a matching hash
 * and a readable text form.
 */
package unnamed;

public final class AdbDiscoveryResult {
    public final String errorMessage;
    public final String hostAddress;
    public final int port;
    public final boolean success;

    /**
     * The last argument is a bit mask of defaults: bit 2 replaces the host address with null, bit
     * 4 sets the port to 0, and bit 8 replaces the error message with null. For example, a mask of
     * 12 with port 5555 keeps the host but yields port 0 and no error. Bit 1 is never read.
     */
    public AdbDiscoveryResult(String hostAddress, String errorMessage, boolean success, int port, int i) {
        String str = (i & 2) != 0 ? null : hostAddress;
        int i2 = (i & 4) != 0 ? 0 : port;
        String str2 = (i & 8) != 0 ? null : errorMessage;
        this.success = success;
        this.hostAddress = str;
        this.port = i2;
        this.errorMessage = str2;
    }

    public final boolean isValid() {
        // True only when success is set, the host is non-null and non-empty, and the port is
        // positive, so a successful result with port 0 still counts as invalid.
        return this.success && this.hostAddress != null && this.hostAddress.length() != 0 && this.port > 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdbDiscoveryResult)) {
            return false;
        }
        AdbDiscoveryResult adbDiscoveryResult = (AdbDiscoveryResult) obj;
        return this.success == adbDiscoveryResult.success && ActivityOptionsFactory.areEqual(this.hostAddress, adbDiscoveryResult.hostAddress) && this.port == adbDiscoveryResult.port && ActivityOptionsFactory.areEqual(this.errorMessage, adbDiscoveryResult.errorMessage);
    }

    public final int hashCode() {
        // Folds the fields in the order success, host, port, error, so results equal under equals
        // hash the same; a null string adds 0.
        int hashCode = Boolean.hashCode(this.success) * 31;
        String str = this.hostAddress;
        int h = HashCodes.mix(this.port, (hashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
        String str2 = this.errorMessage;
        return h + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        return "PairingResult(success=" + this.success + ", hostAddress=" + this.hostAddress + ", port=" + this.port + ", errorMessage=" + this.errorMessage + ")";
    }
}
