/*
 * Holds one long value, `position`, tagged with an int `classId` that is fixed when the object is
 * built. Through `FileInformation` and `Encodable` it reads and writes that value as exactly 8
 * bytes, and `toString` labels it according to the tag. The same field also serves as a fetch
 * interval in seconds and as a cache for the duration found by `parseDuration`, so these uses
 * share state and overwrite each other.
 */
package androidx.media3.extractor;

import com.google.android.gms.internal.ads.zzard;
import com.google.android.gms.internal.ads.zzarf;
import com.google.android.gms.internal.ads.zzarh;
import com.google.android.gms.internal.ads.zzari;
import com.google.android.gms.internal.ads.zzcem;
import com.google.android.gms.internal.ads.zzcer;
import com.google.android.gms.internal.ads.zzies;
import com.google.android.gms.internal.ads.zziey;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.codelibs.jcifs.smb.Encodable;
import org.codelibs.jcifs.smb.internal.fscc.FileInformation;
import org.codelibs.jcifs.smb.internal.util.SMBUtil;

public final class PositionHolder implements FileInformation, Encodable {
    /**
     * Set only by the constructors: the no-arg constructor uses 5 and the copy constructor uses 6.
     * Size and coding ignore the tag, and `toString` only distinguishes 7 and 8.
     */
    public final int classId;

    /**
     * In `parseDuration`, a value of 0 or less means no duration is cached yet.
     */
    public long position;

    public PositionHolder(int classId) {
        this.classId = classId;
    }

    /**
     * Only `position` is copied; the new holder's tag is always 6, whatever the source's tag was.
     */
    public PositionHolder(PositionHolder positionHolder) {
        this.classId = 6;
        this.position = positionHolder.position;
    }

    public PositionHolder build() {
        return new PositionHolder(this);
    }

    @Override
    public int decode(byte[] buffer, int bufferIndex, int len) {
        // Every tag reads 8 bytes starting at `bufferIndex` and `len` is not checked, so the
        // caller must supply at least 8 bytes from that index. The return value is the number of
        // bytes consumed.
        switch(this.classId) {
            case 7: {
                this.position = SMBUtil.readInt8(bufferIndex, buffer);
                return 8;
            }
            default: {
                this.position = SMBUtil.readInt8(bufferIndex, buffer);
                return 8;
            }
        }
    }

    @Override
    public int encode(int dstIndex, byte[] dst) {
        // Writes 8 bytes at `dstIndex` and returns 8 so the caller can advance its offset; `dst`
        // must have that room.
        switch(this.classId) {
            case 7: {
                SMBUtil.writeInt8(this.position, dstIndex, dst);
                return 8;
            }
            default: {
                SMBUtil.writeInt8(this.position, dstIndex, dst);
                return 8;
            }
        }
    }

    public void setMinimumFetchIntervalInSeconds(long seconds) {
        // Only negative values are rejected; 0 is stored as given.
        if (seconds < 0) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + seconds + " is an invalid argument");
        } else {
            this.position = seconds;
        }
    }

    @Override
    public int size() {
        // Always 8, which matches the byte counts `decode` and `encode` return.
        switch(this.classId) {
            case 7: {
                return 8;
            }
            default: {
                return 8;
            }
        }
    }

    @Override
    public String toString() {
        // Tags other than 7 and 8 fall back to `Object.toString`.
        switch(this.classId) {
            case 7: {
                return "EndOfFileInformation[endOfFile=" + this.position + "]";
            }
            case 8: {
                return "SmbQueryFileInternalInfo[indexNumber=" + this.position + "]";
            }
            default: {
                return super.toString();
            }
        }
    }

    // Reads the duration in milliseconds from the parsed boxes and caches it; returns 0 on failure.
    public long parseDuration(ByteBuffer byteBuffer) {
        // Any positive value is returned without parsing, including one stored earlier by
        // `setMinimumFetchIntervalInSeconds` or a constructor.
        long cached = this.position;
        if (cached > 0) {
            return cached;
        }
        try {
            // Duplicating leaves the caller's position and limit untouched, and flip makes the
            // written region readable. For example, a buffer at position 500 is parsed over bytes
            // 0 to 499.
            ByteBuffer duplicate = byteBuffer.duplicate();
            duplicate.flip();
            zzcem dataSource = new zzcem(duplicate);
            zzies container = new zzard(dataSource, zzcer.zzb);
            ArrayList boxes = container.zzg;
            Iterator it = (container.zzc != null && container.zzd != zzies.zza ? new zziey(boxes, container) : boxes).iterator();
            zzari header = null;
            zzies movieBox;
            // Takes the first `zzarh` child. If there is none, `movieBox` stays null, the next
            // line throws `NullPointerException`, and the catch returns 0.
            while (true) {
                if (!it.hasNext()) {
                    movieBox = null;
                    break;
                }
                zzarf next = (zzarf) it.next();
                if (next instanceof zzarh) {
                    movieBox = (zzarh) next;
                    break;
                }
            }
            ArrayList movieBoxes = movieBox.zzg;
            Iterator it2 = (movieBox.zzc != null && movieBox.zzd != zzies.zza ? new zziey(movieBoxes, movieBox) : movieBoxes).iterator();
            // Takes the first `zzari` child in the same way; a missing one leaves `header` null
            // and also ends in 0.
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                zzarf next2 = (zzarf) it2.next();
                if (next2 instanceof zzari) {
                    header = (zzari) next2;
                    break;
                }
            }
            // For example, `zzj` 90000 and `zzi` 600 give 90000 * 1000 / 600 = 150000. If `zzi` is
            // 0, integer division throws `ArithmeticException` and the method returns 0.
            long duration = header.zzj * 1000L / header.zzi;
            // A result of 0 is not treated as cached, because the check above requires a value
            // above 0, so the next call parses again.
            this.position = duration;
            return duration;
        } catch (IOException | RuntimeException unused) {
            return 0;
        }
    }

    public PositionHolder() {
        this.classId = 5;
        this.position = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    }
}
