/*
 * Returns one of the values for kinds 0 to 13, chosen by the integer kind fixed at construction,
 * to callers that hold it as an Invocable and pull the value with invoke(). The values include a
 * random integer, objects built from a class and a field name, a timed cache, and reflective
 * handles on non-public SQLiteDatabase methods. Others are tool-visibility flags read from
 * settings, a folder icon table, a reverse icon lookup and a permission table. Nothing is cached
 * here: each call re-runs the chosen branch, so callers that need one shared instance must keep
 * the result themselves.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.appcompat.widget.Toolbar;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppConfigSupplier implements Invocable {
    /**
     * Selects the branch of invoke(). It is final and set only by the constructors, so one
     * instance always produces the same kind of value.
     */
    public final int kind;

    public AppConfigSupplier(int i) {
        this.kind = i;
    }

    /**
     * The host argument is ignored, so this behaves exactly like the one-argument constructor.
     */
    public AppConfigSupplier(SupplierHost host, int i) {
        this.kind = i;
    }

    /**
     * Runs the branch for kind on every call. Branches that construct objects return a new one
     * each time, and the two reflective branches catch every Throwable and return null instead of
     * throwing.
     */
    @Override // unnamed.Invocable
    public final Object invoke() {
        int i = this.kind;
        // Stays null unless every step of the kind 5 lookup succeeds, so that branch can return it
        // directly when an earlier step finds nothing.
        Method method = null;
        switch (i) {
            case 0:
                // If nextInt(bound) returns 0 to bound minus 1, the largest result is 2147418111 +
                // 65536 = 2147483647, which is Integer.MAX_VALUE. The value is therefore never
                // below 65536, and the sum cannot overflow.
                return Integer.valueOf(RandomSource.DEFAULT.nextInt(2147418112) + 65536);
            case 1:
                // Built from a class and a field name, like kind 3; nothing beyond constructing
                // the object happens here.
                return new MetadataObserver(MediaController3.class, "remoteMediaClient");
            case 2:
                // Each call yields a separate TimedCache instance, with 300000 passed exactly as
                // given.
                return new TimedCache(300000L);
            case 3:
                return new MetadataObserver(Toolbar.class, "mNavButtonView");
            case 4:
                // Hidden API; yields null where it is not available
                try {
                    // Looked up by name with an empty parameter list and made accessible so it can
                    // be invoked from outside SQLiteDatabase. A refused setAccessible ends in the
                    // same null as a missing method.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 5:
                try {
                    // Reads the shared Method held by SQLiteDatabaseProbe; when it is null the
                    // lookup stops here and null is returned.
                    Method method2 = (Method) SQLiteDatabaseProbe.threadSessionMethod.getValue();
                    if (method2 != null) {
                        // The second method is searched on the type the first one returns, not on
                        // SQLiteDatabase, so both must resolve for a non-null result.
                        Class<?> returnType = method2.getReturnType();
                        if (returnType != null) {
                            // Only this exact parameter list (int, SQLiteTransactionListener, int,
                            // CancellationSignal) matches; any other signature throws
                            // NoSuchMethodException, which the catch turns into null.
                            method = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                    return method;
                } catch (Throwable unused2) {
                    return null;
                }
            case 6:
                // Returns whatever FeatureFlags reports at the moment of the call.
                return FeatureFlags.INSTANCE.current();
            case 7:
                // Tools are hidden when display tools is off, and shown when it is on and either
                // advance mode is on or FeatureFlags is not limited. Otherwise the show_tools
                // preference decides, defaulting to false. Example: display tools on, advance mode
                // off, limited and preference unset gives false.
                SettingsActivity.Companion companion = SettingsActivity.Companion;
                boolean z = false;
                if (companion.getDisplayTools()) {
                    if (!companion.getAdvanceMode() && FeatureFlags.INSTANCE.isLimited()) {
                        // Runs before the preference read, and only on the limited path; the other
                        // paths never reach it.
                        DocumentsApplication.shared.prepare();
                        if (PrefsUtils.getBoolean("show_tools", false)) {
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            case 8:
                // Kinds 8 and 9 carry no value beyond Unit.INSTANCE.
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                // Maps each folder key to a pair of drawable and colour resource ids. The colour
                // held in valueOf2 is shared by home and by most storage folders that have no
                // colour of their own.
                Integer valueOf = Integer.valueOf(R.drawable.ic_root_home);
                Integer valueOf2 = Integer.valueOf(R.color.item_doc_pdf);
                // storage_folder takes its icon from DocumentsApplication.storageIcon as read
                // during this call, so a later change to that field shows only in maps built
                // afterwards. storage_default_folder pairs the generic document icon with the grey
                // text colour.
                return ListUtils.mapOf(new HtmlAttribute("home_folder", new HtmlAttribute(valueOf, valueOf2)), new HtmlAttribute("audio_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_doc_audio), Integer.valueOf(R.color.item_doc_audio))), new HtmlAttribute("video_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_doc_video), Integer.valueOf(R.color.item_doc_video))), new HtmlAttribute("image_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_doc_image), Integer.valueOf(R.color.item_doc_image))), new HtmlAttribute("playlist_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_playlist), valueOf2)), new HtmlAttribute("library_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_folder), valueOf2)), new HtmlAttribute("recent_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_recent), valueOf2)), new HtmlAttribute("storage_folder", new HtmlAttribute(Integer.valueOf(DocumentsApplication.storageIcon), valueOf2)), new HtmlAttribute("storage_usb_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_usb), valueOf2)), new HtmlAttribute("storage_sdcard_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_sdcard), valueOf2)), new HtmlAttribute("storage_hdd_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_hdd), valueOf2)), new HtmlAttribute("storage_device_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_hidden), valueOf2)), new HtmlAttribute("storage_rooted_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_root), Integer.valueOf(R.color.item_doc_rooted))), new HtmlAttribute("storage_downloads_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_download), valueOf2)), new HtmlAttribute("storage_received_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_received), valueOf2)), new HtmlAttribute("storage_app_backup_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_appbackup), valueOf2)), new HtmlAttribute("storage_screenshots_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_screenshot), valueOf2)), new HtmlAttribute("storage_bookmarks_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_bookmark), valueOf2)), new HtmlAttribute("storage_network_smb_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_connection_smb), Integer.valueOf(R.color.item_connection_client))), new HtmlAttribute("storage_network_webdav_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_connection_webdav), Integer.valueOf(R.color.item_connection_client))), new HtmlAttribute("storage_network_ftp_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_connection_ftp), Integer.valueOf(R.color.item_connection_client))), new HtmlAttribute("storage_network_sftp_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_connection_sftp), Integer.valueOf(R.color.item_connection_client))), new HtmlAttribute("storage_network_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_connection_network), Integer.valueOf(R.color.item_connection_client))), new HtmlAttribute("storage_network_mega_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_connection_mega), Integer.valueOf(R.color.item_connection_mega))), new HtmlAttribute("storage_cloud_gdrive_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_gdrive), Integer.valueOf(R.color.item_connection_gdrive))), new HtmlAttribute("storage_cloud_dropbox_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_dropbox), Integer.valueOf(R.color.item_connection_dropbox))), new HtmlAttribute("storage_cloud_onedrive_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_onedrive), Integer.valueOf(R.color.item_connection_onedrive))), new HtmlAttribute("storage_cloud_box_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_box), Integer.valueOf(R.color.item_connection_box))), new HtmlAttribute("storage_cloud_yandex_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_yandex), Integer.valueOf(R.color.item_connection_yandex))), new HtmlAttribute("storage_cloud_pcloud_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_pcloud), Integer.valueOf(R.color.item_connection_pcloud))), new HtmlAttribute("storage_cloud_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_cloud), Integer.valueOf(R.color.item_connection_cloud))), new HtmlAttribute("storage_social_whatsapp_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_whatsapp), Integer.valueOf(R.color.item_whatsapp))), new HtmlAttribute("storage_social_telegram_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_telegram), Integer.valueOf(R.color.item_telegram))), new HtmlAttribute("storage_social_instagram_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_instagram), Integer.valueOf(R.color.item_instagram))), new HtmlAttribute("storage_social_x_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_x), Integer.valueOf(R.color.item_x))), new HtmlAttribute("storage_social_viber_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_viber), Integer.valueOf(R.color.item_viber))), new HtmlAttribute("storage_social_wechat_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_root_wechat), Integer.valueOf(R.color.item_wechat))), new HtmlAttribute("storage_pro_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_premium), Integer.valueOf(R.color.colorPremium))), new HtmlAttribute("storage_default_folder", new HtmlAttribute(Integer.valueOf(R.drawable.ic_doc_generic), Integer.valueOf(R.color.greyTextColor))));
            case 11:
                // Inverts the MediaHelper.fileIcons table: the first value of each entry's pair
                // becomes the key, and the folder name becomes the value.
                Iterable iterable = ((Map) MediaHelper.fileIcons.getValue()).entrySet();
                // Sizes the result from the entry count, falling back to 10 when no size is known,
                // and never starts below 16.
                int capacity = ListUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                    String str = (String) entry.getKey();
                    // When two entries share the same first value, put replaces the earlier name.
                    // The last one iterated wins, while the key keeps its first position in the
                    // LinkedHashMap.
                    linkedHashMap.put(((HtmlAttribute) entry.getValue()).first, str);
                }
                return linkedHashMap;
            case 12:
                // Builds the permission table keyed by permission name. Each entry holds title
                // string, icon and description string ids, plus a boolean flag where one is given.
                SimpleMap permissions = new IntKeyMap(0);
                permissions.put("android.permission.POST_NOTIFICATIONS", new PermissionInfo(R.string.notification_permission, R.drawable.ic_notification, R.string.notification_permission_description));
                // storageRequired is true only when IntentHelper.isScopedStorage() returns false,
                // so WRITE_EXTERNAL_STORAGE is flagged only outside scoped storage.
                boolean storageRequired = !IntentHelper.isScopedStorage();
                permissions.put("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionInfo(R.string.storage_permission, R.drawable.ic_root_folder, R.string.storage_permission_description, storageRequired));
                // Entries built with three arguments leave the flag to the PermissionInfo default.
                // Of the entries that set it as a constant, only the three READ_MEDIA ones use
                // true.
                permissions.put("android.permission.SCOPED_STORAGE", new PermissionInfo(R.string.storage_permission, R.drawable.ic_root_usb, R.string.storage_permission_description, false));
                permissions.put("android.permission.ACCESS_LOCAL_NETWORK", new PermissionInfo(R.string.nearby_devices_permission, R.drawable.ic_nearby, R.string.nearby_permission_description));
                permissions.put("android.permission.NEARBY_WIFI_DEVICES", new PermissionInfo(R.string.nearby_devices_permission, R.drawable.ic_nearby, R.string.nearby_permission_description));
                permissions.put("android.permission.BLUETOOTH_CONNECT", new PermissionInfo(R.string.bluetooth_permission, R.drawable.ic_bluetooth, R.string.nearby_permission_description));
                permissions.put("android.permission.BLUETOOTH_SCAN", new PermissionInfo(R.string.bluetooth_permission, R.drawable.ic_bluetooth, R.string.nearby_permission_description));
                permissions.put("android.permission.BLUETOOTH_ADVERTISE", new PermissionInfo(R.string.bluetooth_permission, R.drawable.ic_bluetooth, R.string.nearby_permission_description));
                permissions.put("android.permission.PACKAGE_USAGE_STATS", new PermissionInfo(R.string.app_usage_permission, R.drawable.ic_doc_apk, R.string.app_usage_permission_description, false));
                permissions.put("android.permission.REQUEST_INSTALL_PACKAGES", new PermissionInfo(R.string.install_apps_permission, R.drawable.ic_doc_apk, R.string.app_install_permission_description, false));
                permissions.put("android.permission.PICTURE_IN_PICTURE", new PermissionInfo(R.string.pip_permission, R.drawable.ic_pip, R.string.pip_permission_description, false));
                permissions.put("android.permission.READ_MEDIA_IMAGES", new PermissionInfo(R.string.storage_permission, R.drawable.ic_root_image, R.string.storage_permission_description, true));
                permissions.put("android.permission.READ_MEDIA_VIDEO", new PermissionInfo(R.string.storage_permission, R.drawable.ic_root_video, R.string.storage_permission_description, true));
                permissions.put("android.permission.READ_MEDIA_AUDIO", new PermissionInfo(R.string.storage_permission, R.drawable.ic_root_audio, R.string.storage_permission_description, true));
                return permissions;
            case 13:
                // Repeats the kind 7 decision step for step, so kinds 7 and 13 return the same
                // flag for the same settings.
                SettingsActivity.Companion companion2 = SettingsActivity.Companion;
                boolean z2 = false;
                if (companion2.getDisplayTools()) {
                    if (!companion2.getAdvanceMode() && FeatureFlags.INSTANCE.isLimited()) {
                        DocumentsApplication.shared.prepare();
                        if (PrefsUtils.getBoolean("show_tools", false)) {
                            z2 = true;
                        }
                    } else {
                        z2 = true;
                    }
                }
                return Boolean.valueOf(z2);
            default:
                // Any other kind, including negative ones, returns Boolean.TRUE rather than
                // failing.
                return Boolean.TRUE;
        }
    }
}
