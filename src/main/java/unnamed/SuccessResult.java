/*
 * A success outcome wrapping one OutputData with value equality: two results are equal only when
 * both are exactly SuccessResult and their data are equal.
 */
package unnamed;

public final class SuccessResult extends ResultBase {
    public final OutputData data;

    public SuccessResult(OutputData data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || SuccessResult.class != o.getClass())
            return false;
        SuccessResult that = (SuccessResult) o;
        return this.data.equals(that.data);
    }

    @Override
    public final int hashCode() {
        // Combines the class name's hash, times 31, with the data's hash, which keeps it
        // consistent with equals.
        return SuccessResult.class.getName().hashCode() * 31 + this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + this.data + '}';
    }
}
