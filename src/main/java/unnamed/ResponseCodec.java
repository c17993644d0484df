/*
 * Joins and normalises byte-encoded file paths that use '/' or '\' separators, recognising Unix
 * roots, UNC roots such as \\server\share and drive letters such as C:\. resolve appends a
 * relative child to a base and hands the combined buffer to normalize. normalize reads off the
 * root, splits the rest into segments, drops "." segments, and applies ".." segments before
 * rejoining them with a single separator.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ResponseCodec {
    public static final PathConfig SLASH = EmptyCallback.encodeUtf8("/");
    public static final PathConfig BACKSLASH = EmptyCallback.encodeUtf8("\\");
    public static final PathConfig ALL_SEPARATORS = EmptyCallback.encodeUtf8("/\\");
    public static final PathConfig DOT = EmptyCallback.encodeUtf8(".");
    public static final PathConfig DOT_DOT = EmptyCallback.encodeUtf8("..");

    static {
        PathConfig dot = PathConfig.DOT;
    }

    /**
     * An absolute child (a root or a volume) replaces the base outright. Otherwise the separator
     * comes from the base, then from the child, then from the default. For example, base "a/b" and
     * child "c" give "a/b/c".
     */
    public static final PathSource resolve(PathSource base, PathSource child, boolean normalize) {
        child.getClass();
        if (rootLength(child) != -1 || child.getVolume() != null) {
            return child;
        }
        PathConfig separator = findRootSeparator(base);
        if (separator == null && (separator = findRootSeparator(child)) == null) {
            String defaultSeparator = PathSource.DEFAULT_SEPARATOR;
            separator = separatorOfString(defaultSeparator);
        }
        ByteBody buffer = new ByteBody(0);
        buffer.write(base.path);
        // The separator is skipped when the base is empty, so an empty base does not turn a
        // relative child into an absolute path.
        if (buffer.size > 0) {
            buffer.write(separator);
        }
        buffer.write(child.path);
        return normalize(buffer, normalize);
    }

    /**
     * Prefers '/' whenever the path contains one, even if backslashes also appear.
     */
    public static final PathConfig findRootSeparator(PathSource pathSource) {
        PathConfig bytes = pathSource.path;
        PathConfig slash = SLASH;
        if (PathConfig.indexOfPath(bytes, slash) != -1) {
            return slash;
        }
        PathConfig pathBytes = pathSource.path;
        PathConfig backslash = BACKSLASH;
        if (PathConfig.indexOfPath(pathBytes, backslash) != -1) {
            return backslash;
        }
        return null;
    }

    /**
     * Returns the length of the root prefix, or -1 for a relative path. "/x" and "\x" give 1.
     * "C:\x" gives 3, while "C:x" gives -1. "\\server\share" gives 8, the index of the backslash
     * after the server name, or the whole size when no further backslash follows.
     */
    public static final int rootLength(PathSource pathSource) {
        PathConfig bytes = pathSource.path;
        if (bytes.size() != 0) {
            byte byteAt = bytes.byteAt(0);
            if (byteAt != 47) {
                if (byteAt == 92) {
                    if (bytes.size() > 2 && bytes.byteAt(1) == 92) {
                        PathConfig backslashes = BACKSLASH;
                        backslashes.getClass();
                        int indexOfAny = bytes.indexOfAny(2, backslashes.toByteArray());
                        return indexOfAny == -1 ? bytes.size() : indexOfAny;
                    }
                } else {
                    if (bytes.size() > 2 && bytes.byteAt(1) == 58 && bytes.byteAt(2) == 92) {
                        char letter = (char) bytes.byteAt(0);
                        // '{' and '[' are the characters just after 'z' and 'Z', so this accepts
                        // ASCII letters only.
                        if (('a' <= letter && letter < '{') || ('A' <= letter && letter < '[')) {
                            return 3;
                        }
                    }
                    return -1;
                }
            }
            return 1;
        }
        return -1;
    }

    /**
     * Consumes source and builds a new path. Leading separators collapse to one, except that two
     * or more leading backslashes keep a UNC double prefix.
     */
    public static final PathSource normalize(ByteBody source, boolean normalize) {
        ByteBody result = new ByteBody(0);
        PathConfig separator = null;
        int leadingSeparators = 0;
        // Consume the leading separators, remembering the first one seen
        while (true) {
            if (!source.rangeEquals(0L, SLASH)) {
                if (!source.rangeEquals(0L, BACKSLASH)) {
                    break;
                }
            }
            byte readByte = source.readByte();
            if (separator == null) {
                separator = separatorOf(readByte);
            }
            leadingSeparators++;
        }
        boolean isUnc = leadingSeparators >= 2 && ActivityOptionsFactory.areEqual(separator, BACKSLASH);
        PathConfig allSeparators = ALL_SEPARATORS;
        if (isUnc) {
            separator.getClass();
            result.write(separator);
            result.write(separator);
        } else if (leadingSeparators > 0) {
            separator.getClass();
            result.write(separator);
        } else {
            // A relative path takes its separator from the first separator in the text, falling
            // back to the default when it has none.
            long separatorIndex = source.indexOf(allSeparators);
            if (separator == null) {
                if (separatorIndex == -1) {
                    String defaultSeparator = PathSource.DEFAULT_SEPARATOR;
                    separator = separatorOfString(defaultSeparator);
                } else {
                    separator = separatorOf(source.getByte(separatorIndex));
                }
            }
            // Keep a drive letter prefix such as "C:" or "C:\"
            if (ActivityOptionsFactory.areEqual(separator, BACKSLASH) && source.size >= 2 && source.getByte(1L) == 58) {
                char letter = (char) source.getByte(0L);
                if (('a' <= letter && letter < '{') || ('A' <= letter && letter < '[')) {
                    // "C:\x" copies the three bytes "C:\", while "C:x" copies only "C:". Both make
                    // the result non-empty, so the path counts as absolute below.
                    if (separatorIndex == 2) {
                        result.writeFrom(source, 3L);
                    } else {
                        result.writeFrom(source, 2L);
                    }
                }
            }
        }
        long resultSize = result.size;
        boolean absolute = resultSize > 0;
        ArrayList parts = new ArrayList();
        while (!source.exhausted()) {
            long partEnd = source.indexOf(allSeparators);
            PathConfig part;
            if (partEnd == -1) {
                part = source.readByteString(source.size);
            } else {
                part = source.readByteString(partEnd);
                source.readByte();
            }
            PathConfig dotDot = DOT_DOT;
            // At an absolute root, ".." is dropped, so "/.." becomes "/". When normalising, ".."
            // removes the previous segment unless the path is relative and has no earlier segment,
            // or its last segment is also "..". For example, "../.." stays as it is.
            if (ActivityOptionsFactory.areEqual(part, dotDot)) {
                if (!absolute || !parts.isEmpty()) {
                    if (!normalize || (!absolute && (parts.isEmpty() || ActivityOptionsFactory.areEqual(CollectionUtils.last(parts), dotDot)))) {
                        parts.add(part);
                    } else if (!isUnc || parts.size() != 1) {
                        CollectionUtils.removeLast(parts);
                    }
                }
            } else if (!ActivityOptionsFactory.areEqual(part, DOT) && !ActivityOptionsFactory.areEqual(part, PathConfig.DOT)) {
                parts.add(part);
            }
        }
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                result.write(separator);
            }
            result.write((PathConfig) parts.get(i));
        }
        // A path that cancels out entirely, such as "a/..", becomes ".".
        if (result.size == 0) {
            result.write(DOT);
        }
        return new PathSource(result.readByteString(result.size));
    }

    /**
     * Maps byte 47 ('/') and byte 92 ('\') to their constants. Any other byte goes to
     * Assertions.fail.
     */
    public static final PathConfig separatorOf(byte b) {
        if (b != 47) {
            if (b == 92) {
                return BACKSLASH;
            }
            Assertions.fail("not a directory separator: " + ((int) b));
            return null;
        }
        return SLASH;
    }

    public static final PathConfig separatorOfString(String str) {
        if (ActivityOptionsFactory.areEqual(str, "/")) {
            return SLASH;
        }
        if (ActivityOptionsFactory.areEqual(str, "\\")) {
            return BACKSLASH;
        }
        Assertions.fail("not a directory separator: " + str);
        return null;
    }
}
