/*
 * Implements an ASN.1 sequence that keeps its encoded bytes and turns them into the element array
 * only when something needs the elements. size, getObjectAt, iterator, hashCode and the
 * conversions call parseEncoded first; it fills elements and clears encoded under the instance
 * lock, so a successful parse happens once. getObjects, encode and encodedLength instead take a
 * snapshot of encoded under the lock. While the sequence is still unparsed, they read or write
 * those bytes directly and leave elements untouched.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import org.bouncycastle.asn1.ASN1Encodable;

public final class LazyDerSequence extends EncodableSequence {
    /**
     * Non-null while unparsed and set to null once parseEncoded has filled elements; every read
     * and write of this field happens under the instance lock.
     */
    public byte[] encoded;

    @Override
    public final Enumeration getObjects() {
        byte[] bArr;
        // Copying the field to a local under the lock lets the rest of the method run unlocked
        // even if a concurrent parse clears the field meanwhile.
        synchronized (this) {
            bArr = this.encoded;
        }
        if (bArr == null) {
            return new SequenceEnumeration(this);
        }
        // While unparsed, enumerates by reading objects straight from the bytes, one object ahead.
        // The first object is read before the enumeration is returned, and nothing is stored in
        // elements.
        Asn1ObjectEnumeration asn1ObjectEnumeration = new Asn1ObjectEnumeration();
        EncodedInputReader reader = new EncodedInputReader(bArr, 0);
        asn1ObjectEnumeration.parser = reader;
        asn1ObjectEnumeration.nextObject = asn1ObjectEnumeration.readObject();
        return asn1ObjectEnumeration;
    }

    @Override
    public final BitStringObject toBitString() {
        // Each conversion goes through toDlObject, which parses first, and then delegates to the
        // parsed form.
        return ((EncodableSequence) toDlObject()).toBitString();
    }

    @Override
    public final ExternalObject toExternal() {
        return ((EncodableSequence) toDlObject()).toExternal();
    }

    @Override
    public final OctetStringObject toOctetString() {
        return ((EncodableSequence) toDlObject()).toOctetString();
    }

    @Override
    public final SetObject toSet() {
        return ((EncodableSequence) toDlObject()).toSet();
    }

    public final synchronized void parseEncoded() {
        // Does nothing once parsed. A read failure becomes an unchecked EncodingException carrying
        // the cause; encoded stays set in that case, so a later call tries to parse again.
        if (this.encoded != null) {
            EncodedInputReader reader = new EncodedInputReader(this.encoded, 0);
            try {
                EncodableVector vector = reader.readVector();
                reader.close();
                this.elements = vector.takeElements();
                this.encoded = null;
            } catch (IOException e) {
                throw new EncodingException("malformed ASN.1: " + e, e, 0);
            }
        }
    }

    @Override
    public final int hashCode() {
        parseEncoded();
        return super.hashCode();
    }

    @Override
    public final Iterator iterator() {
        parseEncoded();
        return super.iterator();
    }

    @Override
    public final void encode(DelayedTaskScheduler delayedTaskScheduler, boolean z) throws IOException {
        byte[] bArr;
        synchronized (this) {
            bArr = this.encoded;
        }
        if (bArr != null) {
            // Writes the stored bytes as the contents under tag 48, the universal constructed
            // SEQUENCE tag, without parsing them.
            delayedTaskScheduler.writeEncoded(bArr, 48, z);
        } else {
            super.toDlObject().encode(delayedTaskScheduler, z);
        }
    }

    @Override
    public final int encodedLength(boolean z) {
        byte[] bArr;
        synchronized (this) {
            bArr = this.encoded;
        }
        // While unparsed, the length comes from the stored byte count; otherwise it comes from the
        // parsed form.
        return bArr != null ? DelayedTaskScheduler.getLengthOfEncoding(bArr.length, z) : super.toDlObject().encodedLength(z);
    }

    @Override
    public final PrimitiveObject toDerObject() {
        parseEncoded();
        return super.toDerObject();
    }

    @Override
    public final PrimitiveObject toDlObject() {
        parseEncoded();
        return super.toDlObject();
    }

    @Override
    public final int size() {
        parseEncoded();
        // Reads the elements array only after parseEncoded, because elements is filled only when
        // encoded is parsed.
        return this.elements.length;
    }

    @Override
    public final ASN1Encodable getObjectAt(int i) {
        parseEncoded();
        return this.elements[i];
    }
}
