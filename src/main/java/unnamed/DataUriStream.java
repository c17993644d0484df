/*
 * Serves a data URI's payload as an InputStream, decoding its Base64 part once and caching the
 * bytes; anything it cannot decode is handed to the parent's openStream.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Pattern;

public final class DataUriStream extends DropboxApiHolder {
    public byte[] decodedBytes;

    @Override
    public final InputStream openStream() throws FileNotFoundException {
        byte[] decoded = null;
        if (this.decodedBytes == null) {
            String schemeSpecificPart = ((Uri) super.source).getSchemeSpecificPart();
            try {
                // Two shapes are accepted. A part starting directly with "base64," is decoded from
                // index 7 with flag 8. One matching DATA_URI_PATTERN is decoded after its first
                // "base64," marker with flag 0.
                if (schemeSpecificPart.startsWith("base64,")) {
                    decoded = Base64.decode(schemeSpecificPart.substring(7), 8);
                } else if (DataUriParser.DATA_URI_PATTERN.matcher(schemeSpecificPart).matches()) {
                    decoded = Base64.decode(schemeSpecificPart.substring(schemeSpecificPart.indexOf("base64,") + 7), 0);
                }
            } catch (IllegalArgumentException e) {
                Pattern pattern = DataUriParser.DATA_URI_PATTERN;
                Log.e("ut3", "Mailformed data URI: " + e);
                decoded = null;
            }
            this.decodedBytes = decoded;
            // A failed decode leaves the cache null, so each later call tries decoding again
            // before falling back.
            if (decoded == null) {
                return super.openStream();
            }
        }
        return new ByteArrayInputStream(this.decodedBytes);
    }

    public DataUriStream(int i, Object obj, Object obj2) {
        super(i, obj, obj2);
    }
}
