package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import dev.seltadex.apps.anexplorer.R;

/** A root of the drawer: a storage volume of a documents provider, or one of the app's own places. */
public class RootInfo implements Parcelable {
    public static final String EXTERNAL_STORAGE_AUTHORITY = "dev.seltadex.apps.anexplorer.externalstorage.documents";
    public static final String MEDIA_AUTHORITY = "dev.seltadex.apps.anexplorer.media.documents";

    public String authority;
    public String rootId;
    public String documentId;
    public String path;
    public String title;
    public String summary;
    public int icon;
    public int flags;
    public long availableBytes;
    public long totalBytes;
    public int derivedIcon;
    public int derivedColor;
    /** Names the executor of this root's provider work. */
    public String providerKey;

    /** Fills the icon and colour that follow from the authority and root id. */
    public void deriveFields() {
        // Roots with the same authority get the same key; roots without an authority share a null
        // key.
        providerKey = authority;
        // A non-zero icon from the provider is kept; the defaults below apply only when it is 0.
        derivedIcon = icon;
        derivedColor = R.color.item_root_other;
        if (isHomeRoot()) {
            if (derivedIcon == 0) derivedIcon = R.drawable.ic_root_home;
            derivedColor = R.color.item_root_home;
        } else if (isStorageRoot()) {
            if (derivedIcon == 0) derivedIcon = R.drawable.ic_root_storage;
            derivedColor = R.color.item_root_storage;
        } else if (isConnections() || isServerConnections()) {
            derivedColor = R.color.item_root_connections;
        }
    }

    public int getIconRes() {
        // Before deriveFields has run, derivedIcon is 0 and the raw icon is returned.
        return derivedIcon != 0 ? derivedIcon : icon;
    }

    public int getIconColor(Context context) {
        // Before deriveFields has run, derivedColor is 0 and the neutral colour is used.
        return ContextCompat.getColor(context, derivedColor != 0 ? derivedColor : R.color.item_root_other);
    }

    public boolean isHomeRoot() {
        return EXTERNAL_STORAGE_AUTHORITY.equals(authority) && "home".equals(rootId);
    }

    /** The media documents provider's roots of the device's audio, images and videos. */
    public boolean isAudio() {
        return MEDIA_AUTHORITY.equals(authority) && "audio_root".equals(rootId);
    }

    public boolean isImages() {
        return MEDIA_AUTHORITY.equals(authority) && "image_root".equals(rootId);
    }

    public boolean isVideos() {
        return MEDIA_AUTHORITY.equals(authority) && "video_root".equals(rootId);
    }

    public boolean isStorageRoot() {
        // Any other root id of this authority counts as storage, a null one included.
        return EXTERNAL_STORAGE_AUTHORITY.equals(authority) && !"home".equals(rootId);
    }

    public boolean isConnections() {
        // The app's own roots have no authority, so a provider root with the same id doesn't
        // match.
        return authority == null && ("network_connections".equals(rootId) || "cloud_connections".equals(rootId));
    }

    public boolean isServerConnections() {
        return authority == null && "server_connections".equals(rootId);
    }

    public boolean isRecents() {
        // Matches by root id alone, whatever the authority.
        return "recents".equals(rootId);
    }

    /** The web transfer root, whose screen serves files to a browser. */
    public boolean isTransfer() {
        return authority == null && "transfer".equals(rootId);
    }

    /** Storage beyond the primary one (memory cards, USB drives) is a Pro feature on the web. */
    public static boolean isRestrictedRoot(RootInfo root) {
        // A null root is not restricted, but a root with a null id is.
        return root != null && !"primary".equals(root.rootId);
    }

    @Override
    public String toString() {
        return "Root{authority=" + authority + ", rootId=" + rootId + ", title=" + title + "}";
    }

    /** Screens hand a root to the screen they open in its arguments. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(authority);
        out.writeString(rootId);
        out.writeString(documentId);
        out.writeString(path);
        out.writeString(title);
        out.writeString(summary);
        out.writeInt(icon);
        // this.flags is needed because the parameter named flags hides the field.
        out.writeInt(this.flags);
        out.writeLong(availableBytes);
        out.writeLong(totalBytes);
        // The read order in createFromParcel must match this write order field for field; a new
        // field goes in both places at the same position.
        out.writeString(mimeType);
        out.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RootInfo> CREATOR = new Creator<RootInfo>() {
        @Override
        public RootInfo createFromParcel(Parcel in) {
            RootInfo root = new RootInfo();
            root.authority = in.readString();
            root.rootId = in.readString();
            root.documentId = in.readString();
            root.path = in.readString();
            root.title = in.readString();
            root.summary = in.readString();
            root.icon = in.readInt();
            root.flags = in.readInt();
            root.availableBytes = in.readLong();
            root.totalBytes = in.readLong();
            root.mimeType = in.readString();
            root.displayName = in.readString();
            // derivedIcon, derivedColor and providerKey are not parceled; they are recomputed from
            // the fields just read.
            root.deriveFields();
            return root;
        }

        @Override
        public RootInfo[] newArray(int size) {
            return new RootInfo[size];
        }
    };

    /** The type and name of the document this root stands for, where it stands for one (DocumentUtils reads them). */
    public String mimeType;
    public String displayName;
}
