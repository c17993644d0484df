/*
 * Holds one name label bound to an IPv4 address packed into an int, and chooses which name to
 * present when contacting that host. getSearchName sets the starting name: either the label's own
 * name or the generic server name. Each later resolve call then moves to a fallback, first from
 * the label name to the generic name, then from the generic name to a node-status query through
 * the session's name service. Equality and hashing use the address alone.
 */
package unnamed;

import java.net.UnknownHostException;

public final class NetbiosName
implements NetbiosAddress {
    public String resolvedName;
    public NetbiosName2 label;
    public final int address;
    /**
     * Set only by the three-argument constructor, whose last argument is otherwise ignored.
     */
    public boolean forceRefresh;

    public NetbiosName(NetbiosName2 label, int address) {
        this.label = label;
        this.address = address;
    }

    public NetbiosName(NetbiosName2 label, int address, int unused) {
        this.label = label;
        this.address = address;
        this.forceRefresh = true;
    }

    @Override
    public final String getSearchName() {
        this.resolvedName = this.label.name;
        if (Character.isDigit(this.resolvedName.charAt(0))) {
            int i = 0;
            int length = this.resolvedName.length();
            char[] chars = this.resolvedName.toCharArray();
            int dots = 0;
            // a dotted IPv4 literal is called by the generic server name
            while (i < length) {
                if (!Character.isDigit(chars[i++])) {
                    return this.resolvedName;
                }
                if (i == length && dots == 3) {
                    this.resolvedName = "*SMBSERVER     ";
                    return this.resolvedName;
                }
                if (i >= length || chars[i] != '.') continue;
                ++dots;
                ++i;
            }
        } else {
            switch (this.label.suffix) {
                case 27: 
                case 28: 
                case 29: {
                    this.resolvedName = "*SMBSERVER     ";
                    break;
                }
            }
        }
        return this.resolvedName;
    }

    @Override
    public final Resolvable asResolvable() {
        // NetbiosName implements NetbiosAddress, so this check always holds and the method always
        // returns this.
        if (NetbiosAddress.class.isAssignableFrom(NetbiosName.class)) {
            return this;
        }
        return null;
    }

    @Override
    public final String getHostAddress() {
        // Writes the address most significant byte first: 0x0A000001 builds '10.0.0' here and
        // hands the low byte 1 and the separator to appendTail.
        return StringJoins.appendTail(this.address & 0xFF, ".", new StringBuilder().append(this.address >>> 24 & 0xFF).append(".").append(this.address >>> 16 & 0xFF).append(".").append(this.address >>> 8 & 0xFF));
    }

    @Override
    public final String getDisplayName() {
        return this.label.isUnset() ? this.getHostAddress() : this.label.name;
    }

    @Override
    public final String resolve(SessionContext sessionContext) {
        block7: {
            // Reference comparison that holds only while resolvedName is the same String object
            // getSearchName copied from the label. In that case the first resolve switches to the
            // generic name and returns it.
            if (this.resolvedName == this.label.name) {
                this.resolvedName = "*SMBSERVER     ";
            } else if ("*SMBSERVER     ".equals(this.resolvedName)) {
                try {
                    NetbiosAddress[] addresses = sessionContext.getNameService().getNodeStatus(this);
                    // Suffix 29 yields the display name of the first node-status entry whose
                    // suffix is 32, or null if there is none. Other suffixes keep the generic name
                    // unless forceRefresh is set.
                    if (this.label.suffix != 29) {
                        if (!this.forceRefresh) break block7;
                        this.resolvedName = null;
                        return this.getDisplayName();
                    }
                    for (NetbiosAddress netbiosAddress : addresses) {
                        if (((NetbiosName)netbiosAddress).label.suffix != 32) continue;
                        return ((NetbiosName)netbiosAddress).getDisplayName();
                    }
                    return null;
                }
                catch (UnknownHostException unknownHostException) {
                    // A failed lookup, like any other starting name, clears resolvedName so that
                    // null is returned.
                    this.resolvedName = null;
                }
            } else {
                this.resolvedName = null;
            }
        }
        return this.resolvedName;
    }

    @Override
    public final boolean equals(Object object) {
        // The label is ignored, so entries with different labels at the same address are equal.
        return object instanceof NetbiosName && ((NetbiosName)object).address == this.address;
    }

    @Override
    public final int hashCode() {
        return this.address;
    }

    @Override
    public final String toString() {
        return DeviceUtils.concat(this.label.toString(), "/", this.getHostAddress());
    }
}
