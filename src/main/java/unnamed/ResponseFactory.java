/*
 * Implements many small interfaces at once, with some answers chosen by the int type field set in
 * each constructor. Static helpers build ByteArrayBody values from bytes or strings. getEnumValue
 * maps wire numbers to ad-related enums depending on type. Most other methods return fixed
 * answers: crypto type 1, duration -1, an unseekable map, no supported formats, a reader producing
 * EncryptedSessionMessage values, and a toString that changes only for type 12.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.HashMap;

import ads_mobile_sdk.AdFormat;
import ads_mobile_sdk.AdTag;
import ads_mobile_sdk.TailoredWarning;

import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;

public class ResponseFactory
implements ResultProvider,
EnumValueMap,
StreamSeeker,
StatusPredicate,
SubtitleFormatFactory,
SpeculativeLoadingConfigBoundaryInterface,
RangeCopier,
PacketReader,
ScrollCallback,
SharingStrategy,
CueBehaviorProvider {
    public static ResponseFactory instance;
    public final int type;

    /**
     * The default constructor sets type 6, which getEnumValue treats like any unlisted type.
     */
    public ResponseFactory() {
        this.type = 6;
        new HashMap<>();
    }

    public ResponseFactory(int n) {
        this.type = n;
    }

    /**
     * Sets type 4 whatever owner and n are.
     */
    public ResponseFactory(FactoryOwner owner, int n) {
        this.type = 4;
    }

    /**
     * Checks that byteCount fits within content from offset 0 before wrapping the array.
     */
    public static ByteArrayBody create(int byteCount, MediaType mediaType, byte[] content) {
        Checks.checkOffsetAndCount(content.length, 0L, byteCount);
        return new ByteArrayBody(byteCount, mediaType, content);
    }

    /**
     * Encodes text with the charset declared in contentType, or with CharsetUtil.DEFAULT_CHARSET
     * when none is declared. A type without a charset is re-parsed with "; charset=utf-8" appended
     * and becomes null if that parse fails. Example: text/plain becomes "text/plain;
     * charset=utf-8" while the bytes still use DEFAULT_CHARSET.
     */
    public static ByteArrayBody fromString(String text, MediaType contentType) {
        Charset charSet = CharsetUtil.DEFAULT_CHARSET;
        if (contentType != null) {
            Charset declared = MediaType.charsetOf(contentType);
            if (declared == null) {
                String withCharset = contentType + "; charset=utf-8";
                try {
                    contentType = MediaTypeParser.parse(withCharset);
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    contentType = null;
                }
            } else {
                charSet = declared;
            }
        }
        byte[] bytes = text.getBytes(charSet);
        return ResponseFactory.create(bytes.length, contentType, bytes);
    }

    public static ByteArrayBody createWithDefaults(int mask, MediaType mediaType, byte[] content) {
        // Bit 1 of mask drops the media type; for example, mask 1 yields a body with a null type.
        // The whole content array is used either way.
        MediaType effectiveType = (mask & 1) != 0 ? null : mediaType;
        return ResponseFactory.create(content.length, effectiveType, content);
    }

    @Override
    public int getCryptoType(TrackFormat format) {
        return 1;
    }

    @Override
    public long getDurationUs(RandomAccessInput randomAccessInput) {
        return -1L;
    }

    @Override
    public Object getEnumValue(int number) {
        Enum value = null;
        // Type 22 maps to AdTag, 25 to AdFormat and every other type to TailoredWarning. Unknown
        // numbers give UNRECOGNIZED for the first two and UNSPECIFIED for TailoredWarning.
        switch (this.type) {
            case 22:
                if (number == 0) {
                    value = AdTag.TAG_UNKNOWN;
                }
                // Only 0 is a known AdTag number, so any other number, such as 3, returns
                // AdTag.UNRECOGNIZED.
                return value == null ? AdTag.UNRECOGNIZED : value;
            case 25:
                switch (number) {
                    case 0:
                        value = AdFormat.FORMAT_UNKNOWN;
                        break;
                    case 1:
                        value = AdFormat.FORMAT_BANNER;
                        break;
                    case 2:
                        value = AdFormat.FORMAT_INTERSTITIAL;
                        break;
                    case 3:
                        value = AdFormat.FORMAT_REWARDED;
                        break;
                    case 4:
                        value = AdFormat.FORMAT_REWARDED_INTERSTITIAL;
                        break;
                    case 5:
                        value = AdFormat.FORMAT_APP_OPEN;
                        break;
                    case 6:
                        value = AdFormat.FORMAT_NATIVE;
                        break;
                    case 7:
                        value = AdFormat.FORMAT_ICON;
                        break;
                    case 8:
                        value = AdFormat.FORMAT_SWIPEABLE_INTERSTITIAL;
                        break;
                    default:
                        break;
                }
                return value == null ? AdFormat.UNRECOGNIZED : value;
            default: {
                Enum unspecified = TailoredWarning.UNSPECIFIED;
                if (number == 0) {
                    value = unspecified;
                } else if (number == 1) {
                    value = TailoredWarning.TAILORED_WARNING_CT_BASE;
                } else if (number == 2) {
                    value = TailoredWarning.TAILORED_WARNING_CT;
                } else if (number == 3) {
                    value = TailoredWarning.TAILORED_WARNING_CT_ACCOUNT_INFO;
                } else if (number == 4) {
                    value = TailoredWarning.TAILORED_WARNING_SUSPICIOUS_BASE;
                } else if (number == 5) {
                    value = TailoredWarning.TAILORED_WARNING_SUSPICIOUS;
                }
                return value != null ? value : unspecified;
            }
        }
    }

    @Override
    public boolean isPositionValid(long l) {
        // Accepts only position 0 and one fixed large value; every other position is invalid.
        return l == 0L || l == 2147483693L;
    }

    @Override
    public SeekMapping createSeekMap() {
        // Each call returns a new unseekable mapping built from the same fixed constant.
        return new UnseekableMapping(-9223372036854775807L);
    }

    @Override
    public void onSeek(long l) {
    }

    /**
     * Sends the given error through rethrowUnchecked, so provide never returns normally.
     */
    @Override
    public Object provide(ResultException error) {
        try {
            throw error;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }

    @Override
    public int getMaxPrefetches() {
        throw null;
    }

    @Override
    public int getMaxPrerenders() {
        throw null;
    }

    @Override
    public int getPrefetchTTLSeconds() {
        throw null;
    }

    public boolean matchesText(CharSequence charSequence) {
        return false;
    }

    @Override
    public byte[] copyRange(int n, int n2, byte[] byArray) {
        // Returns a new array of n2 bytes copied from byArray starting at n. System.arraycopy
        // throws IndexOutOfBoundsException when n + n2 exceeds the source length.
        byte[] byArray2 = new byte[n2];
        System.arraycopy(byArray, n, byArray2, 0, n2);
        return byArray2;
    }

    @Override
    public boolean isSmbHeader(byte[] byArray) {
        // Checks the length first, so the four fixed-byte comparisons cannot index past a short
        // array.
        return byArray.length >= 4 && byArray[0] == -3 && byArray[1] == 83 && byArray[2] == 77 && byArray[3] == 66;
    }

    @Override
    public void onScrollProgress(int n, int n2, int n3, int n4) {
    }

    @Override
    public void onScrollLimit(int n, int n2, int n3, boolean bl) {
    }

    @Override
    public Payload read(byte[] byArray) throws PacketException {
        return new EncryptedSessionMessage(new Smb2Header(), byArray);
    }

    @Override
    public Source2 createSubtitleParser(TrackFormat format) {
        // Always throws, in line with supportsFormat returning false for every format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public String toString() {
        int n = this.type;
        // Only type 12 gets a custom name; every other type falls back to Object's default
        // toString.
        if (n != 12) {
            return super.toString();
        }
        return "SharingStarted.Eagerly";
    }

    // Throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable leaves the method unwrapped
        // and undeclared.
        throw (T) thrown;
    }
}
