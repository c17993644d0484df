/*
 * Immutable record that is written to a Parcel field by field, by number, through ParcelWriter,
 * and rebuilt by CREATOR. Two constructors take nearly the same values in different orders. Only
 * the second passes recordId to checkNotEmpty and turns an empty parentId into null. writeToParcel
 * frames all fields between beginObjectHeader and finishObjectHeader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ParcelRecord extends ParcelableBase {
    public final int category;
    public final String detail, label, note, subtitle, title,
            recordId, parentId;
    public final long createdAt;
    public final long startTime;
    public final long endTime;
    public final long sortKey;
    public final long dueDate;
    public final int rank;
    public final int priority;
    public final boolean archived;
    public final boolean starred;
    public final long version;
    public final long expiry;
    public final boolean locked;
    public final int revision;
    public final long nonce;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    public final Boolean optionalFlag;
    /**
     * Assigned as given, not copied, so later changes to the passed list show through.
     */
    public final List<?> items;
    public final boolean enabled;
    public final boolean visible;
    public final String author;
    public final String editor;
    public final String owner;
    public final String token;
    public final String signature;
    public final long ttl;

    /**
     * Assigns every argument unchanged with no checks; here createdAt follows visible and items
     * must be an ArrayList.
     */
    public ParcelRecord(String recordId, String parentId, String title, String subtitle, long startTime, long endTime, String label, boolean enabled, boolean visible, long createdAt, String note, long dueDate, int priority, boolean starred, boolean archived, Boolean optionalFlag, long sortKey, ArrayList<?> items, String author, String editor, String owner, boolean locked, long version, int rank, String detail, int category, long expiry, String token, String signature, long nonce, int revision, long ttl) {
        this.recordId = recordId;
        this.parentId = parentId;
        this.title = title;
        this.createdAt = createdAt;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.note = note;
        this.dueDate = dueDate;
        this.priority = priority;
        this.starred = starred;
        this.archived = archived;
        this.optionalFlag = optionalFlag;
        this.sortKey = sortKey;
        this.items = items;
        this.author = author;
        this.editor = editor;
        this.owner = owner;
        this.locked = locked;
        this.version = version;
        this.rank = rank;
        this.detail = detail;
        this.category = category;
        this.expiry = expiry;
        this.token = token;
        this.signature = signature;
        this.nonce = nonce;
        this.revision = revision;
        this.ttl = ttl;
    }

    /**
     * Differs from the first constructor by taking createdAt fourth and items as any List; the
     * long in fourth place is what tells the two overloads apart.
     */
    public ParcelRecord(String recordId, String parentId, String title, long createdAt, String subtitle, long startTime, long endTime, String label, boolean enabled, boolean visible, String note, long dueDate, int priority, boolean starred, boolean archived, Boolean optionalFlag, long sortKey, List<?> items, String author, String editor, String owner, boolean locked, long version, int rank, String detail, int category, long expiry, String token, String signature, long nonce, int revision, long ttl) {
        ThemeAndFontUtils.checkNotEmpty(recordId);
        this.recordId = recordId;
        // A null or empty parentId is stored as null.
        this.parentId = true == TextUtils.isEmpty(parentId) ? null : parentId;
        this.title = title;
        this.createdAt = createdAt;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.note = note;
        this.dueDate = dueDate;
        this.priority = priority;
        this.starred = starred;
        this.archived = archived;
        this.optionalFlag = optionalFlag;
        this.sortKey = sortKey;
        this.items = items;
        this.author = author;
        this.editor = editor;
        this.owner = owner;
        this.locked = locked;
        this.version = version;
        this.rank = rank;
        this.detail = detail;
        this.category = category;
        this.expiry = expiry;
        this.token = token;
        this.signature = signature;
        this.nonce = nonce;
        this.revision = revision;
        this.ttl = ttl;
    }

    /**
     * The Parcelable contract looks up this public static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<ParcelRecord> CREATOR = new ParcelCreator(9);

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // The value returned here must be handed to finishObjectHeader after the last field is
        // written.
        int startObjectHeader = ParcelWriter.beginObjectHeader(parcel);

        // Each field goes under a fixed number from 2 to 39, with 13, 17, 19, 20, 24 and 33
        // unused; the written order differs from the declaration order.
        ParcelWriter.writeString(parcel, 2, this.recordId);
        ParcelWriter.writeString(parcel, 3, this.parentId);
        ParcelWriter.writeString(parcel, 4, this.title);
        ParcelWriter.writeString(parcel, 5, this.subtitle);
        ParcelWriter.writeLong(parcel, 6, this.startTime);
        ParcelWriter.writeLong(parcel, 7, this.endTime);
        ParcelWriter.writeString(parcel, 8, this.label);
        ParcelWriter.writeBoolean(parcel, 9, this.enabled);
        ParcelWriter.writeBoolean(parcel, 10, this.visible);
        ParcelWriter.writeLong(parcel, 11, this.createdAt);
        ParcelWriter.writeString(parcel, 12, this.note);
        ParcelWriter.writeLong(parcel, 14, this.dueDate);
        ParcelWriter.writeInt(parcel, 15, this.priority);
        ParcelWriter.writeBoolean(parcel, 16, this.starred);
        ParcelWriter.writeBoolean(parcel, 18, this.archived);
        // The boxed flag has its own writer because it may be null.
        ParcelWriter.writeBooleanObject(parcel, 21, this.optionalFlag);
        ParcelWriter.writeLong(parcel, 22, this.sortKey);
        ParcelWriter.writeList(parcel, 23, this.items);
        ParcelWriter.writeString(parcel, 25, this.author);
        ParcelWriter.writeString(parcel, 26, this.editor);
        ParcelWriter.writeString(parcel, 27, this.owner);
        ParcelWriter.writeBoolean(parcel, 28, this.locked);
        ParcelWriter.writeLong(parcel, 29, this.version);
        ParcelWriter.writeInt(parcel, 30, this.rank);
        ParcelWriter.writeString(parcel, 31, this.detail);
        ParcelWriter.writeInt(parcel, 32, this.category);
        ParcelWriter.writeLong(parcel, 34, this.expiry);
        ParcelWriter.writeString(parcel, 35, this.token);
        ParcelWriter.writeString(parcel, 36, this.signature);
        ParcelWriter.writeLong(parcel, 37, this.nonce);
        ParcelWriter.writeInt(parcel, 38, this.revision);
        ParcelWriter.writeLong(parcel, 39, this.ttl);

        ParcelWriter.finishObjectHeader(parcel, startObjectHeader);
    }
}
