package unnamed;

/**
 * Ordinals follow declaration order, so SMB2 is 0 and reordering changes every ordinal.
 */
public enum SmbDialect {
    SMB2,
    SMB3,
    SMB1,
    UNKNOWN
}
