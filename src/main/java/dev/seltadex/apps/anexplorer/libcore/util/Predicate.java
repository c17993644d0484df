package dev.seltadex.apps.anexplorer.libcore.util;

/** A test on a value: whether it is accepted. */
public interface Predicate<T> {
    /**
     * True when the value is accepted; false leaves it out.
     */
    boolean apply(T t);
}
