// Part of the loopback cloud server stand-in (LoopbackCloudServer): Microsoft Graph's OneDrive calls.
// Items are addressed as root, root:<path>: or items/<id>, followed by children, content or a search.
package cloudserver;

import cloudserver.LoopbackCloudServer.Account;
import cloudserver.LoopbackCloudServer.Call;
import cloudserver.LoopbackCloudServer.Node;

import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GraphApi {
    private final LoopbackCloudServer server;

    GraphApi(LoopbackCloudServer server) {
        this.server = server;
    }

    static JSONObject item(Node node) throws JSONException {
        // A folder's size is its own empty data here, so it is 0, while Graph gives a folder the
        // total size of what it holds; createdDateTime is the modified time, while Graph keeps the
        // creation time apart.
        JSONObject json = new JSONObject().put("id", node.handle).put("name", node.name)
                .put("size", node.data.length).put("lastModifiedDateTime", node.modifiedIso())
                .put("createdDateTime", node.modifiedIso());
        if (node.parent != null) {
            String above = node.parent.path();
            json.put("parentReference", new JSONObject().put("id", node.parent.handle)
                    .put("path", "/drive/root:" + (above.equals("/") ? "" : above)));
        }
        if (node.isFolder()) {
            json.put("folder", new JSONObject().put("childCount", node.children.size()));
        } else {
            json.put("file", new JSONObject());
        }
        return json;
    }

    private static Response notFound() throws JSONException {
        return LoopbackCloudServer.json(Response.Status.NOT_FOUND,
                new JSONObject().put("error", new JSONObject().put("code", "itemNotFound")));
    }

    Response serve(Call call) throws JSONException {
        Account account = call.account;
        String path = call.path;
        if (path.equals("/v1.0/me")) {
            return LoopbackCloudServer.json(new JSONObject().put("id", account.root.handle)
                    .put("displayName", account.email.substring(0, account.email.indexOf('@'))).put("mail", account.email));
        }
        if (path.equals("/v1.0/me/drive")) {
            return LoopbackCloudServer.json(new JSONObject().put("quota",
                    new JSONObject().put("total", server.quota).put("used", server.used(account))));
        }
        String rest = path.substring("/v1.0/me/drive".length());
        String itemPath = null;
        String suffix;
        Node node;
        if (rest.startsWith("/items/")) {
            String tail = rest.substring("/items/".length());
            int slash = tail.indexOf('/');
            suffix = slash < 0 ? "" : tail.substring(slash);
            node = account.nodes.get(slash < 0 ? tail : tail.substring(0, slash));
        } else if (rest.startsWith("/root:")) {
            String tail = rest.substring("/root:".length());
            int colon = tail.indexOf(':');
            itemPath = colon < 0 ? tail : tail.substring(0, colon);
            suffix = colon < 0 ? "" : tail.substring(colon + 1);
            node = account.find(itemPath);
        } else if (rest.startsWith("/root")) {
            suffix = rest.substring("/root".length());
            node = account.root;
        } else {
            return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + path);
        }
        if (suffix.equals("/content") && call.method == Method.PUT) {
            // A new file is made in its folder; one there is written anew.
            String parent = itemPath.substring(0, itemPath.lastIndexOf('/'));
            Node folder = account.find(parent);
            if (folder == null || !folder.isFolder()) return notFound();
            Node file = account.write(folder, itemPath.substring(itemPath.lastIndexOf('/') + 1), call.body);
            return LoopbackCloudServer.json(Response.Status.CREATED, item(file));
        }
        if (node == null) return notFound();
        if (suffix.startsWith("/search(q='")) {
            String query = suffix.substring("/search(q='".length(), suffix.lastIndexOf('\'')).replace('+', ' ');
            JSONArray found = new JSONArray();
            for (Node each : account.nodes.values()) {
                if (each.parent != null && each.name.contains(query)) found.put(item(each));
            }
            return LoopbackCloudServer.json(new JSONObject().put("value", found));
        }
        switch (suffix) {
            case "/children":
                if (call.method == Method.POST) {
                    JSONObject body = call.json();
                    String name = body.getString("name");
                    // On a name clash the new folder is given another name.
                    for (int i = 1; LoopbackCloudServer.child(node, name) != null; i++) name = body.getString("name") + " " + i;
                    return LoopbackCloudServer.json(Response.Status.CREATED, item(account.add(node, new Node(name, 1))));
                }
                JSONArray children = new JSONArray();
                for (Node child : node.children) children.put(item(child));
                // Children come back in one list with no @odata.nextLink, while Graph splits large
                // folders into pages.
                return LoopbackCloudServer.json(new JSONObject().put("value", children));
            case "/content":
                return node.isFolder() ? notFound() : LoopbackCloudServer.bytes(node.data);
            case "":
                if (call.method == Method.DELETE) {
                    account.remove(node);
                    return LoopbackCloudServer.noContent();
                }
                if (call.method == Method.PATCH) {
                    JSONObject body = call.json();
                    JSONObject reference = body.optJSONObject("parentReference");
                    if (reference != null) {
                        String id = reference.getString("id");
                        Node parent = id.startsWith("/") ? account.find(id) : account.nodes.get(id);
                        if (parent == null || !parent.isFolder()) return notFound();
                        node.parent.children.remove(node);
                        node.parent = parent;
                        parent.children.add(node);
                    }
                    if (body.has("name")) node.name = body.getString("name");
                }
                return LoopbackCloudServer.json(item(node));
            default:
                return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + path);
        }
    }
}
