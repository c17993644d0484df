// Part of the loopback cloud server stand-in (LoopbackCloudServer): pCloud's calls, by folder and file
// numbers (folder 0 is the top). A file is read from a link on a content host that getfilelink gives;
// userinfo tells the account's email and quota.
package cloudserver;

import cloudserver.LoopbackCloudServer.Account;
import cloudserver.LoopbackCloudServer.Call;
import cloudserver.LoopbackCloudServer.Node;

import fi.iki.elonen.NanoHTTPD.Response;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PCloudApi {
    private final LoopbackCloudServer server;

    PCloudApi(LoopbackCloudServer server) {
        this.server = server;
    }

    static JSONObject metadata(Node node, boolean contents) throws JSONException {
        JSONObject json = new JSONObject().put("isfolder", node.isFolder()).put("name", node.name).put("path", node.path())
                .put(node.isFolder() ? "folderid" : "fileid", node.number)
                .put("modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(node.modified).atZone(ZoneOffset.UTC)));
        if (!node.isFolder()) json.put("size", node.data.length);
        if (contents) {
            JSONArray children = new JSONArray();
            for (Node child : node.children) children.put(metadata(child, false));
            json.put("contents", children);
        }
        return json;
    }

    /** The API answers 200 with a result number; 2005 and 2009 say the folder or file is not there. */
    private static Response result(int code, String error) throws JSONException {
        return LoopbackCloudServer.json(new JSONObject().put("result", code).put("error", error));
    }

    private static Response ok(JSONObject metadata) throws JSONException {
        return LoopbackCloudServer.json(new JSONObject().put("result", 0).put("metadata", metadata));
    }

    Response serve(Call call) throws JSONException, IOException {
        Account account = call.account;
        String folderId = call.params.get("folderid");
        String fileId = call.params.get("fileid");
        Node folder = folderId == null ? null : account.byNumber(Long.parseLong(folderId));
        Node file = fileId == null ? null : account.byNumber(Long.parseLong(fileId));
        if (folderId != null && (folder == null || !folder.isFolder())) return result(2005, "Directory does not exist.");
        if (fileId != null && (file == null || file.isFolder())) return result(2009, "File not found.");
        switch (call.path) {
            case "/listfolder":
                return ok(metadata(folder, true));
            case "/statfolder":
                return ok(metadata(folder, false));
            case "/stat":
                return ok(metadata(file, false));
            case "/createfolder":
                if (LoopbackCloudServer.child(folder, call.params.get("name")) != null) return result(2004, "File or folder alredy exists.");
                return ok(metadata(account.add(folder, new Node(call.params.get("name"), 1)), false));
            case "/deletefile":
            case "/deletefolderrecursive":
                account.remove(file != null ? file : folder);
                // Both deletes give only result 0 here, whereas pCloud returns the deleted file's
                // metadata for deletefile and counts of removed files and folders for
                // deletefolderrecursive.
                return LoopbackCloudServer.json(new JSONObject().put("result", 0));
            case "/renamefile":
            case "/renamefolder": {
                Node node = file != null ? file : folder;
                node.name = call.params.get("toname");
                return ok(metadata(node, false));
            }
            case "/getfilelink": {
                String link = UUID.randomUUID().toString();
                server.downloads.put(link, file);
                // This stub names one fixed host, whereas pCloud lists several hosts and an expiry
                // time for the link.
                return LoopbackCloudServer.json(new JSONObject().put("result", 0).put("path", "/dl/" + link + "/" + file.name)
                        .put("hosts", new JSONArray().put("c1.pcloud.com")));
            }
            case "/uploadfile": {
                String name = call.params.get("file");
                byte[] data = call.part("file");
                Node written = account.write(folder, name, data);
                // pCloud also returns a fileids array beside metadata, which this stub leaves out.
                return LoopbackCloudServer.json(new JSONObject().put("result", 0)
                        .put("metadata", new JSONArray().put(metadata(written, false))));
            }
            case "/userinfo":
                return LoopbackCloudServer.json(new JSONObject().put("result", 0).put("email", account.email)
                        .put("quota", server.quota).put("usedquota", server.used(account)));
            default:
                return LoopbackCloudServer.error(Response.Status.NOT_FOUND, "Unknown call " + call.path);
        }
    }
}
