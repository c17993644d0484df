/*
 * Serves the JSON endpoints under "/api/" for NanoHTTPD requests. It returns device and theme info
 * and file-index roots, lists or describes documents under "/api/root/", runs file operations and
 * open actions, and handles "send" requests that copy text to the clipboard or open a web link.
 * serve checks paths in a fixed order. The POST-only endpoints read the body through
 * readRequestBody, parse it with org.json, trim and lowercase the selector field, validate it,
 * then hand the work to the WebFileIndex singleton. Results are wrapped by jsonSuccess or
 * jsonError, and unknown paths or wrong methods fall through to notFound.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiHandler extends WebRequestHandler {
    /**
     * Operation names accepted after an optional "operation_" prefix is removed, so
     * "OPERATION_Copy" is checked as "copy".
     */
    public static final Set operations = SetsKt.setOf(new String[]{"delete", "create", "rename", "move", "copy"});
    /**
     * The only operations allowed to carry a destinationRootId; any other operation that sends one
     * is rejected as invalid.
     */
    public static final Set transferOperations = SetsKt.setOf(new String[]{"move", "copy"});

    /**
     * Builds a body of the form {"error":..., "message":...} and sets the response status from the
     * numeric code through BaseService.status; callers pick the code, and this method passes it
     * through unchanged.
     */
    public static NanoHTTPD.Response jsonError(int status, String error, String message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("error", error);
        json.put("message", message);
        String body = json.toString();
        body.getClass();
        NanoHTTPD.Response response = BaseService.newResponse(2, "application/json", body);
        response.setStatus(BaseService.status(status));
        return response;
    }

    /** The request body as the library's session parses it: JSON bodies come back as postData. */
    public static String readRequestBody(NanoHTTPD.IHTTPSession session) throws IOException, NanoHTTPD.ResponseException {
        HashMap<String, String> map = new HashMap<>();
        session.parseBody(map);
        // parseBody fills the map, and the body is read from its "postData" entry; a missing entry
        // yields null, which every caller turns into a "body is required" error.
        return map.get("postData");
    }

    /**
     * Success bodies have the form {"success":true, key:value} and keep the default status,
     * because setStatus is not called here.
     */
    public static NanoHTTPD.Response jsonSuccess(String key, String value) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", true);
        json.put(key, value);
        String body = json.toString();
        body.getClass();
        return BaseService.newResponse(2, "application/json", body);
    }

    @Override
    public final boolean accepts(String path, Map map) {
        // The prefix match is case-sensitive and needs the trailing slash, so "/api" alone or
        // "/API/info" is not accepted.
        return StringsKt.startsWith(path, "/api/", false);
    }

    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String path, Map map) throws JSONException {
        NanoHTTPD.Response response;
        // There is no method check here, so any HTTP method receives the info document.
        if (path.equals("/api/info")) {
            JSONObject deviceDetails = new JSONObject();
            // Device details are copied as string pairs, and the casts throw ClassCastException if
            // a key or value is not a String.
            for (Map.Entry entry : (Set<Map.Entry>) AppUtils.getDeviceDetails(context).entrySet()) {
                deviceDetails.put((String) entry.getKey(), (String) entry.getValue());
            }
            JSONObject sendCapabilities = new JSONObject();
            sendCapabilities.put("clipboardText", true);
            sendCapabilities.put("openHttpLink", true);
            // These advertised limits match the checks in sendClipboardText (100000 characters)
            // and openLink (8192 characters), so a change to one must be made in both places.
            sendCapabilities.put("maxTextLength", 100000);
            sendCapabilities.put("maxUrlLength", 8192);
            JSONObject capabilities = new JSONObject().put("send", sendCapabilities);
            JSONObject info = new JSONObject();
            String deviceName = WebUIConfig.getWebUIConfig().deviceName;
            info.put("deviceName", deviceName == null ? "Android Device" : deviceName);
            info.put("appName", WebUIConfig.getWebUIConfig().appName);
            info.put("appVersion", WebUIConfig.getWebUIConfig().appVersion);
            info.put("primaryColor", WebUIConfig.getWebUIConfig().primaryColor);
            info.put("secondaryColor", WebUIConfig.getWebUIConfig().secondaryColor);
            info.put("isDarkTheme", WebUIConfig.getWebUIConfig().darkTheme);
            info.put("direction", WebUIConfig.getWebUIConfig().direction);
            info.put("deviceDetails", deviceDetails);
            info.put("capabilities", capabilities);
            String body = info.toString();
            body.getClass();
            return BaseService.newResponse(2, "application/json", body);
        }
        if (path.equals("/api/roots") || path.equals("/api/roots/")) {
            // The roots are copied into a new list before serialization, so the JSON is built from
            // a snapshot of the index's roots.
            ArrayList roots = new ArrayList(WebFileIndex.getInstance().roots);
            return BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().rootsToJson(roots));
        }
        if (path.equals("/api/operation") || path.equals("/api/operation/")) {
            // A non-POST request gets the same not_found response as an unknown path, not a method
            // error.
            if (session.getMethod() != NanoHTTPD.Method.POST) {
                return notFound();
            }
            try {
                String body = readRequestBody(session);
                if (body == null) {
                    return jsonError(13, "invalid_request", "Operation body is required");
                }
                JSONObject request = new JSONObject(body);
                String operation = request.optString("operation");
                operation.getClass();
                // For example, " Operation_Move " becomes "operation_move" here and "move" after
                // the prefix is removed.
                String normalizedOperation = StringsKt.trim((CharSequence) operation).toString().toLowerCase(Locale.ROOT);
                normalizedOperation.getClass();
                String operationName = StringsKt.removePrefix(normalizedOperation, "operation_");
                String rootId = request.optString("rootId");
                String documentPath = request.optString("path");
                String destinationPath = request.optString("destinationPath");
                // Empty destination fields are turned into null, so performOperation receives
                // "absent" instead of an empty string.
                if (destinationPath.length() <= 0) {
                    destinationPath = null;
                }
                String destinationRootIdValue = request.optString("destinationRootId");
                String destinationRootId = destinationRootIdValue.length() > 0 ? destinationRootIdValue : null;
                // Only move and copy may target another root
                if (!operations.contains(operationName) || rootId.length() == 0 || documentPath.length() == 0 || (destinationRootId != null && !transferOperations.contains(operationName))) {
                    return jsonError(13, "invalid_request", "Invalid operation request");
                }
                // The success body puts the prefix back onto the checked name, so "move" is
                // reported as "operation_move".
                return !WebFileIndex.getInstance().performOperation(normalizedOperation, rootId, documentPath, destinationPath, destinationRootId)
                    ? jsonError(29, "operation_failed", "Operation failed")
                    : jsonSuccess("operation", "operation_" + operationName);
            } catch (Exception e) {
                // Any failure, including malformed JSON or an error while parsing the body,
                // collapses into the same invalid_request response.
                return jsonError(13, "invalid_request", "Invalid operation request");
            }
        }
        if (path.equals("/api/action") || path.equals("/api/action/")) {
            if (session.getMethod() != NanoHTTPD.Method.POST) {
                return notFound();
            }
            try {
                String body = readRequestBody(session);
                if (body == null) {
                    return jsonError(13, "invalid_request", "Action body is required");
                }
                JSONObject request = new JSONObject(body);
                String action = request.optString("action");
                action.getClass();
                String normalizedAction = StringsKt.trim((CharSequence) action).toString().toLowerCase(Locale.ROOT);
                normalizedAction.getClass();
                String rootId = request.optString("rootId");
                String documentPath = request.optString("path");
                // The action name is not checked against a fixed set here; any non-empty
                // normalized action goes to performOpenAction, whose boolean result decides
                // between action_failed and success.
                return (normalizedAction.length() == 0 || rootId.length() == 0 || documentPath.length() == 0)
                    ? jsonError(13, "invalid_request", "Invalid action request")
                    : !WebFileIndex.getInstance().performOpenAction(normalizedAction, rootId, documentPath)
                        ? jsonError(29, "action_failed", "Action failed")
                        : jsonSuccess("action", normalizedAction);
            } catch (Exception e) {
                return jsonError(13, "invalid_request", "Invalid action request");
            }
        }
        // Every remaining path other than "/api/send" is handled in this branch, and only the
        // "/api/root/" prefix is served from it.
        if (!path.equals("/api/send") && !path.equals("/api/send/")) {
            if (!StringsKt.startsWith(path, "/api/root/", false)) {
                return notFound();
            }
            // Only "/api" is removed, so "/api/root/abc/x" is looked up in the index as
            // "/root/abc/x".
            String rootPath = StringsKt.removePrefix(path, "/api");
            // A path the index cannot resolve returns not_found, with the looked-up path in the
            // message.
            if (WebFileIndex.getInstance().findDocument(rootPath) == null) {
                response = jsonError(16, "not_found", "Path not found: ".concat(rootPath));
            } else {
                File document = WebFileIndex.getInstance().findDocument(rootPath);
                // A directory returns its listing JSON; any other document returns that document's
                // own JSON.
                response = document != null && document.isDirectory()
                    ? BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().listToJsonForPath(rootPath))
                    : BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().getDocumentJson(rootPath));
            }
            return response;
        }
        if (session.getMethod() != NanoHTTPD.Method.POST) {
            return notFound();
        }
        try {
            String body = readRequestBody(session);
            if (body == null) {
                return jsonError(13, "invalid_request", "Send body is required");
            }
            JSONObject request = new JSONObject(body);
            String kind = request.optString("kind");
            kind.getClass();
            String normalizedKind = StringsKt.trim((CharSequence) kind).toString().toLowerCase(Locale.ROOT);
            normalizedKind.getClass();
            // Dispatch uses the trimmed, lowercased kind, so "Open_Link" works. An unknown kind
            // gets unsupported_kind, while a missing url or text field arrives as an empty string
            // and is rejected by the called method.
            return switch (normalizedKind) {
                case "open_link" -> {
                    String url = request.optString("url");
                    url.getClass();
                    yield openLink(url);
                }
                case "clipboard_text" -> {
                    String text = request.optString("text");
                    text.getClass();
                    yield sendClipboardText(text);
                }
                default -> jsonError(13, "unsupported_kind", "Unsupported send kind");
            };
        } catch (Exception e) {
            return jsonError(13, "invalid_request", "Invalid send request");
        }
    }

    /**
     * Checks run in this order: empty text, then the length limit, then the clipboard service.
     * Length counts UTF-16 chars, so 100000 passes and 100001 is rejected with text_too_large.
     */
    public final NanoHTTPD.Response sendClipboardText(String text) throws JSONException {
        ClipboardManager clipboardManager = null;
        if (text.length() == 0) {
            return jsonError(13, "invalid_request", "Text is required");
        }
        if (text.length() > 100000) {
            return jsonError(13, "text_too_large", "Text is too large");
        }
        Object systemService = context.getSystemService("clipboard");
        // The instanceof test covers both a null service and an unexpected type, and either case
        // leads to clipboard_unavailable.
        if (systemService instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) systemService;
        }
        if (clipboardManager == null) {
            return jsonError(29, "clipboard_unavailable", "Clipboard unavailable");
        }
        // The primary clip is replaced with a plain-text clip holding the received text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("AnExplorer", text));
        return jsonSuccess("kind", "clipboard_text");
    }

    /**
     * A link is accepted only if it is 1 to 8192 characters long and contains no ISO control
     * character. It must also parse as a java.net.URI with an http or https scheme in any case, a
     * non-blank host and no user info. Any other input gets invalid_url.
     */
    public final NanoHTTPD.Response openLink(String url) throws JSONException {
        URI uriOrNull;
        if (url.length() != 0 && url.length() <= 8192) {
            int index = 0;
            while (true) {
                if (index >= url.length()) {
                    // Only http(s) links with a host and without user info are opened
                    try {
                        URI uri = new URI(url);
                        String scheme = uri.getScheme();
                        String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                        uriOrNull = (Intrinsics.areEqual(lowerScheme, "http") || Intrinsics.areEqual(lowerScheme, "https")) ? uri : null;
                        if (uriOrNull != null) {
                            String host = uri.getHost();
                            if (host == null || StringsKt.isBlank(host) || uri.getUserInfo() != null) {
                                uriOrNull = null;
                            }
                        }
                    } catch (Exception e) {
                        // A URISyntaxException or any other parse failure is treated as an invalid
                        // URL instead of an error.
                        uriOrNull = null;
                    }
                    break;
                } else {
                    // The scan covers every character before parsing, so a tab or newline anywhere
                    // in the URL rejects it.
                    if (Character.isISOControl(url.charAt(index))) {
                        uriOrNull = null;
                        break;
                    }
                    index++;
                }
            }
        } else {
            uriOrNull = null;
        }
        if (uriOrNull == null) {
            return jsonError(13, "invalid_url", "Invalid URL");
        }
        // The checked java.net.URI is turned back into an Android Uri. FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from a plain Context and not from an Activity.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(uriOrNull.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.getClass();
        // When no activity can handle the intent, the request fails with no_link_handler before
        // any start is attempted.
        if (viewIntent.resolveActivity(context.getPackageManager()) == null) {
            return jsonError(20, "no_link_handler", "No link handler available");
        }
        try {
            context.startActivity(viewIntent);
            return jsonSuccess("kind", "open_link");
        } catch (Exception e) {
            // An exception from startActivity is reported as send_failed, using the same status
            // code as no_link_handler.
            return jsonError(20, "send_failed", "Could not open link");
        }
    }

    public final NanoHTTPD.Response notFound() throws JSONException {
        return jsonError(16, "not_found", "Endpoint not found");
    }

    /**
     * The context is passed to WebRequestHandler, and the inherited context field is what this
     * class uses for device details, the clipboard and starting activities.
     */
    public ApiHandler(Context context) {
        super(context);
    }
}
