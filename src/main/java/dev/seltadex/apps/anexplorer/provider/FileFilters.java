package dev.seltadex.apps.anexplorer.provider;

/** Files that searches leave out: the hidden ones, whose names start with a dot. */
public final class FileFilters {
    private FileFilters() {
    }

    public static boolean isExcluded(String name) {
        // Null names are kept. A leading dot alone excludes a name, so ".nomedia" is left out.
        return name != null && name.startsWith(".");
    }
}
