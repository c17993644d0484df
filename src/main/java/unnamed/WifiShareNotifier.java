/*
 * Static helpers for Wi-Fi sharing that share no state. Some turn transfer data into display
 * values: a progress percentage, a device icon and color set, and a status string resource. Others
 * pick the folder for received files, both reading its path and making sure it exists, or check
 * whether ReceiveService is running. The rest launch ShareActivity with a batch of URIs or show a
 * help dialog. getDeviceStyle builds on getDeviceIcon, and the two folder methods use the same
 * rule to choose between the configured folder and the default one.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ShareActivity;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;
import dev.seltadex.apps.anexplorer.share.ReceiveService;
import dev.seltadex.apps.anexplorer.storage.ScopedStorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class WifiShareNotifier {

    /**
     * Dividing part and total by the same factor leaves their ratio unchanged. For example, total
     * 2,000,000,000 is above 1.073741824E9, so the scale is 1.048576E7, giving about 190.73. A
     * part of 500,000,000 gives about 47.68, and the result is 25.0.
     */
    public static double percentOf(long part, long total) {
        double scale;
        double totalValue = total;
        if(totalValue > 1.073741824E10d) {
            scale = 1.048576E8d;
        } else if(totalValue > 1.073741824E9d) {
            scale = 1.048576E7d;
        } else {
            scale = totalValue > 1.048576E8d ? 102400.0d : 1.0d;
        }
        double scaledTotal = totalValue / scale;
        double partValue = (double) part;
        double scaledPart = partValue / scale;
        // The test uses the raw long, so a zero or negative total returns 0 instead of dividing by
        // zero.
        return total > 0 ? (scaledPart / scaledTotal) * 100.0d : 0.0d;
    }

    /**
     * A switch on a String throws on null, so callers must pass a non-null value; getDeviceStyle
     * maps null to "". Any unlisted type gets the generic transfer-devices icon.
     */
    public static int getDeviceIcon(String deviceType) {
        switch(deviceType) {
            case "DESKTOP":
                return R.drawable.ic_chromebook;
            case "FOLDABLE":
                return R.drawable.ic_foldable;
            case "TABLET":
                return R.drawable.ic_tablet;
            case "WATCH":
                return R.drawable.ic_watch;
            case "TELEVISION":
                return R.drawable.ic_television;
            case "AUTOMOTIVE":
                return R.drawable.ic_car;
            case "VR":
                return R.drawable.ic_vrheadset;
            case "WINDOWS":
                return R.drawable.ic_share_windows;
            case "PHONE":
                return R.drawable.ic_phone;
            default:
                return R.drawable.ic_transfer_devices;
        }
    }

    /**
     * The device type is read from vendorInfo.path. When readApiVersion is above 0, the Android
     * share icon is kept and only "WINDOWS" changes the color. When it is 0 or below, the type is
     * overridden with the desktop icon and the Apple share icon and color.
     */
    public static final DeviceStyle getDeviceStyle(VendorInfo vendorInfo) {
        String deviceType = vendorInfo.path;
        if(deviceType == null) {
            deviceType = "";
        }
        int icon = getDeviceIcon(deviceType);
        int shareIcon = R.drawable.ic_share_android;
        int color = R.color.item_android;
        if(vendorInfo instanceof VendorInfo) {
            if(vendorInfo.readApiVersion() > 0) {
                if(deviceType.equals("WINDOWS")) {
                    color = R.color.item_windows;
                }
            } else {
                icon = getDeviceIcon("DESKTOP");
                shareIcon = R.drawable.ic_share_apple;
                color = R.color.item_apple;
            }
        }
        return new DeviceStyle(icon, shareIcon, color);
    }

    /**
     * The mapping depends on the declaration order of TransferStatus, so reordering its constants
     * changes which text shows. Ordinal 0 and any ordinal above 7 give status_none.
     */
    public static final int getStatusText(TransferStatus status) {
        switch(status.ordinal()) {
            case 1:
                return R.string.status_waiting_for_confirm;
            case 2:
                return R.string.status_sending;
            case 3:
                return R.string.status_declined;
            case 4:
                return R.string.status_progress;
            case 5:
                return R.string.status_completed;
            case 6:
                return R.string.status_failed;
            case 7:
                return R.string.status_cancelled;
            default:
                break;
        }
        return R.string.status_none;
    }

    public static final String getWifiShareFolderPath(Context context) {
        String wifiShareFolder = SettingsActivity.Companion.getWifiShareFolder(context);
        File file = new File(wifiShareFolder);
        // The default folder is chosen when special access is needed and the folder is writable,
        // or when no special access is needed and the folder is missing. This is the exact
        // negation of useConfiguredFolder in ensureWifiShareFolder, so both methods resolve the
        // same base. This method never creates the folder.
        File receivedDir = StorageUtils.getReceivedDir(context, (ScopedStorageManager.needSpecialAccess(context,
          wifiShareFolder) ? file.canWrite() : !file.exists()) ?
          SettingsActivity.Companion.getDefaultWifiShareFolder(context) : wifiShareFolder);
        return receivedDir.getAbsolutePath();
    }

    public static final String ensureWifiShareFolder(Context context) {
        String wifiShareFolder = SettingsActivity.Companion.getWifiShareFolder(context);
        File file = new File(wifiShareFolder);
        // true when the configured folder is kept and reached through documents
        boolean useConfiguredFolder =
          ScopedStorageManager.needSpecialAccess(context, file.getPath()) ? !file.canWrite() : file.exists();
        if(!useConfiguredFolder) {
            wifiShareFolder = SettingsActivity.Companion.getDefaultWifiShareFolder(context);
        }
        File receivedDir = StorageUtils.getReceivedDir(context, wifiShareFolder);
        String path = receivedDir.getAbsolutePath();
        // In the configured-folder branch nothing is created. The code walks "AnExplorer" and then
        // "Received" under the folder through document files, using findFile when getChild returns
        // nothing or a child without children.
        if(useConfiguredFolder) {
            String[] strings = "AnExplorer/Received".split("/");
            File shareFolder = new File(wifiShareFolder);
            ContentUriFile dir = new LocalDocumentFile(context, shareFolder);
            int i = 0;
            int length = strings.length;
            while(true) {
                if(i >= length) {
                    // Only when both segments resolve and the last one reports children does the
                    // path switch to receivedDir.getPath(). Otherwise, including when a lookup
                    // comes back null partway through, the absolute path stays.
                    if(dir != null && dir.hasChildren()) {
                        path = receivedDir.getPath();
                    }
                    break;
                } else {
                    String segment = strings[i];
                    if(dir == null) {
                        break;
                    }
                    ContentUriFile child = dir.getChild(segment);
                    if(child == null || !child.hasChildren()) {
                        child = dir.findFile(segment);
                    }
                    i++;
                    dir = child;
                }
            }
        } else {
            // The result of mkdirs is ignored, so the path is returned even if it could not be
            // created.
            if(!receivedDir.exists()) {
                receivedDir.mkdirs();
            }
            path = receivedDir.getAbsolutePath();
        }
        return path;
    }

    public static final boolean isReceiveServiceRunning(Context context) {
        // A null context, a missing ActivityManager or an empty service list all give false.
        boolean running = false;
        String name = ReceiveService.class.getName();
        if(context != null) {
            ActivityManager activityManager =
              context.getSystemService(ActivityManager.class);
            List<ActivityManager.RunningServiceInfo> runningServices =
              activityManager != null ? activityManager.getRunningServices(Integer.MAX_VALUE) :
                null;
            if(runningServices != null && !runningServices.isEmpty()) {
                for(ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                    // The match is by fully qualified class name, and the loop keeps going after a
                    // match without changing the result.
                    if(name.equals(runningServiceInfo.service.getClassName())) {
                        running = true;
                    }
                }
            }
        }
        return running;
    }

    public static void shareFiles(final FragmentActivity activity, final ArrayList uris) {
        if(ActivityStates.isActive(activity)) {
            // More than 1000 URIs only shows a toast with that limit, and nothing is launched.
            if(uris.size() > 1000) {
                ActivityStates.showToast(activity, activity.getString(R.string.many_files, 1000));
            } else {
                boolean fixedLayout = activity.getResources().getBoolean(R.bool.show_fixed_layout);
                // Animation is suppressed only when neither the tall app bar nor the fixed layout
                // is in use.
                int noAnimation = FeatureFlags.current.useTallAppBar() || fixedLayout ? 0 : 1;

                Intent intent = new Intent(activity, ShareActivity.class);
                if(noAnimation != 0) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                // Lets ShareActivity read the stream URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                activity.startActivity(intent);
            }
        }
    }

    public static final void showWifiShareHelp(Context context) {
        // The help dialog has a single OK button and no click listener.
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(R.string.wifi_share_help_title);
        dialogBuilder.setMessage(R.string.wifi_share_help_description);
        dialogBuilder.setIcon(R.drawable.ic_menu_help);
        dialogBuilder.setPositiveButton(R.string.okay, null);
        dialogBuilder.show();
    }
}
