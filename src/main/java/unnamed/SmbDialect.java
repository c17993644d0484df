package unnamed;

public enum SmbDialect {
    SMB1,
    SMB202(514),
    SMB210(528),
    SMB300(768),
    SMB302(770),
    SMB311(785),
    // SMB2, SMB3 and UNKNOWN name a dialect without its code; isAtLeast orders them after SMB311.
    SMB2,
    SMB3,
    UNKNOWN;
    
    public final int code;
    public final boolean hasCode;

    SmbDialect() {
        this.hasCode = false;
        this.code = -1;
    }

    SmbDialect(int code) {
        this.hasCode = true;
        this.code = code;
    }

    public final boolean isAtLeast(SmbDialect other) {
        return this.ordinal() >= other.ordinal();
    }
}
