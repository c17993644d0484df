/*
 * Each method runs ensureActive and then forwards the call to the delegate, cast to
 * MediaPlayerHost. Setters pass their single argument through unchanged. A delegate of any other
 * type makes every call throw ClassCastException.
 */
package unnamed;

public final class MediaWrapper extends BaseScreen {
   public MediaWrapper(ViewContext viewContext) {
      super(viewContext);
   }

   public final void setStartTime(long it) {
      // ensureActive runs first, so if it throws, the player host is never called; every other
      // method here keeps the same order.
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).setStartTime(it);
   }

   public final void setTag(String it) {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).setTag(it);
   }

   public final void setTitle(String it) {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).setTitle(it);
   }

   public final void reset() {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).reset();
   }

   public final void setDuration(long it) {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).setDuration(it);
   }

   public final void release() {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).release();
   }

   public final void setVolume(double it) {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).setVolume(it);
   }

   public final void stop() {
      this.ensureActive();
      ((MediaPlayerHost)this.delegate).stop();
   }
}
