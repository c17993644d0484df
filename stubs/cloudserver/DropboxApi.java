// Part of the loopback cloud server stand-in (LoopbackCloudServer): Dropbox API v2's calls. Entries are
// addressed by path ("" is the top folder); the content calls carry their argument in Dropbox-API-Arg.
package cloudserver;

import cloudserver.LoopbackCloudServer.Account;
import cloudserver.LoopbackCloudServer.Call;
import cloudserver.LoopbackCloudServer.Node;

import fi.iki.elonen.NanoHTTPD.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DropboxApi {
    private final LoopbackCloudServer server;

    DropboxApi(LoopbackCloudServer server) {
        this.server = server;
    }

    static JSONObject metadata(Node node) throws JSONException {
        JSONObject json = new JSONObject().put(".tag", node.isFolder() ? "folder" : "file").put("name", node.name)
                .put("path_display", node.path()).put("path_lower", node.path().toLowerCase()).put("id", "id:" + node.handle);
        if (!node.isFolder()) json.put("size", node.data.length).put("server_modified", node.modifiedIso());
        return json;
    }

    /** The API's error: a 409 whose summary says what was wrong. */
    private static Response conflict(String summary) throws JSONException {
        return LoopbackCloudServer.json(Response.Status.CONFLICT, new JSONObject().put("error_summary", summary));
    }

    Response serve(Call call) throws JSONException {
        Account account = call.account;
        switch (call.path) {
            case "/2/users/get_current_account":
                return LoopbackCloudServer.json(new JSONObject().put("account_id", "dbid:" + account.root.handle)
                        .put("name", new JSONObject().put("display_name", account.email.substring(0, account.email.indexOf('@'))))
                        .put("email", account.email));
            case "/2/users/get_space_usage":
                return LoopbackCloudServer.json(new JSONObject().put("used", server.used(account))
                        .put("allocation", new JSONObject().put(".tag", "individual").put("allocated", server.quota)));
            case "/2/files/download": {
                // Paths are matched with exact case here, through Account.find, while Dropbox
                // looks paths up without regard to case.
                Node node = account.find(new JSONObject(call.headers.get("dropbox-api-arg")).getString("path"));
                if (node == null || node.isFolder()) return conflict("path/not_found/");
                Response response = LoopbackCloudServer.bytes(node.data);
                response.addHeader("Dropbox-API-Result", metadata(node).toString());
                return response;
            }
            case "/2/files/upload": {
                JSONObject arg = new JSONObject(call.headers.get("dropbox-api-arg"));
                String path = arg.getString("path");
                Node folder = account.find(path.substring(0, path.lastIndexOf('/')));
                if (folder == null || !folder.isFolder()) return conflict("path/not_found/");
                String name = path.substring(path.lastIndexOf('/') + 1);
                // Only autorename is read from the argument, and the mode is ignored, so without
                // autorename an existing file is written anew; Dropbox's default add mode refuses
                // that with a conflict error instead.
                if (LoopbackCloudServer.child(folder, name) != null && arg.optBoolean("autorename")) {
                    // "a.txt" becomes "a (1).txt".
                    int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
                    String base = name;
                    for (int i = 1; LoopbackCloudServer.child(folder, name) != null; i++) {
                        name = base.substring(0, dot) + " (" + i + ")" + base.substring(dot);
                    }
                }
                return LoopbackCloudServer.json(metadata(account.write(folder, name, call.body)));
            }
            default:
                break;
        }
        JSONObject body = call.json();
        switch (call.path) {
            case "/2/files/list_folder": {
                Node folder = account.find(body.getString("path"));
                if (folder == null || !folder.isFolder()) return conflict("path/not_found/");
                JSONArray entries = new JSONArray();
                for (Node child : folder.children) entries.put(metadata(child));
                // Every folder comes back whole, with has_more always false and an empty cursor,
                // while Dropbox splits long listings into pages that are continued through
                // list_folder/continue, which this stub does not answer.
                return LoopbackCloudServer.json(new JSONObject().put("entries", entries).put("has_more", false).put("cursor", ""));
            }
            case "/2/files/get_metadata": {
                Node node = account.find(body.getString("path"));
                return node == null ? conflict("path/not_found/") : LoopbackCloudServer.json(metadata(node));
            }
            case "/2/files/create_folder_v2": {
                String path = body.getString("path");
                Node parent = account.find(path.substring(0, path.lastIndexOf('/')));
                if (parent == null || !parent.isFolder()) return conflict("path/not_found/");
                if (account.find(path) != null) return conflict("path/conflict/folder/");
                Node folder = account.add(parent, new Node(path.substring(path.lastIndexOf('/') + 1), 1));
                return LoopbackCloudServer.json(new JSONObject().put("metadata", metadata(folder)));
            }
            case "/2/files/delete_v2": {
                Node node = account.find(body.getString("path"));
                if (node == null || node.parent == null) return conflict("path_lookup/not_found/");
                JSONObject gone = metadata(node);
                account.remove(node);
                return LoopbackCloudServer.json(new JSONObject().put("metadata", gone));
            }
            case "/2/files/move_v2": {
                Node node = account.find(body.getString("from_path"));
                String to = body.getString("to_path");
                Node parent = account.find(to.substring(0, to.lastIndexOf('/')));
                if (node == null || parent == null || !parent.isFolder()) return conflict("from_lookup/not_found/");
                if (account.find(to) != null) return conflict("to/conflict/");
                node.parent.children.remove(node);
                node.parent = parent;
                parent.children.add(node);
                node.name = to.substring(to.lastIndexOf('/') + 1);
                return LoopbackCloudServer.json(new JSONObject().put("metadata", metadata(node)));
            }
            default:
                return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + call.path);
        }
    }
}
