package org.apache.commons.net.ftp;

/**
 * This class implements some simple {@link org.apache.commons.net.ftp.FTPFileFilter FTPFileFilter} filters.
 *
 * @see org.apache.commons.net.ftp.FTPFileFilter
 */
public class FTPFileFilters {

    /**
     * Accepts every entry, including null.
     */
    public static final FTPFileFilter ALL = ftpFile -> true;

    /**
     * Accepts every non-null entry.
     */
    public static final FTPFileFilter NON_NULL = ftpFile -> ftpFile != null;

    /**
     * Accepts only non-null entries that are directories.
     */
    public static final FTPFileFilter DIRECTORIES = file -> file != null && file.isDirectory();

    /**
     * Deprecated because every member is static, so there is no reason to create an instance.
     */
    @Deprecated
    public FTPFileFilters() {}
}
