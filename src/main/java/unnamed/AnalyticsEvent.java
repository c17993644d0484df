/*
 * Immutable event value carrying a timestamp, a type, and app, device, log and rollouts parts,
 * with value-based equality, hashing and a readable string form. toBuilder copies every field into
 * a fresh EventBuilder, so a changed copy can be built without touching this instance. equals and
 * hashCode use the same six fields and treat log and rollouts as optional.
 */
package unnamed;

public final class AnalyticsEvent extends BaseEvent {
   public final long timestamp;
   public final String type;
   public final EventApp app;
   public final EventDevice device;
   public final EventLog log;
   public final EventRollouts rollouts;

   public AnalyticsEvent(long timestamp, String type, EventApp app, EventDevice device, EventLog log, EventRollouts rollouts) {
      this.timestamp = timestamp;
      this.type = type;
      this.app = app;
      this.device = device;
      this.log = log;
      this.rollouts = rollouts;
   }

   public final EventBuilder toBuilder() {
      EventBuilder builder = new EventBuilder();
      builder.timestamp = this.timestamp;
      builder.type = this.type;
      builder.app = this.app;
      builder.device = this.device;
      builder.log = this.log;
      builder.rollouts = this.rollouts;
      builder.setFlags = 1;
      return builder;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof BaseEvent) {
            AnalyticsEvent event = (AnalyticsEvent)other;
            // type, app and device are compared directly, so they must be non-null or this throws;
            // log and rollouts may be null and then match only another null.
            if (this.timestamp == event.timestamp && this.type.equals(event.type) && this.app.equals(event.app) && this.device.equals(event.device) && (this.log != null ? this.log.equals(event.log) : event.log == null)) {
               return this.rollouts != null ? this.rollouts.equals(event.rollouts) : event.rollouts == null;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      // Starts from 1 times the prime 1000003. For each field in order it XORs in the field's hash
      // and multiplies by that prime, counting a null log or rollouts as 0.
      int hash = 1 * 1000003;
      long time = this.timestamp;
      // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, as
      // Long.hashCode does; for example, timestamp 2^32 + 5 gives 1 ^ 5 = 4.
      int timeHash = (int)(time ^ time >>> 32);
      return (((((hash ^ timeHash) * 1000003 ^ this.type.hashCode()) * 1000003 ^ this.app.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003 ^ (this.log == null ? 0 : this.log.hashCode())) * 1000003 ^ (this.rollouts == null ? 0 : this.rollouts.hashCode());
   }

   public String toString() {
      return "Event{timestamp=" + this.timestamp + ", type=" + this.type + ", app=" + this.app + ", device=" + this.device + ", log=" + this.log + ", rollouts=" + this.rollouts + "}";
   }
}
