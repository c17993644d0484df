/*
 * Wraps a failed system call's operation name and numeric error code in a checked exception whose
 * message is built on demand. getMessage maps the code to a symbolic name by testing OsConstants
 * values in order. When nothing matches, it falls back to the bare number, and it appends the
 * number in either case. The exception holds no other state and passes no message or cause to
 * Exception.
 */
package unnamed;

import android.system.OsConstants;

public final class ErrnoException extends Exception {
	/**
	 * Name of the call that failed, used as the first word of the message; it must not be null,
	 * because getMessage starts a StringBuilder from it and that constructor throws
	 * NullPointerException on null.
	 */
	public final String operation;
	/**
	 * Raw error number as reported; any int is accepted, and values matching none of the listed
	 * constants are still shown, only without a name.
	 */
	public final int errno;
	
	/**
	 * Stores both values unchecked and leaves Exception's own message null; the readable text
	 * exists only through getMessage.
	 */
	public ErrnoException(final String operation, final int errno) {
		this.operation = operation;
		this.errno = errno;
	}

	/**
	 * Rebuilds the text on every call; Throwable's toString and stack-trace printing reach it
	 * through getLocalizedMessage, which by default returns this method's result.
	 */
	@Override
	public final String getMessage() {
		// The numbers are compared against OsConstants as read on the running device, so the
		// mapping follows that platform's values. The chain is tested top to bottom and stops at
		// the first match, so where two names share a value, only the earlier one can be reported.
		String description, errnoName;
		// Each branch compares against the platform value of the name it gives; EWOULDBLOCK has
		// the value of EAGAIN, which is named first.
		if (errno == OsConstants.E2BIG) errnoName = "E2BIG";
		else if (errno == OsConstants.EACCES) errnoName = "EACCES";
		else if (errno == OsConstants.EADDRINUSE) errnoName = "EADDRINUSE";
		else if (errno == OsConstants.EADDRNOTAVAIL) errnoName = "EADDRNOTAVAIL";
		else if (errno == OsConstants.EAFNOSUPPORT) errnoName = "EAFNOSUPPORT";
		else if (errno == OsConstants.EAGAIN) errnoName = "EAGAIN";
		else if (errno == OsConstants.EALREADY) errnoName = "EALREADY";
		else if (errno == OsConstants.EBADF) errnoName = "EBADF";
		else if (errno == OsConstants.EBADMSG) errnoName = "EBADMSG";
		else if (errno == OsConstants.EBUSY) errnoName = "EBUSY";
		else if (errno == OsConstants.ECANCELED) errnoName = "ECANCELED";
		else if (errno == OsConstants.ECHILD) errnoName = "ECHILD";
		else if (errno == OsConstants.ECONNABORTED) errnoName = "ECONNABORTED";
		else if (errno == OsConstants.ECONNREFUSED) errnoName = "ECONNREFUSED";
		else if (errno == OsConstants.ECONNRESET) errnoName = "ECONNRESET";
		else if (errno == OsConstants.EDEADLK) errnoName = "EDEADLK";
		else if (errno == OsConstants.EDESTADDRREQ) errnoName = "EDESTADDRREQ";
		else if (errno == OsConstants.EDOM) errnoName = "EDOM";
		else if (errno == OsConstants.EDQUOT) errnoName = "EDQUOT";
		else if (errno == OsConstants.EEXIST) errnoName = "EEXIST";
		else if (errno == OsConstants.EFAULT) errnoName = "EFAULT";
		else if (errno == OsConstants.EFBIG) errnoName = "EFBIG";
		else if (errno == OsConstants.EHOSTUNREACH) errnoName = "EHOSTUNREACH";
		else if (errno == OsConstants.EIDRM) errnoName = "EIDRM";
		else if (errno == OsConstants.EILSEQ) errnoName = "EILSEQ";
		else if (errno == OsConstants.EINPROGRESS) errnoName = "EINPROGRESS";
		else if (errno == OsConstants.EINTR) errnoName = "EINTR";
		else if (errno == OsConstants.EINVAL) errnoName = "EINVAL";
		else if (errno == OsConstants.EIO) errnoName = "EIO";
		else if (errno == OsConstants.EISCONN) errnoName = "EISCONN";
		else if (errno == OsConstants.EISDIR) errnoName = "EISDIR";
		else if (errno == OsConstants.ELOOP) errnoName = "ELOOP";
		else if (errno == OsConstants.EMFILE) errnoName = "EMFILE";
		else if (errno == OsConstants.EMLINK) errnoName = "EMLINK";
		else if (errno == OsConstants.EMSGSIZE) errnoName = "EMSGSIZE";
		else if (errno == OsConstants.EMULTIHOP) errnoName = "EMULTIHOP";
		else if (errno == OsConstants.ENAMETOOLONG) errnoName = "ENAMETOOLONG";
		else if (errno == OsConstants.ENETDOWN) errnoName = "ENETDOWN";
		else if (errno == OsConstants.ENETRESET) errnoName = "ENETRESET";
		else if (errno == OsConstants.ENETUNREACH) errnoName = "ENETUNREACH";
		else if (errno == OsConstants.ENFILE) errnoName = "ENFILE";
		else if (errno == OsConstants.ENOBUFS) errnoName = "ENOBUFS";
		else if (errno == OsConstants.ENODATA) errnoName = "ENODATA";
		else if (errno == OsConstants.ENODEV) errnoName = "ENODEV";
		else if (errno == OsConstants.ENOENT) errnoName = "ENOENT";
		else if (errno == OsConstants.ENOEXEC) errnoName = "ENOEXEC";
		else if (errno == OsConstants.ENOLCK) errnoName = "ENOLCK";
		else if (errno == OsConstants.ENOLINK) errnoName = "ENOLINK";
		else if (errno == OsConstants.ENOMEM) errnoName = "ENOMEM";
		else if (errno == OsConstants.ENOMSG) errnoName = "ENOMSG";
		else if (errno == OsConstants.ENOPROTOOPT) errnoName = "ENOPROTOOPT";
		else if (errno == OsConstants.ENOSPC) errnoName = "ENOSPC";
		else if (errno == OsConstants.ENOSR) errnoName = "ENOSR";
		else if (errno == OsConstants.ENOSTR) errnoName = "ENOSTR";
		else if (errno == OsConstants.ENOSYS) errnoName = "ENOSYS";
		else if (errno == OsConstants.ENOTCONN) errnoName = "ENOTCONN";
		else if (errno == OsConstants.ENOTDIR) errnoName = "ENOTDIR";
		else if (errno == OsConstants.ENOTEMPTY) errnoName = "ENOTEMPTY";
		else if (errno == OsConstants.ENOTSOCK) errnoName = "ENOTSOCK";
		else if (errno == OsConstants.ENOTSUP) errnoName = "ENOTSUP";
		else if (errno == OsConstants.ENOTTY) errnoName = "ENOTTY";
		else if (errno == OsConstants.ENXIO) errnoName = "ENXIO";
		else if (errno == OsConstants.EOPNOTSUPP) errnoName = "EOPNOTSUPP";
		else if (errno == OsConstants.EOVERFLOW) errnoName = "EOVERFLOW";
		else if (errno == OsConstants.EPERM) errnoName = "EPERM";
		else if (errno == OsConstants.EPIPE) errnoName = "EPIPE";
		else if (errno == OsConstants.EPROTO) errnoName = "EPROTO";
		else if (errno == OsConstants.EPROTONOSUPPORT) errnoName = "EPROTONOSUPPORT";
		else if (errno == OsConstants.EPROTOTYPE) errnoName = "EPROTOTYPE";
		else if (errno == OsConstants.ERANGE) errnoName = "ERANGE";
		else if (errno == OsConstants.EROFS) errnoName = "EROFS";
		else if (errno == OsConstants.ESPIPE) errnoName = "ESPIPE";
		else if (errno == OsConstants.ESRCH) errnoName = "ESRCH";
		else if (errno == OsConstants.ESTALE) errnoName = "ESTALE";
		else if (errno == OsConstants.ETIME) errnoName = "ETIME";
		else if (errno == OsConstants.ETIMEDOUT) errnoName = "ETIMEDOUT";
		else if (errno == OsConstants.ETXTBSY) errnoName = "ETXTBSY";
		else if (errno == OsConstants.EAGAIN) errnoName = "EWOULDBLOCK";
		else if (errno == OsConstants.EXDEV) errnoName = "EXDEV";
		else errnoName = null;
		// A value that matches no branch, such as 9999, gives the description "errno 9999", so for
		// operation "read" the full message becomes "read failed: errno 9999 (9999)".
		description = errnoName != null ? errnoName : "errno " + errno;
		
		// For operation "open" and errno 2 this yields "open failed: ENOENT (2)"; the number
		// always appears in parentheses, even when a name is shown.
		return new StringBuilder(operation).append(" failed: ").append(description).append(" (").append(errno).append(")").toString();
	}
}
