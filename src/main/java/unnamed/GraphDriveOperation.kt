/*
 * Builds and sends one Microsoft Graph drive request for the signed-in user's drive: either a POST
 * that creates a folder or a PATCH on an existing item. The public constructor chosen fixes the
 * kind, and invoke dispatches on that kind. Each path derives parent locations from
 * slash-separated strings, builds a JSON body, runs it through the client's HTTP executor and
 * turns the response into a CloudFile via OneDriveClient.parseItem.
 */
package unnamed

import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class GraphDriveOperation private constructor(
    private val kind: Kind,
    private val parentPath: String,
    private val path: String,
    private val client: OneDriveClient,
) {

    /**
     * The single-path constructor selects folder creation and leaves parentPath empty, since
     * runCreateFolder derives its own parent from path.
     */
    constructor(path: String, client: OneDriveClient) : this(Kind.CREATE_FOLDER, "", path, client)
    constructor(parentPath: String, path: String, client: OneDriveClient) : this(Kind.MOVE, parentPath, path, client)

    /**
     * The when has no else branch, so adding a Kind forces a new branch here.
     */
    operator fun invoke(): Result<CloudFile> = when (kind) {
        Kind.CREATE_FOLDER -> runCreateFolder()
        Kind.MOVE -> runMove()
    }

    private fun runCreateFolder(): Result<CloudFile> {
        val normalizedPath = path.removeSuffix("/")
        // For "/a/b/" the trimmed path is "/a/b" and the index is 2, giving parent "/a"; for "/a"
        // the index is 0, giving "/".
        val separatorIndex = normalizedPath.lastIndexOf("/")
        // Top-level items (no separator past the first character) live under the root folder
        val parentPath = if (separatorIndex <= 0) "/" else normalizedPath.take(separatorIndex)
        val folderName = nameFromPath(path)

        val url = when {
            // A parent starting with "/" is addressed by path between "root:" and ":"; anything
            // else is used as an item id.
            parentPath == "/" || parentPath.isEmpty() ->
                "https://graph.microsoft.com/v1.0/me/drive/root/children"
            parentPath.startsWith("/") ->
                "https://graph.microsoft.com/v1.0/me/drive/root:$parentPath:/children"
            else -> "https://graph.microsoft.com/v1.0/me/drive/items/$parentPath/children"
        }

        val payload = JSONObject().apply {
            put("name", folderName)
            put("folder", JSONObject())
            // Graph picks a new name instead of failing when a sibling already has this name.
            put("@microsoft.graph.conflictBehavior", "rename")
        }

        val request = Request.Builder()
            .url(url)
            .method("POST", payload.toString().toRequestBody("application/json".toMediaType()))
            .build()

        // A failed execute passes through unchanged, and mapCatching turns an exception thrown by
        // parseItem into a failure.
        return client.httpClient.execute(request).mapCatching {
            OneDriveClient.parseItem("", it)
        }
    }

    private fun runMove(): Result<CloudFile> {
        // Uri.encode keeps "/" unescaped so the path segments survive in the URL.
        val destinationUrl = if (parentPath.startsWith("/")) {
            "https://graph.microsoft.com/v1.0/me/drive/root:${Uri.encode(parentPath, "/")}"
        } else {
            "https://graph.microsoft.com/v1.0/me/drive/items/$parentPath"
        }

        val trimmedPath = path.removeSuffix("/")
        val pathSeparator = trimmedPath.lastIndexOf("/")
        // For path "/a/b.txt" this gives "/a"; for parentPath "/c/d" the next lines give "/c".
        val currentRemotePath = if (pathSeparator <= 0) "/" else trimmedPath.take(pathSeparator)
        val trimmedParent = parentPath.removeSuffix("/")
        val parentSeparator = trimmedParent.lastIndexOf("/")
        val targetRemotePath = if (parentSeparator > 0) trimmedParent.take(parentSeparator) else "/"
        val payload = JSONObject().apply {
            // A move to another folder names the new parent, by its path; a rename in place sends
            // the name alone.
            if (currentRemotePath != targetRemotePath) {
                put(
                    "parentReference",
                    JSONObject().apply {
                        // When currentRemotePath is "/", removing the suffix leaves just
                        // "/drive/root:".
                        put("path", "/drive/root:" + currentRemotePath.removeSuffix("/"))
                    }
                )
            }
            // The name is sent in both cases, so a move to another folder also applies the last
            // segment of path.
            put("name", nameFromPath(path))
        }

        val request = Request.Builder()
            .url(destinationUrl)
            .method("PATCH", payload.toString().toRequestBody("application/json".toMediaType()))
            .build()

        return client.httpClient.execute(request).mapCatching {
            OneDriveClient.parseItem("", it)
        }
    }

    private enum class Kind { CREATE_FOLDER, MOVE }
}
