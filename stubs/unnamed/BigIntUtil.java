// Stand-in for the app updater library's fetchers (the library is not served by the registries
// this project reaches): reads the newest version from an update file at a URL, as JSON
// {"latestVersion": "2.3.1", "latestVersionCode": 9} (type 6) or as XML
// <update><latestVersion>2.3.1</latestVersion><latestVersionCode>9</latestVersionCode></update>
// (type 5). App store pages can't be reached here: asking a store fails.
package unnamed;

import android.content.Context;
import android.util.Xml;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class BigIntUtil {
    private BigIntUtil() {
    }

    /** The update the file at url names; null when the file names no version. */
    public static UpdateInfo fetchFromUrl(int type, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        byte[] body;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        } finally {
            connection.disconnect();
        }
        String version = null;
        Integer versionCode = null;
        try {
            if (type == 5) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new ByteArrayInputStream(body), "UTF-8");
                String tag = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.END_TAG) {
                        tag = null;
                    } else if (event == XmlPullParser.TEXT && tag != null) {
                        if (tag.equals("latestVersion")) {
                            version = parser.getText().trim();
                        } else if (tag.equals("latestVersionCode")) {
                            versionCode = Integer.valueOf(parser.getText().trim());
                        }
                    }
                }
            } else {
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                version = json.optString("latestVersion", null);
                if (json.has("latestVersionCode")) {
                    versionCode = json.getInt("latestVersionCode");
                }
            }
        } catch (JSONException | XmlPullParserException | NumberFormatException e) {
            return null;
        }
        return version == null ? null : new UpdateInfo(version, versionCode);
    }

    /** App stores can't be reached here. */
    public static UpdateInfo fetchFromStore(Context context, int type) throws IOException {
        throw new IOException("No app store can be reached for update type " + type);
    }
}
