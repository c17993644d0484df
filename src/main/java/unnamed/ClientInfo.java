/*
 * Describes an HTTP client from request header values and carries that description across a
 * Parcel. The map constructor lowercases the user agent and takes the first matching BrowserType.
 * Unless that browser is a bot, it also takes the first matching OsType, then packs both codes
 * into one int. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ClientInfo implements Parcelable {
    public static final Creator<ClientInfo> CREATOR = new ParcelCreator(6);
    public final int clientCode;
    public final String host;
    public final String remoteAddr;
    public final String httpClientIp;
    public final String userAgent;
    public final String osName;
    public final String browser;
    public final String deviceType;

    public ClientInfo(Parcel parcel) {
        this.clientCode = parcel.readInt();
        this.host = parcel.readString();
        this.remoteAddr = parcel.readString();
        this.httpClientIp = parcel.readString();
        this.userAgent = parcel.readString();
        String osValue = parcel.readString();
        // Null strings read from the Parcel fall back to "" for OS and browser and to OTHER for
        // device type, so this constructor leaves none of those three null.
        this.osName = osValue == null ? "" : osValue;
        String browserValue = parcel.readString();
        this.browser = browserValue != null ? browserValue : "";
        String deviceValue = parcel.readString();
        this.deviceType = deviceValue == null ? "OTHER" : deviceValue;
    }

    /**
     * Values must be Strings under the header keys. A missing key leaves that field null, and a
     * null user agent keeps both types UNKNOWN because both matcher loops are skipped.
     */
    public ClientInfo(HashMap map) {
        this.host = (String) map.get("host");
        this.remoteAddr = (String) map.get("remote-addr");
        this.httpClientIp = (String) map.get("http-client-ip");
        this.userAgent = (String) map.get("user-agent");
        String agent = this.userAgent;
        String lowerAgent = agent == null ? null : agent.toLowerCase();
        BrowserType browserType = BrowserType.UNKNOWN;
        if (lowerAgent != null) {
            Iterator iterator = BrowserType.matchers.iterator();
            while (iterator.hasNext()) {
                BrowserType matched = ((BrowserType) iterator.next()).match(lowerAgent);
                if (matched != null) {
                    browserType = matched;
                    break;
                }
            }
        }
        OsType osType = OsType.UNKNOWN;
        // Bots are not classified by operating system
        if (browserType != BrowserType.BOT && lowerAgent != null) {
            Iterator osIterator = OsType.matchers.iterator();
            while (osIterator.hasNext()) {
                OsType matched = ((OsType) osIterator.next()).match(lowerAgent);
                if (matched != null) {
                    osType = matched;
                    break;
                }
            }
        }
        // The OS code fills the high 16 bits and the browser code the low 16. For example, OS code
        // 3 and browser code 5 give 3*65536+5 = 196613. This split only holds while browser codes
        // stay below 65536.
        this.clientCode = (osType.code << 16) + browserType.code;
        String name = osType.name();
        Set set = ActivityStates.delimiters;
        StringBuilder builder = new StringBuilder(name.length());
        // Title-cases the enum name word by word: the first character and each character after a
        // space go through toTitleCase, and every other character is copied unchanged.
        boolean capitalizeNext = true;
        for (char ch : name.toCharArray()) {
            if(Character.isSpaceChar(ch)) {
                capitalizeNext = true;
            } else {
                if((capitalizeNext)){
                    ch = Character.toTitleCase(ch);
                    capitalizeNext = false;
                }
            }
            builder.append(ch);
        }
        this.osName = builder.toString();
        this.browser = browserType.name();
        // A deviceCategory of 0 reaches throw null, which raises a NullPointerException. Otherwise
        // its ordinal picks the label: 0 DESKTOP, 1 PHONE, 2 TABLET, 5 WATCH, any other OTHER.
        if(osType.deviceCategory != 0) {
            int deviceIndex = Logger.ordinalOf(osType.deviceCategory);
            this.deviceType = deviceIndex != 0 ? deviceIndex != 1 ? deviceIndex != 2 ? deviceIndex != 5 ? "OTHER" : "WATCH" : "TABLET" : "PHONE" : "DESKTOP";
        } else {
            throw null;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // getClass() acts as a null check, so a null parcel throws before anything is written.
        parcel.getClass();
        parcel.writeInt(this.clientCode);
        parcel.writeString(this.host);
        parcel.writeString(this.remoteAddr);
        parcel.writeString(this.httpClientIp);
        parcel.writeString(this.userAgent);
        parcel.writeString(this.osName);
        parcel.writeString(this.browser);
        parcel.writeString(this.deviceType);
    }
}
