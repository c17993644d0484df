/*
 * Picks and tints icons: applyTint returns a tinted drawable for a resource, and getConnectionIcon
 * maps a saved connection's type and URL scheme to a drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import dev.seltadex.apps.anexplorer.R;

public final class IconUtils {
    private IconUtils() {
    }

    /** The drawable of iconRes, tinted with color; null when there is no icon. */
    public static Drawable applyTint(Context context, int iconRes, int color) {
        if (iconRes == 0) {
            return null;
        }
        // mutate() gives this drawable its own state, so tinting it leaves other drawables loaded
        // from the same resource unchanged.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /** The icon of a saved connection: its kind (server, device, cloud), else its protocol. */
    public static int getConnectionIcon(String type, String scheme) {
        if ("server".equals(type) || "device".equals(type)) {
            return R.drawable.ic_root_device_connect;
        }
        if (type != null && type.startsWith("cloud")) {
            return R.drawable.ic_root_cloud;
        }
        // Lower-casing in the root locale lets "SMB" or "HTTPS" match; https falls under the http
        // prefix.
        String protocol = scheme == null ? "" : scheme.toLowerCase(java.util.Locale.ROOT);
        if (protocol.startsWith("smb")) {
            return R.drawable.ic_connection_smb;
        } else if (protocol.startsWith("http")) {
            return R.drawable.ic_connection_webdav;
        } else if (protocol.startsWith("sftp")) {
            return R.drawable.ic_connection_sftp;
        }
        // Every other scheme, a null one included, gets the FTP icon.
        return R.drawable.ic_connection_ftp;
    }
}
