/*
 * A serializable peer with an id and a display name. Equality and hashing go only by the hash code
 * of the id, so the name plays no part.
 */
package dev.seltadex.apps.anexplorer.share.base;

import java.io.Serializable;

public abstract class Peer implements Serializable {
    public final String id;
    public final String name;

    public Peer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof Peer
            && id.hashCode() == ((Peer) object).id.hashCode();
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }
}
