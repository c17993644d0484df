/*
 * Wraps the latest swipe-back event of a gesture in progress; equality and the hash code depend
 * only on that event, and the text form always reports direction -1.
 */
package unnamed;

public final class InProgressState extends ThemeAndFontUtils {
   public final SwipeBackEvent latestEvent;

   public InProgressState(SwipeBackEvent latestEvent) {
      // Calling getClass on the event throws NullPointerException for a null event before anything
      // else runs, so a built instance always holds an event.
      latestEvent.getClass();
      super(0);
      this.latestEvent = latestEvent;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other == null || InProgressState.class != other.getClass()) {
            return false;
         }

         InProgressState state = (InProgressState) other;
         return ActivityOptionsFactory.areEqual(this.latestEvent, state.latestEvent);
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Derived from the event's hash alone, so two states with equal events hash alike, as equals
      // requires.
      return this.latestEvent.hashCode() - 31;
   }

   @Override
   public final String toString() {
      return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
   }
}
