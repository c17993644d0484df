// Part of the loopback cloud server stand-in (LoopbackCloudServer): Google Drive v3's calls. Files are
// addressed by id ("root" is the account's top folder); a folder is a file of the folder type.
package cloudserver;

import cloudserver.LoopbackCloudServer.Account;
import cloudserver.LoopbackCloudServer.Call;
import cloudserver.LoopbackCloudServer.Node;

import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DriveApi {
    private static final String FOLDER = "application/vnd.google-apps.folder";

    static JSONObject file(Node node) throws JSONException {
        JSONObject json = new JSONObject().put("id", node.parent == null ? "root" : node.handle).put("name", node.name)
                .put("mimeType", node.isFolder() ? FOLDER : "application/octet-stream").put("modifiedTime", node.modifiedIso());
        if (!node.isFolder()) json.put("size", String.valueOf(node.data.length));
        return json;
    }

    private static Node byId(Account account, String id) {
        return id.equals("root") ? account.root : account.nodes.get(id);
    }

    private static Response notFound() throws JSONException {
        return LoopbackCloudServer.json(Response.Status.NOT_FOUND,
                new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "File not found")));
    }

    Response serve(Call call) throws JSONException {
        Account account = call.account;
        String path = call.path;
        if (path.equals("/drive/v3/about")) {
            // The quota is fixed here at a 1,000,000 byte limit with no usage. Drive reports the
            // account's real figures.
            if (String.valueOf(call.params.get("fields")).contains("storageQuota")) {
                return LoopbackCloudServer.json(new JSONObject().put("storageQuota",
                        new JSONObject().put("limit", 1_000_000L).put("usage", 0)));
            }
            return LoopbackCloudServer.json(new JSONObject().put("user", new JSONObject().put("permissionId", account.root.handle)
                    .put("displayName", account.email.substring(0, account.email.indexOf('@'))).put("emailAddress", account.email)));
        }
        if (path.equals("/upload/drive/v3/files")) {
            return upload(call);
        }
        if (path.equals("/drive/v3/files")) {
            if (call.method == Method.POST) {
                JSONObject body = call.json();
                Node parent = byId(account, body.getJSONArray("parents").getString(0));
                if (parent == null) return notFound();
                Node node = account.add(parent, new Node(body.getString("name"), FOLDER.equals(body.optString("mimeType")) ? 1 : 0));
                return LoopbackCloudServer.json(file(node));
            }
            // q is "'<id>' in parents and trashed = false".
            String query = call.params.get("q");
            // Only the parent id is read from q; the other terms and any paging are ignored. Drive
            // applies the whole query.
            Node folder = byId(account, query.substring(1, query.indexOf('\'', 1)));
            if (folder == null) return notFound();
            JSONArray files = new JSONArray();
            for (Node child : folder.children) files.put(file(child));
            return LoopbackCloudServer.json(new JSONObject().put("files", files));
        }
        if (!path.startsWith("/drive/v3/files/")) {
            return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + path);
        }
        Node node = byId(account, path.substring("/drive/v3/files/".length()));
        if (node == null) return notFound();
        if (call.method == Method.DELETE) {
            account.remove(node);
            return LoopbackCloudServer.noContent();
        }
        if (call.method == Method.PATCH) {
            JSONObject body = call.json();
            // Only the name changes. Drive's files.update can also move a file through addParents
            // and removeParents, which this stub ignores.
            if (body.has("name")) node.name = body.getString("name");
            return LoopbackCloudServer.json(file(node));
        }
        if ("media".equals(call.params.get("alt"))) {
            return node.isFolder() ? notFound() : LoopbackCloudServer.bytes(node.data);
        }
        return LoopbackCloudServer.json(file(node));
    }

    /** A multipart/related upload: the metadata part, then the content part. */
    private static Response upload(Call call) throws JSONException {
        // Only multipart uploads are accepted. Drive also takes media and resumable uploads.
        if (!"multipart".equals(call.params.get("uploadType"))) {
            return LoopbackCloudServer.error(Response.Status.BAD_REQUEST, "Only multipart uploads");
        }
        String type = call.headers.get("content-type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + "boundary=".length())).getBytes(StandardCharsets.UTF_8);
        byte[][] parts = new byte[2][];
        int start = indexOf(call.body, boundary, 0) + boundary.length;
        for (int i = 0; i < 2; i++) {
            int end = indexOf(call.body, boundary, start);
            byte[] part = Arrays.copyOfRange(call.body, start, end - 2);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
            parts[i] = Arrays.copyOfRange(part, indexOf(part, blank, 0) + blank.length, part.length);
            start = end + boundary.length;
        }
        JSONObject metadata = new JSONObject(new String(parts[0], StandardCharsets.UTF_8));
        Node folder = byId(call.account, metadata.getJSONArray("parents").getString(0));
        if (folder == null) return notFound();
        // Drive keeps files of the same name side by side.
        Node node = call.account.add(folder, new Node(metadata.getString("name"), 0));
        node.data = parts[1];
        return LoopbackCloudServer.json(file(node));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
