/*
 * Supplies a fixed payload; provide returns it whatever kind holds, and the second constructor
 * sets kind 2, ignoring source and value.
 */
package unnamed;

public final class SingleValueSource implements ValueProvider, Invokable {
	public final int kind;
	public final Object payload;

	public SingleValueSource(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	public SingleValueSource(ValueSource source, Object payload, long value) {
		this.kind = 2;
		this.payload = payload;
	}

	@Override
	public Object provide(CallContext context) {
		int kind = this.kind;
		return payload;
	}

	@Override
	public void invoke(Object v) {
		((ValueTarget) v).getClass();
	}
}
