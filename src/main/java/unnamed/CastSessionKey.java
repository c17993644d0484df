/*
 * Identifies a Cast connection by its device, its extras and a random UUID made for each instance.
 * Device, callbacks and extras are copied from a SubscriptionContext by cast. Because every
 * construction draws a fresh id, two keys built from identical contexts still compare unequal.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

/** Unique key for identifying a Cast Session. */
public final class CastSessionKey implements ApiClientOptions {

  public final CastDevice castDevice;
  public final CastCallbacks connectionOptions;
  public final Bundle extras;
  public final String sessionId;

  public CastSessionKey(SubscriptionContext connectionParams) {
    this.castDevice = (CastDevice) connectionParams.castDevice;
    this.connectionOptions = (CastCallbacks) connectionParams.callbacks;
    this.extras = (Bundle) connectionParams.extras;
    this.sessionId = UUID.randomUUID().toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof CastSessionKey)) {
      return false;
    }
    CastSessionKey other = (CastSessionKey) obj;
    if (!EqualityUtils.equal(this.castDevice, other.castDevice)) {
      return false;
    }
    Bundle otherExtras = other.extras;
    Bundle extras = this.extras;
    // When both are present, they are equal only with equal size, this key set containing the
    // other's, and equal values for each key. If either is null, they are equal only when both
    // are.
    if (extras != null && otherExtras != null) {
      // Bundles are compared entry by entry.
      if (extras.size() != otherExtras.size()) {
        return false;
      }
      Set<String> keys = extras.keySet();
      if (!keys.containsAll(otherExtras.keySet())) {
        return false;
      }
      for (String key : keys) {
        if (!EqualityUtils.equal(extras.get(key), otherExtras.get(key))) {
          return false;
        }
      }
    } else if (extras != otherExtras) {
      return false;
    }
    return EqualityUtils.equal(this.sessionId, other.sessionId);
  }

  @Override
  public int hashCode() {
    // connectionOptions is left out here, as it is in equals; a constant 0 is also hashed.
    return Arrays.hashCode(new Object[] {this.castDevice, this.extras, 0, this.sessionId});
  }
}
