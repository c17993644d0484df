// Stand-in for the cloud services' servers, which can't be had: a NanoHTTPD server on loopback that
// keeps each account's files in memory. It answers the MEGA client stand-in (stubs/unnamed/MegaClient:
// login, tree, quota, mkdir, move, rename, remove, node, download) at its root, and the other services'
// calls under their hosts' names (the program's setting "cloud.api.url" sends https://graph.microsoft.com/...
// here as /graph.microsoft.com/...): Microsoft Graph, Google Drive v3, Dropbox v2, Box 2.0, pCloud and
// Yandex Disk, each in the shapes their clients read (GraphApi, DriveApi, DropboxApi, BoxApi, PCloudApi,
// YandexApi). Any address ending in /authorize (or Google's /auth) consents at once for the signed-in account with a redirect
// carrying a code (or refuses, with none signed in); one ending in /token (or pCloud's /oauth2_token) gives a token for that code or for a
// refresh token. A bearer token is that account's until it expires or is refreshed.
package cloudserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoopbackCloudServer extends NanoHTTPD {
    private static final AtomicLong NUMBERS = new AtomicLong();

    /** A file or folder of an account. */
    static final class Node {
        final String handle = UUID.randomUUID().toString();
        /** A number of its own, for the services that address nodes by numbers (0 is a root's). */
        final long number;
        String name;
        final int type;
        byte[] data = new byte[0];
        long modified = System.currentTimeMillis();
        Node parent;
        final List<Node> children = new ArrayList<>();

        Node(String name, int type) {
            this.name = name;
            this.type = type;
            this.number = type == 2 ? 0 : NUMBERS.incrementAndGet();
        }

        boolean isFolder() {
            return type != 0;
        }

        /** "/Docs/a.txt"; the root's is "/". */
        String path() {
            if (parent == null) return "/";
            String above = parent.path();
            return (above.equals("/") ? "" : above) + "/" + name;
        }

        String modifiedIso() {
            return Instant.ofEpochMilli(modified).toString();
        }
    }

    static final class Account {
        final String email;
        final String password;
        final Node root = new Node("Cloud Drive", 2);
        final Map<String, Node> nodes = new HashMap<>();

        Account(String email, String password) {
            this.email = email;
            this.password = password;
            nodes.put(root.handle, root);
        }

        Node find(String path) {
            Node node = root;
            for (String part : path.split("/")) {
                if (part.isEmpty()) continue;
                node = child(node, part);
                if (node == null) return null;
            }
            return node;
        }

        Node byNumber(long number) {
            for (Node node : nodes.values()) {
                if (node.number == number) return node;
            }
            return null;
        }

        Node add(Node parent, Node node) {
            node.parent = parent;
            parent.children.add(node);
            nodes.put(node.handle, node);
            return node;
        }

        void remove(Node node) {
            node.parent.children.remove(node);
            forget(node);
        }

        private void forget(Node node) {
            nodes.remove(node.handle);
            for (Node child : node.children) forget(child);
        }

        /** The file at the folder, written anew or made. */
        Node write(Node folder, String name, byte[] data) {
            Node file = child(folder, name);
            if (file == null) file = add(folder, new Node(name, 0));
            file.data = data;
            file.modified = System.currentTimeMillis();
            return file;
        }
    }

    /** One request: its address below the service's host, query, headers and body. */
    static final class Call {
        final Method method;
        final String path;
        final Map<String, String> params;
        final Map<String, String> headers;
        final byte[] body;
        final Map<String, String> files;
        final Account account;

        Call(Method method, String path, Map<String, String> params, Map<String, String> headers, byte[] body,
                Map<String, String> files, Account account) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.files = files;
            this.account = account;
        }

        /** A form's file part; NanoHTTPD keeps no file for an empty one. */
        byte[] part(String name) throws IOException {
            String path = files.get(name);
            return path == null || path.isEmpty() ? new byte[0] : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        }

        JSONObject json() throws JSONException {
            return new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
        }
    }

    public final long quota;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** Authorization codes handed out, for their accounts. */
    private final Map<String, Account> codes = new ConcurrentHashMap<>();
    /** Refresh tokens handed out, and the access token given with each. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Access tokens in force, for their accounts. */
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** Addresses handed out for one download or upload, by their token. */
    final Map<String, Node> downloads = new ConcurrentHashMap<>();
    final Map<String, String[]> uploads = new ConcurrentHashMap<>();
    private volatile Account signedIn;
    private final java.util.Set<String> expired = ConcurrentHashMap.newKeySet();

    public LoopbackCloudServer(long quota) throws IOException {
        super("127.0.0.1", 0);
        this.quota = quota;
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Adds the account; the first one added is the one signed in at the consent pages. */
    public void addAccount(String email, String password) {
        Account account = new Account(email, password);
        accounts.put(email, account);
        if (signedIn == null) signedIn = account;
    }

    /** The account whose consent the sign-in pages give, as a browser signed in to the service would; null refuses it. */
    public void signIn(String email) {
        signedIn = email == null ? null : accounts.get(email);
    }

    /** Puts a file at path ("/Docs/a.txt") into the account, making its folders. */
    public synchronized void putFile(String email, String path, byte[] data) {
        Account account = accounts.get(email);
        Node folder = account.root;
        String[] parts = path.replaceAll("^/+", "").split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            Node next = child(folder, parts[i]);
            if (next == null) {
                next = account.add(folder, new Node(parts[i], 1));
            }
            folder = next;
        }
        account.write(folder, parts[parts.length - 1], data);
    }

    /** The names in the account's folder at path, or null when there is none. */
    public synchronized List<String> list(String email, String path) {
        Node folder = accounts.get(email).find(path);
        if (folder == null) return null;
        List<String> names = new ArrayList<>();
        for (Node node : folder.children) names.add(node.name);
        return names;
    }

    /** The bytes of the account's file at path, or null when there is none. */
    public synchronized byte[] read(String email, String path) {
        Node file = accounts.get(email).find(path);
        return file == null || file.isFolder() ? null : file.data;
    }

    /** An authorization code the sign-in stand-in hands on, as a provider's consent page would. */
    public String issueCode() {
        String code = UUID.randomUUID().toString();
        codes.put(code, signedIn != null ? signedIn : new Account("", ""));
        return code;
    }

    /** The access token stops being taken, as one past its expiry is; its refresh token still serves. */
    public void expire(String access) {
        expired.add(access);
    }

    static Node child(Node folder, String name) {
        for (Node node : folder.children) {
            if (node.name.equals(name)) return node;
        }
        return null;
    }

    private static long used(Node node) {
        long sum = node.data.length;
        for (Node child : node.children) sum += used(child);
        return sum;
    }

    long used(Account account) {
        return used(account.root);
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

    static Response json(JSONObject json) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", json.toString());
    }

    static Response json(Response.Status status, JSONObject json) {
        return newFixedLengthResponse(status, "application/json", json.toString());
    }

    static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, "text/plain", message);
    }

    static Response bytes(byte[] data) {
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(data), data.length);
    }

    static Response noContent() {
        return newFixedLengthResponse(Response.Status.NO_CONTENT, "text/plain", "");
    }

    /** The request's body as it came; a form's parts are read into files and parameters instead. */
    private static byte[] readBody(IHTTPSession session, Map<String, String> files) throws IOException, ResponseException {
        String type = String.valueOf(session.getHeaders().get("content-type"));
        if (type.startsWith("multipart/form-data")) {
            session.parseBody(files);
            return new byte[0];
        }
        String length = session.getHeaders().get("content-length");
        int size = length == null ? 0 : Integer.parseInt(length);
        byte[] body = new byte[size];
        InputStream in = session.getInputStream();
        for (int read = 0; read < size; ) {
            int n = in.read(body, read, size - read);
            if (n < 0) break;
            read += n;
        }
        return body;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            byte[] body = readBody(session, files);
            String uri = session.getUri();
            if (uri.endsWith("/authorize") || uri.endsWith("/auth")) {
                // Consent is given at once: back to the redirect uri with a new code. With no account
                // signed in, consent is refused.
                Response found = newFixedLengthResponse(Response.Status.REDIRECT, "text/plain", "");
                // No state parameter is echoed back, unlike an OAuth provider, which returns the
                // one it was sent along with the code or error.
                found.addHeader("Location", session.getParms().get("redirect_uri") + (signedIn == null
                        ? "?error=access_denied&error_description=The%20user%20denied%20access" : "?code=" + issueCode()));
                return found;
            }
            if (uri.endsWith("/token") || uri.endsWith("/oauth2_token")) {
                Map<String, String> form = new HashMap<>(session.getParms());
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                return token(form);
            }
            int slash = uri.indexOf('/', 1);
            String host = slash > 0 ? uri.substring(1, slash) : "";
            if (host.contains(".")) {
                return service(session, host, uri.substring(slash), body, files);
            }
            return mega(session, uri, body);
        } catch (Exception e) {
            return error(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    private Response service(IHTTPSession session, String host, String path, byte[] body, Map<String, String> files)
            throws Exception {
        Map<String, String> params = session.getParms();
        // Addresses handed out for one transfer carry their own authorization.
        if (host.equals("downloader.disk.yandex.ru") || host.endsWith(".pcloud.com") && path.startsWith("/dl/")) {
            Node node = downloads.get(path.split("/")[2]);
            return node == null ? error(Response.Status.NOT_FOUND, "No such link") : bytes(node.data);
        }
        if (host.equals("uploader.disk.yandex.net")) {
            String[] target = uploads.remove(path.substring(path.lastIndexOf('/') + 1));
            if (target == null) return error(Response.Status.NOT_FOUND, "No such link");
            Account account = accounts.get(target[0]);
            Node folder = account.find(target[1].substring(0, target[1].lastIndexOf('/')));
            account.write(folder, target[1].substring(target[1].lastIndexOf('/') + 1), body);
            return newFixedLengthResponse(Response.Status.CREATED, "text/plain", "");
        }
        String authorization = String.valueOf(session.getHeaders().get("authorization"));
        String token = authorization.substring(authorization.indexOf(' ') + 1);
        Account account = expired.contains(token) ? null : tokens.get(token);
        if (account == null) {
            // This one body serves every service; each real service answers an unknown or expired
            // token in its own error shape.
            return json(Response.Status.UNAUTHORIZED, new JSONObject().put("error", "invalid_token"));
        }
        Call call = new Call(session.getMethod(), path, params, session.getHeaders(), body, files, account);
        switch (host) {
            case "graph.microsoft.com":
                return new GraphApi(this).serve(call);
            case "www.googleapis.com":
                return new DriveApi().serve(call);
            case "api.dropboxapi.com":
            case "content.dropboxapi.com":
                return new DropboxApi(this).serve(call);
            case "api.box.com":
            case "upload.box.com":
                return new BoxApi().serve(call);
            case "api.pcloud.com":
                return new PCloudApi(this).serve(call);
            case "cloud-api.yandex.net":
            case "login.yandex.ru":
                return new YandexApi(this).serve(call);
            default:
                return error(Response.Status.NOT_FOUND, "Unknown service " + host);
        }
    }

    private Response mega(IHTTPSession session, String uri, byte[] data) throws JSONException {
        Account account = sessions.get(String.valueOf(session.getHeaders().get("x-session")));
        if (uri.equals("/login")) {
            JSONObject body = new JSONObject(new String(data, StandardCharsets.UTF_8));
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
            return bytes(node.data);
        }
        JSONObject body = new JSONObject(new String(data, StandardCharsets.UTF_8));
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
                // A clash of names is refused here, while MEGA itself lets one folder hold items
                // of the same name.
                if (child(parent, body.getString("name")) != null) return error(Response.Status.CONFLICT, "Exists");
                return json(toJson(account.add(parent, new Node(body.getString("name"), 1)), false));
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
            case "/remove": {
                Node node = account.nodes.get(body.getString("node"));
                if (node == null || node.parent == null) return error(Response.Status.NOT_FOUND, "No such node");
                account.remove(node);
                return json(new JSONObject());
            }
            default:
                return error(Response.Status.NOT_FOUND, "Unknown call " + uri);
        }
    }

    /** OAuth token endpoint: a code given by issueCode, or a refresh token given here, for a new token. */
    private Response token(Map<String, String> form) throws JSONException {
        String grant = form.get("grant_type");
        Account account = null;
        // The client id, secret and redirect uri are not checked here, as a provider's token
        // endpoint checks them.
        if ("authorization_code".equals(grant)) {
            account = codes.remove(String.valueOf(form.get("code")));
        } else if ("refresh_token".equals(grant)) {
            // A refresh spends the refresh token and ends the access token given with it; Google,
            // for one, keeps the refresh token and lets the old access token run to its expiry.
            String old = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (old != null) account = tokens.remove(old);
        }
        if (account == null) {
            return json(Response.Status.BAD_REQUEST, new JSONObject().put("error", "invalid_grant"));
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, access);
        tokens.put(access, account);
        // expires_in is a fixed 3600, but no token ends with time; only expire() or a refresh ends
        // one.
        return json(new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", 3600).put("token_type", "Bearer"));
    }

    /** Whether the server gave out this access token and it is still taken. */
    public boolean isValidToken(String access) {
        return tokens.containsKey(access) && !expired.contains(access);
    }
}
