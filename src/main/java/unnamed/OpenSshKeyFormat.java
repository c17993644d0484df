package unnamed;

/**
 * Holds constants for the OpenSSH private key format.
 */
public abstract class OpenSshKeyFormat {

    /**
     * AUTH_MAGIC is a NULL-terminated string.
     */
    public static final byte[] AUTH_MAGIC = StringUtil.stringToBytes("openssh-key-v1\0");
}
