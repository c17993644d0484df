package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiHandler extends WebRequestHandler {
    public static final Set operations = CollectionsUtils.setOf(new String[]{"delete", "create", "rename", "move", "copy"});
    public static final Set transferOperations = CollectionsUtils.setOf(new String[]{"move", "copy"});

    public static HttpResponse jsonError(int status, String error, String message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("error", error);
        json.put("message", message);
        String body = json.toString();
        body.getClass();
        HttpResponse response = BaseService.newResponse(2, "application/json", body);
        response.status = status;
        return response;
    }

    public static String readRequestBody(HttpSession session) throws IOException, CodedIOException {
        ByteBuffer requestBody;
        HashMap map = new HashMap();
        RandomAccessFile file = null;
        try {
            long contentLength = session.headers.containsKey("content-length")
                ? Long.parseLong((String) session.headers.get("content-length"))
                : session.headerEnd < session.readLength
                    ? session.readLength - session.headerEnd
                    : 0L;
            ByteArrayOutputStream byteArrayOutputStream = null;
            DataOutput dataOutput;
            // Small bodies stay in memory, larger ones go to a temporary file
            if (contentLength < 1024) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                dataOutput = new DataOutputStream(byteArrayOutputStream);
            } else {
                try {
                    CallbackBinding tempFileManager = session.tempFileManager;
                    TempFile tempFile = new TempFile((File) tempFileManager.target);
                    ((ArrayList) tempFileManager.holder).add(tempFile);
                    file = new RandomAccessFile(tempFile.file.getAbsolutePath(), "rw");
                    dataOutput = file;
                } catch (Exception e) {
                    throw new Error(e);
                }
            }
            byte[] buffer = new byte[512];
            while (session.readLength >= 0 && contentLength > 0) {
                session.readLength = session.inputStream.read(buffer, 0, (int) Math.min(contentLength, 512L));
                contentLength -= session.readLength;
                if (session.readLength > 0) {
                    dataOutput.write(buffer, 0, session.readLength);
                }
            }
            if (byteArrayOutputStream != null) {
                requestBody = ByteBuffer.wrap(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            } else {
                requestBody = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
                file.seek(0L);
            }
            if (StringUtils2.isEqual(3, session.method)) {
                ContentType contentType = new ContentType((String) session.headers.get("content-type"));
                String mimeType = contentType.mimeType;
                if (!"multipart/form-data".equalsIgnoreCase(mimeType)) {
                    byte[] bytes = new byte[requestBody.remaining()];
                    requestBody.get(bytes);
                    String text = new String(bytes, contentType.getEncoding()).trim();
                    if ("application/x-www-form-urlencoded".equalsIgnoreCase(mimeType)) {
                        HttpSession.decodeParameters(text, session.parameters);
                    } else if (text.length() != 0) {
                        map.put("postData", text);
                    }
                } else if (contentType.boundary != null) {
                    session.decodeMultipart(contentType, requestBody, session.parameters, map);
                } else {
                    throw new CodedIOException(13, "BAD REQUEST: Content type is multipart/form-data but boundary missing. Usage: GET /example/file.html");
                }
            } else if (StringUtils2.isEqual(2, session.method)) {
                map.put("content", session.saveToTempFile(requestBody, 0, requestBody.limit()));
            }
            return (String) map.get("postData");
        } finally {
            BaseService.closeQuietly(file);
        }
    }

    public static HttpResponse jsonSuccess(String key, String value) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", true);
        json.put(key, value);
        String body = json.toString();
        body.getClass();
        return BaseService.newResponse(2, "application/json", body);
    }

    @Override
    public final boolean matches(String path, Map map) {
        return StringMatchUtils.startsWith(path, "/api/", false);
    }

    @Override
    public final HttpResponse serve(HttpSession session, String path, Map map) throws JSONException {
        HttpResponse response;
        if (path.equals("/api/info")) {
            JSONObject deviceDetails = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) AppUtils.getDeviceDetails(context).entrySet()) {
                deviceDetails.put((String) entry.getKey(), (String) entry.getValue());
            }
            JSONObject sendCapabilities = new JSONObject();
            sendCapabilities.put("clipboardText", true);
            sendCapabilities.put("openHttpLink", true);
            sendCapabilities.put("maxTextLength", 100000);
            sendCapabilities.put("maxUrlLength", 8192);
            JSONObject capabilities = new JSONObject().put("send", sendCapabilities);
            JSONObject info = new JSONObject();
            ThemeProvider themeProvider = ThemeProviderHolder.instance;
            String deviceName = ThemeProvider.getWebUIConfig().deviceName;
            info.put("deviceName", deviceName == null ? "Android Device" : deviceName);
            info.put("appName", ThemeProvider.getWebUIConfig().appName);
            info.put("appVersion", ThemeProvider.getWebUIConfig().appVersion);
            info.put("primaryColor", ThemeProvider.getWebUIConfig().primaryColor);
            info.put("secondaryColor", ThemeProvider.getWebUIConfig().secondaryColor);
            info.put("isDarkTheme", ThemeProvider.getWebUIConfig().darkTheme);
            info.put("direction", ThemeProvider.getWebUIConfig().direction);
            info.put("deviceDetails", deviceDetails);
            info.put("capabilities", capabilities);
            String body = info.toString();
            body.getClass();
            return BaseService.newResponse(2, "application/json", body);
        }
        if (path.equals("/api/roots") || path.equals("/api/roots/")) {
            DocumentsLoaderHolder loaderHolder = WebFileIndex.getInstance();
            ArrayList roots = new ArrayList((ArrayList) loaderHolder.secondary);
            return BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().rootsToJson(roots));
        }
        if (path.equals("/api/operation") || path.equals("/api/operation/")) {
            if (session.method != 3) {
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
                String normalizedOperation = NameUtils.trim(operation).toString().toLowerCase(Locale.ROOT);
                normalizedOperation.getClass();
                String operationName = NameUtils.removePrefix(normalizedOperation, "operation_");
                String rootId = request.optString("rootId");
                String documentPath = request.optString("path");
                String destinationPath = request.optString("destinationPath");
                if (destinationPath.length() <= 0) {
                    destinationPath = null;
                }
                String destinationRootIdValue = request.optString("destinationRootId");
                String destinationRootId = destinationRootIdValue.length() > 0 ? destinationRootIdValue : null;
                // Only move and copy may target another root
                if (!operations.contains(operationName) || rootId.length() == 0 || documentPath.length() == 0 || (destinationRootId != null && !transferOperations.contains(operationName))) {
                    return jsonError(13, "invalid_request", "Invalid operation request");
                }
                return !WebFileIndex.getInstance().performOperation(normalizedOperation, rootId, documentPath, destinationPath, destinationRootId)
                    ? jsonError(29, "operation_failed", "Operation failed")
                    : jsonSuccess("operation", "operation_" + operationName);
            } catch (Exception e) {
                return jsonError(13, "invalid_request", "Invalid operation request");
            }
        }
        if (path.equals("/api/action") || path.equals("/api/action/")) {
            if (session.method != 3) {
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
                String normalizedAction = NameUtils.trim(action).toString().toLowerCase(Locale.ROOT);
                normalizedAction.getClass();
                String rootId = request.optString("rootId");
                String documentPath = request.optString("path");
                return (normalizedAction.length() == 0 || rootId.length() == 0 || documentPath.length() == 0)
                    ? jsonError(13, "invalid_request", "Invalid action request")
                    : !WebFileIndex.getInstance().performOpenAction(normalizedAction, rootId, documentPath)
                        ? jsonError(29, "action_failed", "Action failed")
                        : jsonSuccess("action", normalizedAction);
            } catch (Exception e) {
                return jsonError(13, "invalid_request", "Invalid action request");
            }
        }
        if (!path.equals("/api/send") && !path.equals("/api/send/")) {
            if (!StringMatchUtils.startsWith(path, "/api/root/", false)) {
                return notFound();
            }
            String rootPath = NameUtils.removePrefix(path, "/api");
            if (WebFileIndex.getInstance().findDocument(rootPath) == null) {
                response = jsonError(16, "not_found", "Path not found: ".concat(rootPath));
            } else {
                Listener2 document = WebFileIndex.getInstance().findDocument(rootPath);
                response = document != null && document.isDirectory()
                    ? BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().listToJsonForPath(rootPath))
                    : BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().getDocumentJson(rootPath));
            }
            return response;
        }
        if (session.method != 3) {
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
            String normalizedKind = NameUtils.trim(kind).toString().toLowerCase(Locale.ROOT);
            normalizedKind.getClass();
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

    public final HttpResponse sendClipboardText(String text) throws JSONException {
        ClipboardManager clipboardManager = null;
        if (text.length() == 0) {
            return jsonError(13, "invalid_request", "Text is required");
        }
        if (text.length() > 100000) {
            return jsonError(13, "text_too_large", "Text is too large");
        }
        Object systemService = context.getSystemService("clipboard");
        if (systemService instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) systemService;
        }
        if (clipboardManager == null) {
            return jsonError(29, "clipboard_unavailable", "Clipboard unavailable");
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("AnExplorer", text));
        return jsonSuccess("kind", "clipboard_text");
    }

    public final HttpResponse openLink(String url) throws JSONException {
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
                        uriOrNull = (Objects2.areEqual(lowerScheme, "http") || Objects2.areEqual(lowerScheme, "https")) ? uri : null;
                        if (uriOrNull != null) {
                            String host = uri.getHost();
                            if (host == null || NameUtils.isBlank(host) || uri.getUserInfo() != null) {
                                uriOrNull = null;
                            }
                        }
                    } catch (Exception e) {
                        uriOrNull = null;
                    }
                    break;
                } else {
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
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(uriOrNull.toString())).addFlags(268435456);
        viewIntent.getClass();
        if (viewIntent.resolveActivity(context.getPackageManager()) == null) {
            return jsonError(20, "no_link_handler", "No link handler available");
        }
        try {
            context.startActivity(viewIntent);
            return jsonSuccess("kind", "open_link");
        } catch (Exception e) {
            return jsonError(20, "send_failed", "Could not open link");
        }
    }

    public final HttpResponse notFound() throws JSONException {
        return jsonError(16, "not_found", "Endpoint not found");
    }

    public ApiHandler(Context context) {
        super(context);
    }
}
