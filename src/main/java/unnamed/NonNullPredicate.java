package unnamed;

import java.util.Map;

/* Predicate for non-null entry map keys or strings. */
public final class NonNullPredicate implements ElementPredicate {
	public final int kind;

	@Override
	public final boolean apply(Object obj) {
		switch (kind) {
			case 0:
				return ((Map.Entry) obj).getKey() != null;

			default:
				return ((String) obj) != null;
		}
	}

	public NonNullPredicate(int i) {
		kind = i;
	}
}
