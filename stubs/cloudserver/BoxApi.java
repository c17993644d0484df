// Part of the loopback cloud server stand-in (LoopbackCloudServer): Box API 2.0's calls. Folders and
// files are addressed by id under /folders and /files ("0" is the top folder); an item tells the
// folders above it in its path_collection.
package cloudserver;

import cloudserver.LoopbackCloudServer.Account;
import cloudserver.LoopbackCloudServer.Call;
import cloudserver.LoopbackCloudServer.Node;

import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BoxApi {

    private static String id(Node node) {
        return node.parent == null ? "0" : node.handle;
    }

    static JSONObject item(Node node) throws JSONException {
        List<Node> above = new ArrayList<>();
        for (Node folder = node.parent; folder != null; folder = folder.parent) above.add(folder);
        Collections.reverse(above);
        JSONArray entries = new JSONArray();
        for (Node folder : above) {
            entries.put(new JSONObject().put("type", "folder").put("id", id(folder))
                    .put("name", folder.parent == null ? "All Files" : folder.name));
        }
        return new JSONObject().put("type", node.isFolder() ? "folder" : "file").put("id", id(node)).put("name", node.name)
                .put("size", node.data.length).put("modified_at", node.modifiedIso())
                .put("path_collection", new JSONObject().put("total_count", entries.length()).put("entries", entries));
    }

    private static Response status(Response.Status status, String code) throws JSONException {
        return LoopbackCloudServer.json(status, new JSONObject().put("type", "error").put("code", code));
    }

    private static Node byId(Account account, String id) {
        return id.equals("0") ? account.root : account.nodes.get(id);
    }

    Response serve(Call call) throws JSONException, IOException {
        Account account = call.account;
        String path = call.path;
        if (path.equals("/api/2.0/files/content")) {
            // attributes (name and parent id) and the file, as form parts.
            JSONObject attributes = new JSONObject(call.params.get("attributes"));
            Node folder = byId(account, attributes.getJSONObject("parent").getString("id"));
            if (folder == null) return status(Response.Status.NOT_FOUND, "not_found");
            if (LoopbackCloudServer.child(folder, attributes.getString("name")) != null) {
                return status(Response.Status.CONFLICT, "item_name_in_use");
            }
            byte[] data = call.part("file");
            Node file = account.write(folder, attributes.getString("name"), data);
            return LoopbackCloudServer.json(Response.Status.CREATED,
                    new JSONObject().put("total_count", 1).put("entries", new JSONArray().put(item(file))));
        }
        if (path.equals("/2.0/folders") && call.method == Method.POST) {
            JSONObject body = call.json();
            Node parent = byId(account, body.getJSONObject("parent").getString("id"));
            if (parent == null) return status(Response.Status.NOT_FOUND, "not_found");
            if (LoopbackCloudServer.child(parent, body.getString("name")) != null) {
                return status(Response.Status.CONFLICT, "item_name_in_use");
            }
            return LoopbackCloudServer.json(Response.Status.CREATED, item(account.add(parent, new Node(body.getString("name"), 1))));
        }
        String[] parts = path.split("/");
        // /2.0/folders/<id>[/items] or /2.0/files/<id>[/content]
        if (parts.length < 4 || !parts[2].equals("folders") && !parts[2].equals("files")) {
            return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + path);
        }
        Node node = byId(account, parts[3]);
        if (node == null || node.isFolder() != parts[2].equals("folders")) return status(Response.Status.NOT_FOUND, "not_found");
        if (parts.length > 4) {
            if (parts[4].equals("items")) {
                JSONArray entries = new JSONArray();
                // Every child is returned in one page and limit and offset are ignored. Box pages
                // a folder's items and reports offset and limit with them.
                for (Node child : node.children) entries.put(item(child));
                return LoopbackCloudServer.json(new JSONObject().put("total_count", entries.length()).put("entries", entries));
            }
            return LoopbackCloudServer.bytes(node.data);
        }
        if (call.method == Method.DELETE) {
            if (node.parent == null || node.isFolder() && !node.children.isEmpty() && !"true".equals(call.params.get("recursive"))) {
                return status(Response.Status.BAD_REQUEST, "folder_not_empty");
            }
            account.remove(node);
            return LoopbackCloudServer.noContent();
        }
        if (call.method == Method.PUT) {
            JSONObject body = call.json();
            JSONObject parent = body.optJSONObject("parent");
            if (parent != null) {
                Node folder = byId(account, parent.getString("id"));
                if (folder == null || !folder.isFolder()) return status(Response.Status.NOT_FOUND, "not_found");
                node.parent.children.remove(node);
                node.parent = folder;
                folder.children.add(node);
            }
            if (body.has("name")) node.name = body.getString("name");
        }
        return LoopbackCloudServer.json(item(node));
    }
}
