/*
 * Matches an element against a chain of Rules by walking its parents: the last rule is checked
 * against the element, and each earlier rule against the next parent up. The size starts at 2 plus
 * the first rule's size. release() releases every rule before the parent class does.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChainedHandler extends Evaluator {
    public final ArrayList<Rule> handlers = new ArrayList();
    public int size;

    public ChainedHandler(Rule rule) {
        super(rule);
        this.size = 2;
        this.handlers.add(rule);
        this.size = rule.getSize() + this.size;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final void release() {
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            ((Rule) it.next()).release();
        }
        super.release();
    }

    @Override
    public final String toString() {
        return ListFormat.join(" > ", this.handlers);
    }

    @Override
    public final boolean matches(Root root, Element element) {
        // The root itself never matches, even before any rule is consulted.
        if (element == root) {
            return false;
        }
        // Example with rules [a, b]: the element must pass b and its parent must pass a; reaching
        // a null parent before every rule is checked fails the match.
        int size = this.handlers.size() - 1;
        Element element2 = element;
        while (size >= 0) {
            if (element2 == null) {
                return false;
            }
            if (!((Rule) this.handlers.get(size)).accepts(root, element2)) {
                return false;
            }
            Element element3 = element2.getParent();
            size--;
            element2 = element3;
        }
        return true;
    }
}
