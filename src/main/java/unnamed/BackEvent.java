/*
 * Immutable value holding one back-gesture sample (swipe edge, touch position, progress and frame
 * time), with equality and hashing over all five fields.
 */
package unnamed;

public final class BackEvent {
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final long frameTimeMillis;

    /**
     * The parameter order differs from the field order: progress comes before the x and y
     * coordinates.
     */
    public BackEvent(int edge, float progress, float x, float y, long frameTime) {
        this.swipeEdge = edge;
        this.progress = progress;
        this.touchX = x;
        this.touchY = y;
        this.frameTimeMillis = frameTime; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true; }
        // Only the exact same class matches, not a subclass. Floats are compared with ==, so an
        // event with a NaN field equals no other instance, though it still equals itself through
        // the identity check.
        if (other != null && BackEvent.class == other.getClass()) {
            BackEvent obj = (BackEvent) other;
            return this.touchX == obj.touchX && this.touchY == obj.touchY && this.progress == obj.progress && this.swipeEdge == obj.swipeEdge && this.frameTimeMillis == obj.frameTimeMillis; }
        return false; }

    @Override
    public final int hashCode() {
        int hashCode = Float.hashCode(this.touchX) * 31;
        // Chains the float hashes with a multiplier of 31 and passes the swipe edge through
        // HashUtils.combine. The frame-time hash is added last.
        return Long.hashCode(this.frameTimeMillis) + HashUtils.combine(this.swipeEdge, (Float.hashCode(this.progress) + ((Float.hashCode(this.touchY) + hashCode) * 31)) * 31, 31); }

    @Override
    public final String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")"; }
}
