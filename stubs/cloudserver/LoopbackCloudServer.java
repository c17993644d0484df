// Stand-in for the cloud services' servers, which can't be had: a NanoHTTPD server on loopback that
// keeps each account's files in memory. It answers the MEGA client stand-in (stubs/unnamed/MegaClient:
// login, tree, quota, mkdir, move, rename, node, download) and the OAuth token endpoint that
// CloudAuthManager posts to (/oauth/authorize consents at once with a redirect carrying a code;
// /oauth/token gives a token for that code or for a refresh token).
package cloudserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoopbackCloudServer extends NanoHTTPD {

    /** A file or folder of an account. */
    static final class Node {
        final String handle = UUID.randomUUID().toString();
        String name;
        final int type;
        byte[] data = new byte[0];
        long modified = System.currentTimeMillis();
        Node parent;
        final List<Node> children = new ArrayList<>();

        Node(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    static final class Account {
        final String password;
        final Node root = new Node("Cloud Drive", 2);
        final Map<String, Node> nodes = new HashMap<>();

        Account(String password) {
            this.password = password;
            nodes.put(root.handle, root);
        }
    }

    public final long quota;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** Authorization codes handed out, and the tokens given for them. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    public LoopbackCloudServer(long quota) throws IOException {
        super("127.0.0.1", 0);
        this.quota = quota;
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public void addAccount(String email, String password) {
        accounts.put(email, new Account(password));
    }

    /** Puts a file at path ("/Docs/a.txt") into the account, making its folders. */
    public synchronized void putFile(String email, String path, byte[] data) {
        Account account = accounts.get(email);
        Node folder = account.root;
        String[] parts = path.replaceAll("^/+", "").split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            Node next = child(folder, parts[i]);
            if (next == null) {
                next = add(account, folder, new Node(parts[i], 1));
            }
            folder = next;
        }
        Node file = child(folder, parts[parts.length - 1]);
        if (file == null) {
            file = add(account, folder, new Node(parts[parts.length - 1], 0));
        }
        file.data = data;
    }

    /** An authorization code the sign-in stand-in hands on, as a provider's consent page would. */
    public String issueCode() {
        String code = UUID.randomUUID().toString();
        codes.put(code, "");
        return code;
    }

    private static Node child(Node folder, String name) {
        for (Node node : folder.children) {
            if (node.name.equals(name)) return node;
        }
        return null;
    }

    private static Node add(Account account, Node parent, Node node) {
        node.parent = parent;
        parent.children.add(node);
        account.nodes.put(node.handle, node);
        return node;
    }

    private static long used(Node node) {
        long sum = node.data.length;
        for (Node child : node.children) sum += used(child);
        return sum;
    }

    private static JSONObject toJson(Node node, boolean deep) throws JSONException {
        JSONObject json = new JSONObject().put("handle", node.handle).put("name", node.name).put("type", node.type)
                .put("size", node.data.length).put("modified", node.modified);
        if (deep && !node.children.isEmpty()) {
            JSONArray children = new JSONArray();
            for (Node child : node.children) children.put(toJson(child, true));
            json.put("children", children);
        }
        return json;
    }

    private static Response json(JSONObject json) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", json.toString());
    }

    private static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, "text/plain", message);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            String uri = session.getUri();
            if (uri.equals("/oauth/authorize")) {
                // Consent is given at once: back to the redirect uri with a new code.
                Response found = newFixedLengthResponse(Response.Status.REDIRECT, "text/plain", "");
                found.addHeader("Location", session.getParms().get("redirect_uri") + "?code=" + issueCode());
                return found;
            }
            if (uri.equals("/oauth/token")) {
                return token(session.getParms());
            }
            Account account = sessions.get(String.valueOf(session.getHeaders().get("x-session")));
            if (uri.equals("/login")) {
                JSONObject body = new JSONObject(files.get("postData"));
                Account found = accounts.get(body.getString("email"));
                if (found == null || !found.password.equals(body.getString("password"))) {
                    return error(Response.Status.UNAUTHORIZED, "Wrong email or password");
                }
                String key = UUID.randomUUID().toString();
                sessions.put(key, found);
                return json(new JSONObject().put("session", key));
            }
            if (account == null) {
                return error(Response.Status.UNAUTHORIZED, "No session");
            }
            if (uri.equals("/download")) {
                Node node = account.nodes.get(session.getParms().get("node"));
                if (node == null || node.type != 0) return error(Response.Status.NOT_FOUND, "No such file");
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                        new ByteArrayInputStream(node.data), node.data.length);
            }
            JSONObject body = new JSONObject(files.get("postData"));
            switch (uri) {
                case "/tree":
                    return json(toJson(account.root, true));
                case "/quota":
                    return json(new JSONObject().put("total", quota).put("used", used(account.root)));
                case "/node": {
                    Node node = account.nodes.get(body.getString("node"));
                    return node == null ? error(Response.Status.NOT_FOUND, "No such node") : json(toJson(node, false));
                }
                case "/mkdir": {
                    Node parent = account.nodes.get(body.getString("parent"));
                    if (parent == null || parent.type == 0) return error(Response.Status.NOT_FOUND, "No such folder");
                    if (child(parent, body.getString("name")) != null) return error(Response.Status.CONFLICT, "Exists");
                    return json(toJson(add(account, parent, new Node(body.getString("name"), 1)), false));
                }
                case "/move": {
                    Node node = account.nodes.get(body.getString("node"));
                    Node parent = account.nodes.get(body.getString("parent"));
                    if (node == null || parent == null || parent.type == 0) return error(Response.Status.NOT_FOUND, "No such node");
                    node.parent.children.remove(node);
                    node.parent = parent;
                    parent.children.add(node);
                    return json(toJson(node, false));
                }
                case "/rename": {
                    Node node = account.nodes.get(body.getString("node"));
                    if (node == null) return error(Response.Status.NOT_FOUND, "No such node");
                    node.name = body.getString("name");
                    node.modified = System.currentTimeMillis();
                    return json(toJson(node, false));
                }
                default:
                    return error(Response.Status.NOT_FOUND, "Unknown call " + uri);
            }
        } catch (Exception e) {
            return error(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    /** OAuth token endpoint: a code given by issueCode, or a refresh token given here, for a new token. */
    private Response token(Map<String, String> form) throws JSONException {
        String grant = form.get("grant_type");
        boolean known = "authorization_code".equals(grant) ? codes.remove(String.valueOf(form.get("code"))) != null
                : "refresh_token".equals(grant) && refreshTokens.remove(String.valueOf(form.get("refresh_token"))) != null;
        if (!known) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                    new JSONObject().put("error", "invalid_grant").toString());
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, access);
        return json(new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", 3600).put("token_type", "Bearer"));
    }

    /** Whether the server gave out this access token and it was not replaced since. */
    public boolean isValidToken(String access) {
        return refreshTokens.containsValue(access);
    }
}
