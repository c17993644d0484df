// Part of the loopback cloud server stand-in (LoopbackCloudServer): Yandex Disk's REST calls, resources
// by path ("disk:/a/b"), and the account's info. Bytes go down and up through one-time addresses on the
// downloader and uploader hosts, which the server answers without a token.
package cloudserver;

import cloudserver.LoopbackCloudServer.Account;
import cloudserver.LoopbackCloudServer.Call;
import cloudserver.LoopbackCloudServer.Node;

import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class YandexApi {
    private final LoopbackCloudServer server;

    YandexApi(LoopbackCloudServer server) {
        this.server = server;
    }

    static JSONObject resource(Node node, boolean items) throws JSONException {
        JSONObject json = new JSONObject().put("name", node.name).put("path", "disk:" + node.path())
                .put("type", node.isFolder() ? "dir" : "file").put("modified", node.modifiedIso());
        // In this stub, mime_type is always application/octet-stream, whereas Yandex Disk reports
        // the type it detects for each file.
        if (!node.isFolder()) json.put("size", node.data.length).put("mime_type", "application/octet-stream");
        if (items) {
            JSONArray children = new JSONArray();
            for (Node child : node.children) children.put(resource(child, false));
            // Every child comes back in one listing, and limit and offset are never read, unlike
            // Yandex Disk, which pages items (20 by default) and reports limit, offset and total
            // beside them.
            json.put("_embedded", new JSONObject().put("items", children).put("path", "disk:" + node.path()));
        }
        return json;
    }

    private static Response status(Response.Status status, String error) throws JSONException {
        return LoopbackCloudServer.json(status, new JSONObject().put("error", error));
    }

    private static String pathOf(String disk) {
        return disk == null ? null : disk.startsWith("disk:") ? disk.substring("disk:".length()) : disk;
    }

    Response serve(Call call) throws JSONException {
        Account account = call.account;
        if (call.path.equals("/info")) {
            return LoopbackCloudServer.json(new JSONObject().put("id", account.root.handle)
                    .put("login", account.email.substring(0, account.email.indexOf('@')))
                    .put("display_name", account.email.substring(0, account.email.indexOf('@'))).put("default_email", account.email));
        }
        if (call.path.equals("/v1/disk")) {
            return LoopbackCloudServer.json(new JSONObject().put("total_space", server.quota).put("used_space", server.used(account)));
        }
        String path = pathOf(call.params.get("path"));
        Node node = path == null ? null : account.find(path);
        switch (call.path) {
            case "/v1/disk/resources":
                if (call.method == Method.PUT) {
                    Node parent = account.find(path.substring(0, path.lastIndexOf('/')));
                    if (parent == null || !parent.isFolder()) return status(Response.Status.CONFLICT, "DiskPathDoesntExistsError");
                    if (node != null) return status(Response.Status.CONFLICT, "DiskPathPointsToExistentDirectoryError");
                    account.add(parent, new Node(path.substring(path.lastIndexOf('/') + 1), 1));
                    // The href is the path exactly as sent, whereas Yandex Disk answers 201 with
                    // an API link to the new resource plus method and templated.
                    return LoopbackCloudServer.json(Response.Status.CREATED, new JSONObject().put("href", call.params.get("path")));
                }
                if (node == null) return status(Response.Status.NOT_FOUND, "DiskNotFoundError");
                if (call.method == Method.DELETE) {
                    account.remove(node);
                    // Here a deletion always answers 204 at once, whereas Yandex Disk may answer
                    // 202 with an operation link when it removes a folder in the background.
                    return LoopbackCloudServer.noContent();
                }
                return LoopbackCloudServer.json(resource(node, node.isFolder()));
            case "/v1/disk/resources/move": {
                Node from = account.find(pathOf(call.params.get("from")));
                Node parent = account.find(path.substring(0, path.lastIndexOf('/')));
                if (from == null || parent == null || !parent.isFolder()) return status(Response.Status.NOT_FOUND, "DiskNotFoundError");
                if (node != null) return status(Response.Status.CONFLICT, "DiskResourceAlreadyExistsError");
                from.parent.children.remove(from);
                from.parent = parent;
                parent.children.add(from);
                from.name = path.substring(path.lastIndexOf('/') + 1);
                return LoopbackCloudServer.json(Response.Status.CREATED, new JSONObject().put("href", call.params.get("path")));
            }
            case "/v1/disk/resources/download": {
                if (node == null || node.isFolder()) return status(Response.Status.NOT_FOUND, "DiskNotFoundError");
                String link = UUID.randomUUID().toString();
                server.downloads.put(link, node);
                return LoopbackCloudServer.json(new JSONObject().put("href", "https://downloader.disk.yandex.ru/disk/" + link)
                        .put("method", "GET"));
            }
            case "/v1/disk/resources/upload": {
                if (node != null && !"true".equals(call.params.get("overwrite"))) {
                    return status(Response.Status.CONFLICT, "DiskResourceAlreadyExistsError");
                }
                Node parent = account.find(path.substring(0, path.lastIndexOf('/')));
                if (parent == null || !parent.isFolder()) return status(Response.Status.CONFLICT, "DiskPathDoesntExistsError");
                String link = UUID.randomUUID().toString();
                server.uploads.put(link, new String[]{account.email, path});
                return LoopbackCloudServer.json(new JSONObject().put("href", "https://uploader.disk.yandex.net/upload/" + link)
                        .put("method", "PUT"));
            }
            default:
                return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + call.path);
        }
    }
}
