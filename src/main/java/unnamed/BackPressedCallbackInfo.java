/*
 * Pairs a back-press callback with its owner as an immutable value whose equality and hash use
 * both fields.
 */
package unnamed;

public final class BackPressedCallbackInfo {
  public final BackCallback callback;
  public final CallbackOwner owner;

  public BackPressedCallbackInfo(CallbackOwner callbackOwner, BackCallback backCallback) {
    // getClass throws NullPointerException when callback is null, so every instance has a non-null
    // callback.
    backCallback.getClass();
    this.callback = backCallback;
    this.owner = callbackOwner;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      // Callback is compared with Objects2.areEqual and owner with its own equals.
      return (obj instanceof BackPressedCallbackInfo) && Objects2.areEqual(this.callback, ((BackPressedCallbackInfo) obj).callback) && this.owner.equals(((BackPressedCallbackInfo) obj).owner);
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // Both fields feed the hash, so objects that are equal here also share a hash code.
    return this.owner.hashCode() + (this.callback.hashCode() * 31);
  }

  @Override
  public final String toString() {
    return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
  }
}
