/*
 * Wraps a java.io.File and passes name, directory, modification-time and size queries straight
 * through to it.
 */
package dev.seltadex.apps.anexplorer.model;

import java.io.File;

import kotlin.ResultKt;

public final class JavaFile {

    /**
     * Must be assigned before any getter is called, since each one dereferences it.
     */
    public File file;

    public final String getDisplayName() {
        return file.getName();
    }

    public final boolean isDirectory() {
        return file.isDirectory();
    }

    public final long lastModified() {
        return file.lastModified();
    }

    public final long length() {
        return file.length();
    }
}
