package unnamed

import android.content.Context

/** A saved cloud account's row, as CloudRepository writes and reads it; its raw id is its root id ("<type>_<id>"). */
class CloudEntry(val id: Int, val context: Context, val title: String?, val type: String, val path: String) {
    var username: String? = null

    /** What restores the account's session (its provider's session key), stored encoded. */
    var password: String? = null

    /**
     * An unsaved account (id 0) gives just the type. Row 7 of "cloud_onedrive" gives
     * "cloud_onedrive_7".
     */
    val rawId: String
        get() = if (id == 0) type else type + "_" + id
}
