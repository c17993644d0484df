package unnamed;

/**
 * Thrown when an input string contains an unpaired surrogate character.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
  public UnpairedSurrogateException(int index, int length) {
    super(DeviceUtils.concatPair(index, length, "Unpaired surrogate at index ", ""));
  }
}
