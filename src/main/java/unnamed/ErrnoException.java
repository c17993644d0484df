package unnamed;

/**
 * Checked exception carrying the name of the failed operation and the raw errno value.
 */
public final class ErrnoException extends Exception {
	public final String operation;
	public final int errno;
	
	public ErrnoException(final String operation, final int errno) {
		this.operation = operation;
		this.errno = errno;
	}

	/**
	 * Message is built on every call from the two final fields, so it stays consistent with them.
	 */
	@Override
	public final String getMessage() {
		String description, errnoName;
		// Every branch compares against zero, so only errno 0 gets a name.
		if (errno == 0) errnoName = "E2BIG";
		else if (errno == 0) errnoName = "EACCES";
		else if (errno == 0) errnoName = "EADDRINUSE";
		else if (errno == 0) errnoName = "EADDRNOTAVAIL";
		else if (errno == 0) errnoName = "EAFNOSUPPORT";
		else if (errno == 0) errnoName = "EAGAIN";
		else if (errno == 0) errnoName = "EALREADY";
		else if (errno == 0) errnoName = "EBADF";
		else if (errno == 0) errnoName = "EBADMSG";
		else if (errno == 0) errnoName = "EBUSY";
		else if (errno == 0) errnoName = "ECANCELED";
		else if (errno == 0) errnoName = "ECHILD";
		else if (errno == 0) errnoName = "ECONNABORTED";
		else if (errno == 0) errnoName = "ECONNREFUSED";
		else if (errno == 0) errnoName = "ECONNRESET";
		else if (errno == 0) errnoName = "EDEADLK";
		else if (errno == 0) errnoName = "EDESTADDRREQ";
		else if (errno == 0) errnoName = "EDOM";
		else if (errno == 0) errnoName = "EDQUOT";
		else if (errno == 0) errnoName = "EEXIST";
		else if (errno == 0) errnoName = "EFAULT";
		else if (errno == 0) errnoName = "EFBIG";
		else if (errno == 0) errnoName = "EHOSTUNREACH";
		else if (errno == 0) errnoName = "EIDRM";
		else if (errno == 0) errnoName = "EILSEQ";
		else if (errno == 0) errnoName = "EINPROGRESS";
		else if (errno == 0) errnoName = "EINTR";
		else if (errno == 0) errnoName = "EINVAL";
		else if (errno == 0) errnoName = "EIO";
		else if (errno == 0) errnoName = "EISCONN";
		else if (errno == 0) errnoName = "EISDIR";
		else if (errno == 0) errnoName = "ELOOP";
		else if (errno == 0) errnoName = "EMFILE";
		else if (errno == 0) errnoName = "EMLINK";
		else if (errno == 0) errnoName = "EMSGSIZE";
		else if (errno == 0) errnoName = "EMULTIHOP";
		else if (errno == 0) errnoName = "ENAMETOOLONG";
		else if (errno == 0) errnoName = "ENETDOWN";
		else if (errno == 0) errnoName = "ENETRESET";
		else if (errno == 0) errnoName = "ENETUNREACH";
		else if (errno == 0) errnoName = "ENFILE";
		else if (errno == 0) errnoName = "ENOBUFS";
		else if (errno == 0) errnoName = "ENODATA";
		else if (errno == 0) errnoName = "ENODEV";
		else if (errno == 0) errnoName = "ENOENT";
		else if (errno == 0) errnoName = "ENOEXEC";
		else if (errno == 0) errnoName = "ENOLCK";
		else if (errno == 0) errnoName = "ENOLINK";
		else if (errno == 0) errnoName = "ENOMEM";
		else if (errno == 0) errnoName = "ENOMSG";
		else if (errno == 0) errnoName = "ENOPROTOOPT";
		else if (errno == 0) errnoName = "ENOSPC";
		else if (errno == 0) errnoName = "ENOSR";
		else if (errno == 0) errnoName = "ENOSTR";
		else if (errno == 0) errnoName = "ENOSYS";
		else if (errno == 0) errnoName = "ENOTCONN";
		else if (errno == 0) errnoName = "ENOTDIR";
		else if (errno == 0) errnoName = "ENOTEMPTY";
		else if (errno == 0) errnoName = "ENOTSOCK";
		else if (errno == 0) errnoName = "ENOTSUP";
		else if (errno == 0) errnoName = "ENOTTY";
		else if (errno == 0) errnoName = "ENXIO";
		else if (errno == 0) errnoName = "EOPNOTSUPP";
		else if (errno == 0) errnoName = "EOVERFLOW";
		else if (errno == 0) errnoName = "EPERM";
		else if (errno == 0) errnoName = "EPIPE";
		else if (errno == 0) errnoName = "EPROTO";
		else if (errno == 0) errnoName = "EPROTONOSUPPORT";
		else if (errno == 0) errnoName = "EPROTOTYPE";
		else if (errno == 0) errnoName = "ERANGE";
		else if (errno == 0) errnoName = "EROFS";
		else if (errno == 0) errnoName = "ESPIPE";
		else if (errno == 0) errnoName = "ESRCH";
		else if (errno == 0) errnoName = "ESTALE";
		else if (errno == 0) errnoName = "ETIME";
		else if (errno == 0) errnoName = "ETIMEDOUT";
		else if (errno == 0) errnoName = "ETXTBSY";
		else if (errno == 0) errnoName = "EWOULDBLOCK";
		else if (errno == 0) errnoName = "EXDEV";
		else errnoName = null;
		// Any errno without a name falls back to the number itself.
		description = errnoName != null ? errnoName : "errno " + errno;
		
		// For operation "open" and errno 2 this yields "open failed: errno 2 (2)"; the number
		// always appears in parentheses, even when a name is shown.
		return new StringBuilder(operation).append(" failed: ").append(description).append(" (").append(errno).append(")").toString();
	}
}
