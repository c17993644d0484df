/*
 * Holds a sequence number, flags and a header/body pair, with a versioned binary stream form and a
 * Parcel form. The stream form is version 2, sequence, body, header; the Parcel form is sequence,
 * body, header. Neither form includes flags. Equality compares sequence, flags, the header's
 * rootId and the body's documentId. The constructor calls reset, so a new instance starts with
 * header and body both null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.Objects;

public final class ParcelableState2 implements StreamWritable, Parcelable {
    public static final Parcelable.Creator<ParcelableState2> CREATOR = new ParcelableStateCreator(0);
    public int sequence;
    public int flags;
    public RootInfo header;
    public DocumentInfo2 body;
    public boolean dirty;

    public ParcelableState2() {
        reset();
    }

    @Override
    public final void write(DataOutputStream dataOutputStream) throws IOException {
        // read rejects any tag other than 2, so changing the tag here needs a matching branch
        // there.
        dataOutputStream.writeInt(2);
        dataOutputStream.writeInt(this.sequence);
        // getClass throws a NullPointerException when body or header is still null, for example on
        // a new instance before read.
        this.body.getClass();
        this.body.write(dataOutputStream);
        this.header.getClass();
        this.header.write(dataOutputStream);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        int readInt = dataInputStream.readInt();
        // Body and header are read into new objects and assigned only after every read succeeds. A
        // failed read therefore keeps the old pair, though sequence has already been overwritten.
        if (readInt == 2) {
            DocumentInfo2 document = new DocumentInfo2();
            RootInfo root = new RootInfo();
            this.sequence = dataInputStream.readInt();
            document.read(dataInputStream);
            root.read(dataInputStream);
            // deriveFields runs after reading and before assignment, so the stored header has
            // always been through it.
            root.deriveFields();
            this.body = document;
            this.header = root;
            return;
        }
        // Any other version fails with ProtocolException, a subclass of IOException, carrying the
        // value read.
        throw new ProtocolException(DeviceUtils.appendNumber(readInt, "Unknown version "));
    }

    @Override
    public final boolean equals(Object object) {
        int i;
        if (this == object) {
            return true;
        }
        if (!(object instanceof ParcelableState2)) {
            return false;
        }
        ParcelableState2 other = (ParcelableState2) object;
        i = this.sequence;
        if (i == other.sequence) {
            if (this.flags == other.flags) {
                RootInfo root = this.header;
                // A null header or body on either side makes the objects unequal. Two new
                // instances therefore differ from each other, though each still equals itself.
                if (!(root == null || other.header == null)) {
                    root.getClass();
                    Object rootId = root.rootId;
                    other.header.getClass();
                    if (ActivityOptionsFactory.areEqual(rootId, other.header.rootId)) {
                        DocumentInfo2 document = this.body;
                        if (!(document == null || other.body == null)) {
                            document.getClass();
                            Object documentId = document.documentId;
                            other.body.getClass();
                            if (ActivityOptionsFactory.areEqual(documentId, other.body.documentId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Requires header and body to be set; with either one null, this throws a
        // NullPointerException.
        Object[] array = new Object[4];
        array[0] = this.sequence;
        array[1] = this.flags;
        array[2] = this.header.rootId;
        array[3] = this.body.documentId;
        return Objects.hash(array);
    }

    @Override
    public final void reset() {
        this.header = null;
        this.body = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Writes no version tag, so the creator has to read sequence, body and header in exactly
        // this order.
        parcel.writeInt(this.sequence);
        ActivityOptionsFactory.writeParcelable(parcel, this.body);
        ActivityOptionsFactory.writeParcelable(parcel, this.header);
    }
}
