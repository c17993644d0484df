/*
 * Wraps a map of string keys to string values so it can travel in a Parcel, bound to classId 0 of
 * the shared HeaderData$Creator. writeToParcel writes a count and then key and value pairs, the
 * same layout that creator branch reads back.
 */
package com.rajat.pdfviewer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.tracing.Trace;

import java.util.Map;

public final class HeaderData implements Parcelable {
    public static final int $stable = 8;
    /**
     * Id 0 selects the HeaderData branch in both createFromParcel and newArray.
     */
    public static final Creator<HeaderData> CREATOR = new HeaderData$Creator(0);

    /**
     * Declared as Object but always set from a Map; writeToParcel casts it back.
     */
    public final Object headers;

    public HeaderData(Map<String, String> headers) {
        this.headers = headers;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeaderData)) return false;
        HeaderData that = (HeaderData) other;
        // Equality and hashCode both delegate to the map, so two instances holding equal entries
        // compare equal.
        return this.headers.equals(that.headers);
    }

    public int hashCode() {
        return this.headers.hashCode();
    }

    public String toString() {
        return "HeaderData(headers=" + this.headers + ")";
    }

    /**
     * The layout written here has to match case 0 of HeaderData$Creator.createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Trace.checkNotNullParameter(dest, "dest");
        Map headers = (Map) this.headers;
        int size = headers.size();
        dest.writeInt(size);

        // Entries go out in the map's iteration order, and a non-String key or value fails the
        // cast with ClassCastException.
        for (Object item : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
    }
}
