package unnamed;

/**
 * Callback receiving two untyped values together.
 */
public interface PairConsumer {
	void accept(Object obj, Object obj2);
}
