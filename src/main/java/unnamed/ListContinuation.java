package unnamed;

/** A block of one argument, as the code's lambdas take it. */
public interface ListContinuation {
    /**
     * Argument and result are untyped Object; any casting falls to the implementation.
     */
    Object invoke(Object value);
}
