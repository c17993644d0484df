/*
 * Boolean modifier queries on top of CallableMember and ContextBase.
 */
package unnamed;

public interface FunctionModifiers extends CallableMember, ContextBase {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
