/*
 * Static helpers for app icons and package names: they convert drawables to BitmapDrawable,
 * validate package-name strings and load icons through the application's PackageManager.
 */
package unnamed;

import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PackageIconUtils {

    /**
     * Group 1 is a dotted name whose segments start with a letter; an optional hyphen suffix
     * follows, made of letters, digits, '-' and '_' in groups of four and ending in up to two '='
     * signs.
     */
    public static final Pattern PACKAGE_PATTERN =
            Pattern.compile("(" + "[A-Za-z][0-9A-Z_a-z]*(?:\\.[A-Za-z][0-9A-Z_a-z]*)+" + ")"
                    + "(?:-" + "(?:[0-9A-Za-z\\-_]{4})*(?:[0-9A-Za-z\\-_]{3}=|[0-9A-Za-z\\-_]{2}==)?" + ")?");

    public static BitmapDrawable toBitmapDrawable(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return (BitmapDrawable) d;
        } else if (AndroidVersion.isApi26OrLater()
                && d instanceof AdaptiveIconDrawable) {
            final Resources resources = Resources.getSystem();
            final Bitmap bitmap = Bitmap.createBitmap(
                    d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return new BitmapDrawable(resources, bitmap);
        }
        return null;
    }

    public static String parsePackageName(final String name) {
        if (TextUtils.isEmpty(name)) return null;
        // Rejects null or empty names, "default.prop" and anything shorter than three characters.
        if(name.equals("default.prop") || name.length() < 3) return null;
        try {
            // The name must start with a lowercase letter, be at most 255 characters long and hold
            // at least two dot-separated segments of letters, digits and underscores, each
            // starting with a letter. "com.example.app" passes; "Com.example" and "com..app" do
            // not.
            if (TextUtils.isEmpty(name) || name.length() < 3 || (name.length() > 255)
                    || (Character.isUpperCase(name.charAt(0)))
                    || (!name.contains(".") || name.contains("..") || name.split("\\.").length < 2)
                || !name.matches("^[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+$")) {
                return null;
            }
            final Matcher matcher = PACKAGE_PATTERN.matcher(name);
            // matches() needs the whole string, so group 0 is the name itself.
            if (matcher.matches()) {
                return matcher.group(0);
            }
        } catch (Exception e) {
        }
        // Reached when no match is found or when the checks throw; both give null.
        return null;
    }

    public static PackageManager getAppPackageManager() {
        return DocumentsApplication.getInstance().getPackageManager();
    }

    public static BitmapDrawable loadAppIcon(PackageItemInfo info){
        BitmapDrawable icon = null;
        try {
            Drawable drawable = info.loadUnbadgedIcon(getAppPackageManager());
            icon = toBitmapDrawable(drawable);
        }
        catch(Exception e){
            // Failures are logged and give a null icon.
            ErrorLogger.logError(e, false);
        }
        return icon;
    }

    public static Drawable loadDrawable(int iconResourceId, String iconResourcePackage) {
        // Resource id 0 means no icon and gives null.
        if (iconResourceId != 0) {
            if (iconResourcePackage == null) {
                return DocumentsApplication.getInstance().getDrawable(iconResourceId);
            } else {
                PackageManager packageManager = getAppPackageManager();
                // The package argument is resolved as a content provider authority; the drawable
                // comes from that provider's package, or null when nothing resolves.
                ProviderInfo provider = packageManager.resolveContentProvider(iconResourcePackage, 0);
                if (provider != null) {
                    return packageManager.getDrawable(provider.packageName,iconResourceId, provider.applicationInfo);
                }
            }
        }
        return null;
    }

}
