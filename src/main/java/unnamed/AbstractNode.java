package unnamed;

public abstract class AbstractNode implements Node {
    @Override
    public Object combine(Object it) {
        // it must be a String. An empty label yields this node's text alone; otherwise the result
        // is "label, node".
        final var label = (String) it;
        return label.length() == 0 ? toString() : new StringBuilder().append(label).append(", ").append(this).toString();
    }

    public abstract NodeTarget getTarget();

    public abstract void setTarget(NodeTarget target);

    /**
     * Applies the operation to this node and always reports {@code true}.
     *
     * @param operation the operation to execute
     */
    @Override
    public boolean visit(Action operation) {
        operation.invoke(this);
        return Boolean.TRUE;
    }
}
