/*
 * Exception that carries a non-null path and bases its equality, hash code and string form on that
 * path alone.
 */
package unnamed;

import java.util.Objects;

public final class FileNotFoundError extends ProcessingException {
    public final String path;

    public FileNotFoundError(String path) {
        super();
        // Rejecting null here lets hashCode call path.hashCode without its own check.
        Objects.requireNonNull(path);
        this.path = path;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other exception type, including a subclass of ProcessingException, is never equal.
        if (!(other instanceof FileNotFoundError)) {
            return false;
        }
        FileNotFoundError that = (FileNotFoundError) other;
        if (!ActivityOptionsFactory.isEqual(this.path, that.path)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.path.hashCode();
    }

    @Override
    public final String toString() {
        return TemplateUtils.concatToBuilder("FileNotFoundError(path=", this.path, ")").toString();
    }
}
