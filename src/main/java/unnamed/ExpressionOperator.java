/*
 * Expression whose result ignores the client and the operand list and depends only on the integer
 * opType. Code 0 and unknown codes give UNDEFINED, 1 and 2 give the operator itself, and 3 gives
 * the number 0.0.
 */
package unnamed;

import java.util.List;

/** An operator. */
public final class ExpressionOperator extends Expression {

    /** The opType. */
    public final int opType;

    public ExpressionOperator(String opType1, int opType1b) {
        super(opType1);
        opType = opType1b;
    }

    /** Evaluates the operator with the input. */
    @Override
    public final ExprValue evaluate(final HttpClient client, final List ops) {
        return doEvalOp( client, ops);
    }

    private ExprValue doEvalOp(final HttpClient client, final List ops) {
        // Starting from this lets cases 1 and 2 return the operator unchanged.
        ExprValue opResult = this;
        switch (opType) {
            case 0:
                opResult = ExprValue.UNDEFINED;
                break;
            case 1:
            case 2:
                break;
            case 3:
                opResult = new NumberValue(0.0);
                break;
            default:
                opResult = ExprValue.UNDEFINED;
                break;
        }
        return opResult;
    }

}
