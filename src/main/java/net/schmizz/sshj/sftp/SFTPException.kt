/*
 * Carries an SFTP status code on top of SSHException and reports 1 while it is unset; chainer
 * turns other exceptions into this type.
 */
package net.schmizz.sshj.sftp

import net.schmizz.sshj.common.SSHException

class SFTPException : SSHException {

    companion object {

        @JvmField
        public val chainer: SFTPException1 = SFTPException1(0)
    }

    // Fields
    @JvmField
    public var sc: Int = 0


    // Constructors
    public constructor(message: String) : super(message)

    public constructor(cause: Throwable) : super(cause)


    // Interface Methods
    public fun getStatusCode(): Int {
        // An unset code (0) is reported as 1
        return if (sc == 0) 1 else sc
    }
}
