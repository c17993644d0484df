/*
 * Acts as an FTPFileFilter and as a set of failable primitive and object functions, all in one
 * object whose int kind picks the results of accept(FTPFile) and the three test methods. The
 * consumers do nothing and every apply method returns 0, 0.0 or null. The and, or, andThen and
 * compose methods return lambdas that call back into this instance, so what they produce follows
 * from kind and those fixed results. negate wraps the instance in a Negation that inverts its
 * tests.
 */
package org.apache.commons.net.ftp;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableDoubleToLongFunction;
import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailableIntPredicate;
import org.apache.commons.lang3.function.FailableIntToDoubleFunction;
import org.apache.commons.lang3.function.FailableIntToLongFunction;
import org.apache.commons.lang3.function.FailableIntUnaryOperator;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.function.FailableLongFunction;
import org.apache.commons.lang3.function.FailableLongPredicate;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;
import org.apache.commons.lang3.function.FailableLongToIntFunction;
import org.apache.commons.lang3.function.FailableLongUnaryOperator;
import org.apache.commons.lang3.function.FailableObjDoubleConsumer;
import org.apache.commons.lang3.function.FailableObjIntConsumer;
import org.apache.commons.lang3.function.FailableObjLongConsumer;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;
import org.apache.commons.lang3.function.FailableToIntBiFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;
import org.apache.commons.lang3.function.FailableToLongBiFunction;
import org.apache.commons.lang3.function.FailableToLongFunction;

/**
 * One shared implementation of many functional interfaces; {@code kind} selects the behaviour.
 */
public final class FTPFileFilterDispatcher implements FailableDoubleToLongFunction, FailableDoubleUnaryOperator, FailableIntConsumer, FailableIntFunction, FailableIntPredicate, FailableIntToDoubleFunction, FailableIntToLongFunction, FailableIntUnaryOperator, FailableLongConsumer, FailableLongFunction, FailableLongPredicate, FailableLongToDoubleFunction, FailableLongToIntFunction, FailableLongUnaryOperator, FailableObjDoubleConsumer, FailableObjIntConsumer, FailableObjLongConsumer, FailablePredicate, FailableToDoubleBiFunction, FailableToDoubleFunction, FailableToIntBiFunction, FailableToIntFunction, FailableToLongBiFunction, FailableToLongFunction, FTPFileFilter {
    /**
     * Not checked; 0, 5, 12, 20 and 28 are the only values the switches single out, and any other
     * value takes every default branch.
     */
    public final int kind;
    /**
     * Any int is accepted; a kind matched by no case behaves like a directory filter whose tests
     * are all true.
     */
    public FTPFileFilterDispatcher(final int kind) {
        this.kind = kind;
    }

    /**
     * The five accept overloads that take a number ignore their arguments, so chaining them
     * through andThen runs only the other consumer's work.
     */
    @Override
    public void accept(final int value) {}

    @Override
    public void accept(final long value) {}

    @Override
    public void accept(final Object object, final double value) {}

    @Override
    public void accept(final Object object, final int value) {}

    @Override
    public void accept(final Object object, final long value) {}

    @Override
    public boolean accept(final FTPFile file) {
        // Kind 0 accepts null too, kind 28 any non-null entry, and every other kind only non-null
        // directories, matching FTPFileFilters.ALL, NON_NULL and DIRECTORIES.
        switch (kind) {
        case 0:
            return true;
        case 28:
            return file != null;
        // The null check comes first so isDirectory is never called on null; kinds 5, 12 and 20
        // also end up here.
        default:
            return ((file != null) && (file.isDirectory()));
        }
    }

    @Override
    public FailableIntPredicate and(final FailableIntPredicate predicate) {
        // Both branches build the same lambda, so kind changes the result only through test(int).
        switch (kind) {
        case 5:
            // The null check runs when the predicate is built, not on its first test. Since
            // test(int) is false for kind 5, the && short-circuits and the result is false without
            // calling predicate; for other kinds the result is predicate.test(i).
            Objects.requireNonNull(predicate); return (i) -> test(i) && predicate.test(i);
        default:
            Objects.requireNonNull(predicate); return (i) -> test(i) && predicate.test(i);
        }
    }

    @Override
    public FailableLongPredicate and(final FailableLongPredicate predicate) {
        // For kind 12 the combined predicate is false for every input; otherwise it returns
        // whatever the given predicate returns.
        switch (kind) {
        case 12:
            Objects.requireNonNull(predicate); return (i) -> test(i) && predicate.test(i);
        default:
            Objects.requireNonNull(predicate); return (i) -> test(i) && predicate.test(i);
        }
    }

    @Override
    public FailablePredicate and(final FailablePredicate predicate) {
        // test(Object) is false only for kind 20, so there the other predicate is never evaluated.
        switch (kind) {
        case 20:
            Objects.requireNonNull(predicate); return (i) -> test(i) && predicate.test(i);
        default:
            Objects.requireNonNull(predicate); return (i) -> test(i) && predicate.test(i);
        }
    }

    /**
     * This operator runs first; because applyAsDouble always yields 0.0, an input of 7.5 reaches
     * operator as 0.0.
     */
    @Override
    public FailableDoubleUnaryOperator andThen(final FailableDoubleUnaryOperator operator) {
        Objects.requireNonNull(operator); return (i) -> {
        double j = applyAsDouble(i);
        return operator.applyAsDouble(j);
    };
    }

    @Override
    public FailableIntConsumer andThen(final FailableIntConsumer consumer) {
        // This instance's accept runs before consumer's, but it is empty, so only consumer has an
        // effect.
        Objects.requireNonNull(consumer); return (i) -> {
        accept(i);
        consumer.accept(i);
    };
    }

    @Override
    public FailableIntUnaryOperator andThen(final FailableIntUnaryOperator operator) {
        // As with the double version, operator always receives 0, whatever int came in.
        Objects.requireNonNull(operator); return (i) -> {
        int j = applyAsInt(i);
        return operator.applyAsInt(j);
    };
    }

    @Override
    public FailableLongConsumer andThen(final FailableLongConsumer consumer) {
        Objects.requireNonNull(consumer); return (i) -> {
        accept(i);
        consumer.accept(i);
    };
    }

    @Override
    public FailableLongUnaryOperator andThen(final FailableLongUnaryOperator operator) {
        Objects.requireNonNull(operator); return (i) -> {
        long j = applyAsLong(i);
        return operator.applyAsLong(j);
    };
    }

    @Override
    public Object apply(final int value) {
        return null;
    }

    @Override
    public Object apply(final long value) {
        return null;
    }

    @Override
    public double applyAsDouble(final double value) {
        return 0.0;
    }

    @Override
    public double applyAsDouble(final int value) {
        return 0.0;
    }

    @Override
    public double applyAsDouble(final long value) {
        return 0.0;
    }

    @Override
    public double applyAsDouble(final Object object) {
        return 0.0;
    }

    @Override
    public double applyAsDouble(final Object first, final Object second) {
        return 0.0;
    }

    @Override
    public int applyAsInt(final int value) {
        return 0;
    }

    @Override
    public int applyAsInt(final long value) {
        return 0;
    }

    @Override
    public int applyAsInt(final Object object) {
        return 0;
    }

    @Override
    public int applyAsInt(final Object first, final Object second) {
        return 0;
    }

    /**
     * The return type is int, as FailableDoubleToLongFunction declares; the result is always 0.
     */
    @Override
    public int applyAsLong(final double value) {
        return 0;
    }

    @Override
    public long applyAsLong(final int value) {
        return 0;
    }

    @Override
    public long applyAsLong(final long value) {
        return 0;
    }

    @Override
    public long applyAsLong(final Object object) {
        return 0;
    }

    @Override
    public long applyAsLong(final Object first, final Object second) {
        return 0;
    }

    @Override
    public FailableDoubleUnaryOperator compose(final FailableDoubleUnaryOperator operator) {
        // Reverse order of andThen: operator runs first, so its side effects and exceptions still
        // occur, but the final result is always 0.0 from this.applyAsDouble.
        Objects.requireNonNull(operator); return (i) -> {
        double j = operator.applyAsDouble(i);
        return this.applyAsDouble(j);
    };
    }

    @Override
    public FailableIntUnaryOperator compose(final FailableIntUnaryOperator operator) {
        // A call with 9 passes 9 to operator, then its result to applyAsInt, which returns 0.
        Objects.requireNonNull(operator); return (i) -> {
        int j = operator.applyAsInt(i);
        return this.applyAsInt(j);
    };
    }

    @Override
    public FailableLongUnaryOperator compose(final FailableLongUnaryOperator operator) {
        Objects.requireNonNull(operator); return (i) -> {
        long j = operator.applyAsLong(i);
        return this.applyAsLong(j);
    };
    }

    /**
     * Not an interface override; the returned predicate is true only for kind 5, since it inverts
     * test(int).
     */
    public FailableIntPredicate negate_2() {
        switch (kind) {
        case 5:
            return (i) -> !test(i);
        default:
            return (i) -> !test(i);
        }
    }

    /**
     * Also not an override; true only when kind is 12, by inverting test(long).
     */
    public FailableLongPredicate negate_3() {
        switch (kind) {
        case 12:
            return (i) -> !test(i);
        default:
            return (i) -> !test(i);
        }
    }

    @Override
    public Negation negate() {
        // One result serves the int, long and object predicates' negate: it inverts test(int),
        // test(long) and test(Object), so its test(Object) is true only for kind 20.
        switch (kind) {
        case 20:
            return new Negation(this);
        default:
            return new Negation(this);
        }
    }

    /** The inverse of a dispatcher's three tests; negating it gives the dispatcher back. */
    public static final class Negation implements FailableIntPredicate, FailableLongPredicate, FailablePredicate {
        /**
         * The wrapped dispatcher; all three tests read its current results.
         */
        private final FTPFileFilterDispatcher source;
        Negation(final FTPFileFilterDispatcher source) {
            this.source = source;
        }

        /**
         * Inverts each overload separately, so for kind 5 test(int) is true while test(long) and
         * test(Object) are false.
         */
        @Override
        public boolean test(final int value) {
            return !source.test(value);
        }

        @Override
        public boolean test(final long value) {
            return !source.test(value);
        }

        @Override
        public boolean test(final Object object) {
            return !source.test(object);
        }

        @Override
        public FTPFileFilterDispatcher negate() {
            return source;
        }
    }

    @Override
    public FailableIntPredicate or(final FailableIntPredicate predicate) {
        // When test(int) is true, which holds for every kind but 5, the || short-circuits and
        // predicate is not called; for kind 5 the result is predicate.test(i).
        switch (kind) {
        case 5:
            Objects.requireNonNull(predicate); return (i) -> test(i) || predicate.test(i);
        default:
            Objects.requireNonNull(predicate); return (i) -> test(i) || predicate.test(i);
        }
    }

    @Override
    public FailableLongPredicate or(final FailableLongPredicate predicate) {
        // For kind 12 the combined predicate defers entirely to predicate; otherwise it is true
        // without evaluating it.
        switch (kind) {
        case 12:
            Objects.requireNonNull(predicate); return (i) -> test(i) || predicate.test(i);
        default:
            Objects.requireNonNull(predicate); return (i) -> test(i) || predicate.test(i);
        }
    }

    @Override
    public FailablePredicate or(final FailablePredicate predicate) {
        // Only kind 20 lets the other predicate decide; any other kind yields true immediately.
        switch (kind) {
        case 20:
            Objects.requireNonNull(predicate); return (i) -> test(i) || predicate.test(i);
        default:
            Objects.requireNonNull(predicate); return (i) -> test(i) || predicate.test(i);
        }
    }

    @Override
    public boolean test(final int value) {
        switch (kind) {
        case 5:
            return false;
        default:
            return true;
        }
    }

    @Override
    public boolean test(final long value) {
        switch (kind) {
        case 12:
            return false;
        default:
            return true;
        }
    }

    @Override
    public boolean test(final Object object) {
        switch (kind) {
        case 20:
            return false;
        default:
            return true;
        }
    }
}
