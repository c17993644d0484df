package unnamed;

/** A menu whose actions fold away. */
public interface CollapsibleMenu {
    void collapse();
}
