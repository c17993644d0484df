/*
 * Empty interface that declares no methods for implementers to provide.
 */
package dev.seltadex.apps.anexplorer.share.base;

public interface DiscoverListener {
}
