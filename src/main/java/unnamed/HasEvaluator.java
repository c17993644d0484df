/*
 * Matches an element when the wrapped evaluator matches some other related element. It first
 * checks the element's siblings when the wrapped evaluator combines sibling evaluators, then the
 * nodes produced by a NodeIterator started at the element. The iterator comes from a shared pool
 * and is returned in a finally block on every exit, including early returns and exceptions.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Evaluator for matching based on a CSS selector
 */
public final class HasEvaluator extends Evaluator {
	public static final TaggedHolder pool = new TaggedHolder(new ObjectFactory(10));

	public final boolean scanParents;

	public HasEvaluator(BaseEvaluator evaluator) {
		super(evaluator);

		// Sibling scanning is decided once here: only a CombinedEvaluator holding a sibling or
		// immediate-sibling evaluator turns it on.
		scanParents = (evaluator instanceof CombinedEvaluator)
				&& ((CombinedEvaluator) evaluator).evaluators.stream().anyMatch(
				q -> q instanceof SiblingEvaluator || q instanceof ImmediateSiblingEvaluator);
	}

	@Override
	public final boolean matches(Element root, Element element) {
		if (scanParents) {
			Element start = (element.parent != null)
					? element.parent.firstElementChild() : element;

			for (Element toTest = start; toTest != null; toTest = toTest.nextElementSibling()) {
				if (toTest == element) continue;
				if (evaluator.matches(element, toTest)) return true;
			}
		}

		// restart the pooled iterator at this element
		NodeIterator iter = (NodeIterator) pool.obtainPooled();
		Class type = iter.type;
		if (type.isInstance(element)) {
			iter.next = (Node) type.cast(element);
		}
		iter.current = element;
		iter.previous = element;
		iter.root = element;
		iter.currentParent = element.getParent();
		try {
			while (iter.hasNext()) {
				iter.findNext();
				Node next = iter.next;
				// If hasNext reports true but findNext leaves next unset, the iterator is treated
				// as exhausted.
				if (next == null) {
					throw new NoSuchElementException();
				}
				iter.previous = iter.current;
				iter.current = next;
				iter.currentParent = next.getParent();
				iter.next = null;
				// The element itself is skipped, and each node is tested with the element as root.
				if (next != element && evaluator.matchesNode(element, next)) {
					return true;
				}
			}
			return false;
		} finally {
			pool.release(iter);
		}
	}

	@Override
	public final boolean matchesPrevious(
			Element root, Node previous) {
		return false;
	}

	@Override
	public final int cost() {
		// Cost scales with the wrapped evaluator: a wrapped cost of 2 gives 20.
		return 10 * evaluator.cost();
	}

	@Override
	public final String toString() {
		return String.format(":has(%s)", evaluator);
	}
}
