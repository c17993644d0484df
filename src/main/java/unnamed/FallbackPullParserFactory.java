/*
 * Creates XML pull parsers and serializers. newPullParser tries PreferredPullParser first and
 * falls back to DefaultPullParser once construction throws, then applies the factory's enabled
 * features. newSerializer returns an XmlWriter whose output, stacks and tables are set to their
 * starting state.
 */
package unnamed;

import java.util.Enumeration;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class FallbackPullParserFactory extends XmlPullParserFactory {
    /**
     * Static, so one failed PreferredPullParser construction switches every factory in the process
     * to DefaultPullParser for all later calls.
     */
    public static boolean nativeParserEnabled = true;

    @Override
    public final XmlPullParser newPullParser() throws XmlPullParserException {
        DefaultPullParser parser = null;

        if (nativeParserEnabled) {
            try {
                parser = new PreferredPullParser();
                parser.configured = true;
            } catch (Exception e) {
                nativeParserEnabled = false;
            }
        }

        if (parser == null) {
            parser = new DefaultPullParser();
        }

        // Only features mapped to true are applied, so false or null entries leave the parser's
        // own defaults in place.
        Enumeration keys = features.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Boolean value = (Boolean) features.get(key);
            if (value != null && value) {
                parser.setFeature(key, true);
            }
        }
        return parser;
    }

    @Override
    public final XmlSerializer newSerializer() {
        // Output starts unset, so a caller must supply a destination before writing. The name,
        // prefix and count stacks start with room for 2 levels, and the key/value tables start
        // with 8 slots.
        XmlWriter kSoap2Writer = new XmlWriter();
        kSoap2Writer.output = null;
        kSoap2Writer.lineSeparator = "\n";
        kSoap2Writer.depth = 0;
        kSoap2Writer.nameStack = new String[2];
        kSoap2Writer.prefixStack = new String[2];
        kSoap2Writer.countStack = new int[2];
        kSoap2Writer.count = 0;
        kSoap2Writer.keyTable = new String[8];
        kSoap2Writer.valueTable = new String[8];
        return kSoap2Writer;
    }
}
