package unnamed;

/** The SMB dialect family a server answered a probe with. */
public enum SmbVersion {
    /**
     * Listed oldest first, so ordinal order is dialect order.
     */
    SMB1,
    SMB2,
    SMB3
}
