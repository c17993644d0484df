package unnamed;

import java.security.Signature;

/**
 * Callers get Signature instances through this interface instead of creating them.
 */
public interface SignatureFactory {

  /** Returns a {@link Signature} for the given algorithm. */
  Signature getSignature(String algo);
}
