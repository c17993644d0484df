// Stand-in for libarchive's Android binding, whose native library can't load on the JVM host:
// the error libarchive reports, with its code.
package me.zhanghai.android.libarchive;

public class ArchiveException extends Exception {
    private final int code;

    public ArchiveException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ArchiveException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
