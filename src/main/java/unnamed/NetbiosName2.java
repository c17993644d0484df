package unnamed;

public final class NetbiosName2 {

    public final NamedPipeChannel context;
    public String name;
    public int suffix;
    public String scopeId;

    public int flags;

    public NetbiosName2(NamedPipeChannel namedPipeChannel) {
        this.context = namedPipeChannel;
    }

    public NetbiosName2(NamedPipeChannel namedPipeChannel, String name, int suffix, String scopeId) {
        this.context = namedPipeChannel;
        if (name.length() > 15) {
            name = name.substring(0, 15);
        }
        this.name = name.toUpperCase();
        this.suffix = suffix;
        this.scopeId = scopeId == null || scopeId.length() <= 0 ? namedPipeChannel.defaultScope : scopeId;
        this.flags = 0;
    }

    public NetbiosName2(NamedPipeChannel namedPipeChannel, NetbiosName2 netbiosName2) {
        this.context = namedPipeChannel;
        this.name = netbiosName2.name;
        this.suffix = netbiosName2.suffix;
        this.scopeId = netbiosName2.scopeId;
        this.flags = netbiosName2.flags;
    }

    public final boolean isUnset() {
        return "0.0.0.0".equals(this.name) && this.suffix == 0 && this.scopeId == null;
    }

    public final int decode(int n, byte[] byArray) {
        int n2;
        if (n < 0 || n + 34 > byArray.length) {
            throw new IndexOutOfBoundsException("NetBIOS name truncated");
        }
        byte[] byArray2 = new byte[33];
        int n3 = 15;
        for (int i = 0; i < 15; ++i) {
            int n4 = 2 * i + n;
            byte by = byArray2[i] = (byte)((byArray[n4 + 1] & 255) - 65 << 4);
            if ((byArray2[i] = (byte)(by | (byte)((byArray[n4 + 2] & 255) - 65 & 15))) != 32) {
                n3 = i + 1;
            }
        }
        this.name = OemStrings.fromBytes(byArray2, 0, n3, this.context);
        this.suffix = (byArray[n + 31] & 255) - 65 << 4;
        this.suffix |= (byArray[n + 32] & 255) - 65 & 15;
        n3 = n + 33 + 1;
        if ((n2 = byArray[n + 33] & 255) != 0) {
            if (n3 + n2 >= byArray.length) {
                throw new IndexOutOfBoundsException("NetBIOS scope label exceeds buffer");
            }
            StringBuilder stringBuilder = new StringBuilder(OemStrings.fromBytes(byArray, n + 34, n2, this.context));
            for (n2 = n3 + n2; (n3 = byArray[n2] & 255) != 0; n2 += n3 + 1) {
                if (n2 + 1 + n3 >= byArray.length) {
                    throw new IndexOutOfBoundsException("NetBIOS scope label exceeds buffer");
                }
                stringBuilder.append('.');
                stringBuilder.append(OemStrings.fromBytes(byArray, n2 + 1, n3, this.context));
            }
            this.scopeId = stringBuilder.toString();
            // step past the terminating zero label
            ++n2;
        } else {
            n2 = n3;
            this.scopeId = null;
        }
        return n2 - n;
    }

    public final int encode(int n, byte[] byArray) {
        byArray[n] = 32;
        byte[] byArray2 = OemStrings.toBytes(this.context, this.name);
        int n2 = 0;
        while (n2 < byArray2.length) {
            int n3 = n + 2 * n2;
            byArray[n3 + 1] = (byte)(((byArray2[n2] & 240) >> 4) + 65);
            byArray[n3 + 2] = (byte)((byArray2[n2] & 15) + 65);
            ++n2;
        }
        while (n2 < 15) {
            int n4 = n + 2 * n2;
            byArray[n4 + 1] = 67;
            byArray[n4 + 2] = 65;
            ++n2;
        }
        byArray[n + 31] = (byte)(((this.suffix & 240) >> 4) + 65);
        byArray[n + 32] = (byte)((this.suffix & 15) + 65);
        int n5 = n + 33;
        if (this.scopeId == null) {
            byArray[n5] = 0;
            return 34;
        }
        byArray[n5] = 46;
        System.arraycopy(OemStrings.toBytes(this.context, this.scopeId), 0, byArray, n + 34, this.scopeId.length());
        int n6 = n + 34 + this.scopeId.length();
        byArray[n6] = 0;
        int n7 = n6 - 1;
        n6 = 0;
        n2 = n7 - this.scopeId.length();
        // walk backwards, replacing each '.' with the length of the label after it
        while (true) {
            if (byArray[n7] == 46) {
                byArray[n7] = (byte)n6;
                n6 = 0;
            } else {
                ++n6;
            }
            if (n7 <= n2) break;
            --n7;
        }
        return 2 + this.scopeId.length() + 33;
    }

    @Override
    public final boolean equals(Object object) {
        Object object2;
        if (!(object instanceof NetbiosName2)) {
            return false;
        }
        NetbiosName2 netbiosName2 = (NetbiosName2)object;
        if (this.scopeId == null && netbiosName2.scopeId == null) {
            object2 = this.name;
            object = netbiosName2.name;
            if (object2 .equals(object)) {
                return this.suffix == netbiosName2.suffix;
            }
            return false;
        }
        object2 = this.name;
        object = netbiosName2.name;
        if (object2 .equals(object) && this.suffix == netbiosName2.suffix) {
            return this.scopeId.equals(netbiosName2.scopeId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = this.name.hashCode();
        int n2 = this.suffix;
        int n3 = this.flags;
        n = n2 * 65599 + n;
        n2 = n3 * 65599 + n;
        String string = this.scopeId;
        if (string != null && string.length() != 0) {
            return n2 + this.scopeId.hashCode();
        }
        return n2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String string2 = this.name;
        if (string2 == null) {
            string2 = "null";
        } else if (((String)string2).charAt(0) == '\u0001') {
            char[] cArray = string2.toCharArray();
            cArray[0] = 46;
            cArray[1] = 46;
            cArray[14] = 46;
            string2 = new String(cArray);
        }
        stringBuilder.append(string2);
        stringBuilder.append("<");
        stringBuilder.append(IteratorFactory.toHexString(this.suffix, 2));
        stringBuilder.append(">");
        if (this.scopeId != null) {
            stringBuilder.append(".");
            stringBuilder.append(this.scopeId);
        }
        return stringBuilder.toString();
    }
}
