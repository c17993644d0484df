/*
 * Immutable value holding an event's id, timestamp, type and optional structure. equals, hashCode
 * and toString are each built from all four fields.
 */
package unnamed;

public final class ContentCaptureEvent {
    public final int id;
    public final long timestamp;
    public final CaptureEventType type;
    public final CaptureStructure structureCompat;

    public ContentCaptureEvent(int i, long j, CaptureEventType captureEventType, CaptureStructure captureStructure) {
        this.id = i;
        this.timestamp = j;
        this.type = captureEventType;
        this.structureCompat = captureStructure;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentCaptureEvent)) {
            return false;
        }
        ContentCaptureEvent contentCaptureEvent = (ContentCaptureEvent) obj;
        // type is compared with ==, so two events are equal only if they hold the same type
        // instance.
        return this.id == contentCaptureEvent.id && this.timestamp == contentCaptureEvent.timestamp && this.type == contentCaptureEvent.type && Objects2.areEqual(this.structureCompat, contentCaptureEvent.structureCompat);
    }

    @Override
    public final int hashCode() {
        int c = TemplateUtils.mixHash(Integer.hashCode(this.id) * 31, 31, this.timestamp);
        int hashCode = (this.type.hashCode() + c) * 31;
        CaptureStructure structure = this.structureCompat;
        // A null structureCompat contributes 0 instead of calling hashCode on it.
        return hashCode + (structure == null ? 0 : structure.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ")";
    }
}
