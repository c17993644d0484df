/*
 * Builds, on each call, either a new map from folder keys to icon pairs or an inverted lookup of
 * the map that MediaHelper.fileIcons yields. Each pair holds a drawable id first and a colour id
 * second. The inversion reads MediaHelper's map rather than building the table itself, so it
 * matches the table below only while that map holds the same entries.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * The folder icon tables of MediaHelper: a copy of cases 10 and 11 of AppConfigSupplier, a merged
 * supplier whose other cases can't compile. Kind 10 maps folder keys to (drawable, colour) pairs in
 * insertion order, storage_default_folder last as the generic entry; kind 11 inverts that map into a
 * drawable-to-key lookup.
 */
public final class FileIconSupplier implements Function0<Object> {
    public final int kind;

    public FileIconSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Each call builds and returns a new map, and nothing is cached here.
     */
    @Override
    public Object invoke() {
        // Only kind 10 builds the table. Any other kind, not just 11, falls through to the
        // inversion.
        if (kind == 10) {
            Integer homeIcon = Integer.valueOf(R.drawable.ic_root_home);
            // One colour id is shared by the home, playlist, library, recent, storage, USB, SD
            // card, HDD, device, downloads, received, app backup, screenshots and bookmarks
            // folders. Keys with a look of their own carry their own colour.
            Integer folderColor = Integer.valueOf(R.color.item_doc_pdf);
            // A LinkedHashMap keeps keys in the order they are put here, so iterating the result
            // follows this listing.
            Map<String, Pair> map = new LinkedHashMap<>();
            map.put("home_folder", new Pair(homeIcon, folderColor));
            map.put("audio_folder", new Pair(Integer.valueOf(R.drawable.ic_doc_audio), Integer.valueOf(R.color.item_doc_audio)));
            map.put("video_folder", new Pair(Integer.valueOf(R.drawable.ic_doc_video), Integer.valueOf(R.color.item_doc_video)));
            map.put("image_folder", new Pair(Integer.valueOf(R.drawable.ic_doc_image), Integer.valueOf(R.color.item_doc_image)));
            map.put("playlist_folder", new Pair(Integer.valueOf(R.drawable.ic_root_playlist), folderColor));
            map.put("library_folder", new Pair(Integer.valueOf(R.drawable.ic_root_folder), folderColor));
            map.put("recent_folder", new Pair(Integer.valueOf(R.drawable.ic_root_recent), folderColor));
            // storageIcon is a static field of DocumentsApplication rather than a resource
            // constant. This entry holds its value at the moment invoke runs, so a later change to
            // the field needs a new call.
            map.put("storage_folder", new Pair(Integer.valueOf(DocumentsApplication.storageIcon), folderColor));
            map.put("storage_usb_folder", new Pair(Integer.valueOf(R.drawable.ic_root_usb), folderColor));
            map.put("storage_sdcard_folder", new Pair(Integer.valueOf(R.drawable.ic_root_sdcard), folderColor));
            map.put("storage_hdd_folder", new Pair(Integer.valueOf(R.drawable.ic_root_hdd), folderColor));
            map.put("storage_device_folder", new Pair(Integer.valueOf(R.drawable.ic_root_hidden), folderColor));
            map.put("storage_rooted_folder", new Pair(Integer.valueOf(R.drawable.ic_root_root), Integer.valueOf(R.color.item_doc_rooted)));
            map.put("storage_downloads_folder", new Pair(Integer.valueOf(R.drawable.ic_root_download), folderColor));
            map.put("storage_received_folder", new Pair(Integer.valueOf(R.drawable.ic_root_received), folderColor));
            map.put("storage_app_backup_folder", new Pair(Integer.valueOf(R.drawable.ic_root_appbackup), folderColor));
            map.put("storage_screenshots_folder", new Pair(Integer.valueOf(R.drawable.ic_root_screenshot), folderColor));
            map.put("storage_bookmarks_folder", new Pair(Integer.valueOf(R.drawable.ic_root_bookmark), folderColor));
            // The four protocol-specific network keys and the generic network key share one client
            // colour, while mega gets a colour of its own.
            map.put("storage_network_smb_folder", new Pair(Integer.valueOf(R.drawable.ic_connection_smb), Integer.valueOf(R.color.item_connection_client)));
            map.put("storage_network_webdav_folder", new Pair(Integer.valueOf(R.drawable.ic_connection_webdav), Integer.valueOf(R.color.item_connection_client)));
            map.put("storage_network_ftp_folder", new Pair(Integer.valueOf(R.drawable.ic_connection_ftp), Integer.valueOf(R.color.item_connection_client)));
            map.put("storage_network_sftp_folder", new Pair(Integer.valueOf(R.drawable.ic_connection_sftp), Integer.valueOf(R.color.item_connection_client)));
            map.put("storage_network_folder", new Pair(Integer.valueOf(R.drawable.ic_connection_network), Integer.valueOf(R.color.item_connection_client)));
            map.put("storage_network_mega_folder", new Pair(Integer.valueOf(R.drawable.ic_connection_mega), Integer.valueOf(R.color.item_connection_mega)));
            // Every cloud key, the generic cloud key included, has its own colour.
            map.put("storage_cloud_gdrive_folder", new Pair(Integer.valueOf(R.drawable.ic_root_gdrive), Integer.valueOf(R.color.item_connection_gdrive)));
            map.put("storage_cloud_dropbox_folder", new Pair(Integer.valueOf(R.drawable.ic_root_dropbox), Integer.valueOf(R.color.item_connection_dropbox)));
            map.put("storage_cloud_onedrive_folder", new Pair(Integer.valueOf(R.drawable.ic_root_onedrive), Integer.valueOf(R.color.item_connection_onedrive)));
            map.put("storage_cloud_box_folder", new Pair(Integer.valueOf(R.drawable.ic_root_box), Integer.valueOf(R.color.item_connection_box)));
            map.put("storage_cloud_yandex_folder", new Pair(Integer.valueOf(R.drawable.ic_root_yandex), Integer.valueOf(R.color.item_connection_yandex)));
            map.put("storage_cloud_pcloud_folder", new Pair(Integer.valueOf(R.drawable.ic_root_pcloud), Integer.valueOf(R.color.item_connection_pcloud)));
            map.put("storage_cloud_folder", new Pair(Integer.valueOf(R.drawable.ic_root_cloud), Integer.valueOf(R.color.item_connection_cloud)));
            map.put("storage_social_whatsapp_folder", new Pair(Integer.valueOf(R.drawable.ic_root_whatsapp), Integer.valueOf(R.color.item_whatsapp)));
            map.put("storage_social_telegram_folder", new Pair(Integer.valueOf(R.drawable.ic_root_telegram), Integer.valueOf(R.color.item_telegram)));
            map.put("storage_social_instagram_folder", new Pair(Integer.valueOf(R.drawable.ic_root_instagram), Integer.valueOf(R.color.item_instagram)));
            map.put("storage_social_x_folder", new Pair(Integer.valueOf(R.drawable.ic_root_x), Integer.valueOf(R.color.item_x)));
            map.put("storage_social_viber_folder", new Pair(Integer.valueOf(R.drawable.ic_root_viber), Integer.valueOf(R.color.item_viber)));
            map.put("storage_social_wechat_folder", new Pair(Integer.valueOf(R.drawable.ic_root_wechat), Integer.valueOf(R.color.item_wechat)));
            map.put("storage_pro_folder", new Pair(Integer.valueOf(R.drawable.ic_premium), Integer.valueOf(R.color.colorPremium)));
            map.put("storage_default_folder", new Pair(Integer.valueOf(R.drawable.ic_doc_generic), Integer.valueOf(R.color.greyTextColor)));
            return map;
        }
        // If two keys share the same drawable, the later entry overwrites the earlier one.
        Map<Object, String> inverted = new LinkedHashMap<>();
        // The cast is unchecked. getValue must return a Map, and every value must be a Pair, or
        // the loop throws ClassCastException. Iteration follows that map's own order.
        for (Map.Entry<String, Pair> entry : ((Map<String, Pair>) MediaHelper.fileIcons.getValue()).entrySet()) {
            // getFirst is the drawable id, so the result maps a drawable back to the folder key
            // that uses it. For a repeated drawable, LinkedHashMap keeps the slot of its first
            // key: keys A then B with one drawable give a single entry in A's position, mapped to
            // B.
            inverted.put(entry.getValue().getFirst(), entry.getKey());
        }
        return inverted;
    }
}
