package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
    /**
     * Constructs the exception with an error message based on the given {@code index} of
     * the unpaired surrogate.
     *
     * @param index The index of the unpaired surrogate.
     */
    public UnpairedSurrogateException2(int index, int size) {
        super(DeviceUtils.concatPair(index, size, "Unpaired surrogate at index ", ""));
    }
}
