/*
 * Immutable value of five strings, any of which may be null; two instances are equal exactly when
 * each field pair is equal or both are null.
 */
package unnamed;

import java.util.Objects;

public final class MediaMetadata2 {
    public final String name;
    public final String subtitle;
    public final String artwork;
    public final String kind;
    public final String link;

    public MediaMetadata2(String name, String subtitle, String artwork, String kind, String link) {
        this.name = name;
        this.subtitle = subtitle;
        this.artwork = artwork;
        this.kind = kind;
        this.link = link;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaMetadata2)) return false;
        MediaMetadata2 that = (MediaMetadata2) other;
        return Objects.equals(this.name, that.name)
                && Objects.equals(this.subtitle, that.subtitle)
                && Objects.equals(this.artwork, that.artwork)
                && Objects.equals(this.kind, that.kind)
                && Objects.equals(this.link, that.link);
    }

    @Override
    public final int hashCode() {
        // Seeds with 17 and folds in each field as 31 * result + hash, with null adding 0; it uses
        // the same five fields as equals, so equal objects hash alike.
        int result = 17;
        result = 31 * result + ((name != null) ? name.hashCode() : 0);
        result = 31 * result + ((subtitle != null) ? subtitle.hashCode() : 0);
        result = 31 * result + ((artwork != null) ? artwork.hashCode() : 0);
        result = 31 * result + ((kind != null) ? kind.hashCode() : 0);
        result = 31 * result + ((link != null) ? link.hashCode() : 0);
        return result;
    }
}
