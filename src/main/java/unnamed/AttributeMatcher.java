/*
 * Selector evaluator that accepts an element when it has the configured attribute and a regex
 * search finds the pattern anywhere in that attribute's value.
 */
package unnamed;

public final class AttributeMatcher extends Evaluator {
    public final String attributeName;
    public final Regex valueMatcher;

    public AttributeMatcher(String key, Regex pattern) {
        // The key is normalized once here, so matching and toString both use the normalized form.
        this.attributeName = BitslicedBase.normalize(key);
        this.valueMatcher = pattern;
    }

    @Override
    public final int cost() {
        return 8;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        String key = this.attributeName;
        // The match uses find, not a full match, so a hit on any substring of the value is enough.
        return element.hasAttr(key) && this.valueMatcher.matcher(element.attr(key)).find();
    }

    @Override
    public final String toString() {
        // Renders as [name~=pattern].
        return StringUtils2.concat("[", this.attributeName, "~=", this.valueMatcher.toString(), "]");
    }
}
