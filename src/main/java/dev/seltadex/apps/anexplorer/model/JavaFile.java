package dev.seltadex.apps.anexplorer.model;

import java.io.File;

import kotlin.ResultKt;

/**
 * Each accessor reads the File directly on every call, so results track the current filesystem
 * state rather than a snapshot.
 */
public final class JavaFile extends ResultKt {

    /**
     * Must be set before any accessor is called.
     */
    public File file;

    @Override
    public final String getDisplayName() {
        return file.getName();
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public final long lastModified() {
        return file.lastModified();
    }

    @Override
    public final long length() {
        return file.length();
    }
}
