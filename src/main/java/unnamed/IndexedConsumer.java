/*
 * A single consumer class serves many roles, selected by the index fixed at construction. invoke
 * casts its argument to ConsumerTarget and then branches on that index. In every branch, including
 * the default, the only effect is a getClass call on the target. That call throws
 * NullPointerException when the argument is null, so each index acts only as a null check.
 */
package unnamed;

public final class IndexedConsumer implements KeyFactory {
	public final int index;

	public IndexedConsumer(int i) {
		this.index = i;
	}

	@Override
	public final void invoke(Object obj) {
		int i = this.index;
		// The cast throws ClassCastException for any object that is not a ConsumerTarget; a null
		// argument passes the cast and fails at getClass instead.
		ConsumerTarget target = (ConsumerTarget) obj;
		// Indexes 0 through 28 and any other value all behave the same way.
		switch (i) {
			case 0:
				target.getClass();
				return;
			case 1:
				target.getClass();
				return;
			case 2:
				target.getClass();
				return;
			case 3:
				target.getClass();
				return;
			case 4:
				target.getClass();
				return;
			case 5:
				target.getClass();
				return;
			case 6:
				target.getClass();
				return;
			case 7:
				target.getClass();
				return;
			case 8:
				target.getClass();
				return;
			case 9:
				target.getClass();
				return;
			case 10:
				target.getClass();
				return;
			case 11:
				target.getClass();
				return;
			case 12:
				target.getClass();
				return;
			case 13:
				target.getClass();
				return;
			case 14:
				target.getClass();
				return;
			case 15:
				target.getClass();
				return;
			case 16:
				target.getClass();
				return;
			case 17:
				target.getClass();
				return;
			case 18:
				target.getClass();
				return;
			case 19:
				target.getClass();
				return;
			case 20:
				target.getClass();
				return;
			case 21:
				target.getClass();
				return;
			case 22:
				target.getClass();
				return;
			case 23:
				target.getClass();
				return;
			case 24:
				target.getClass();
				return;
			case 25:
				target.getClass();
				return;
			case 26:
				target.getClass();
				return;
			case 27:
				target.getClass();
				return;
			case 28:
				target.getClass();
				return;
			default:
				target.getClass();
				return;
		}
	}
}
