/*
 * Start-tag node whose string form rebuilds the tag, such as <name attrs/> when self-closing.
 * finish and reset both clear the attributes after the base reset.
 */
package unnamed;

public final class XmlStartTag extends XmlNode {

    public XmlStartTag(int type, XmlSource startPosition) {
        super(type, startPosition);
    }

    @Override
    public final String toString() {
        String result = selfClosing ? "/>" : ">";
        String className = getName();

        // Null or empty attributes print just the name, such as <item>.
        if (attributes != null && attributes.size() > 0) {
            return "<" + className + " " + attributes.toString() + result;
        }
        return "<" + className + result;
    }

    @Override
    public final void finish() { reset(); }

    @Override
    public final XmlNode reset() {
        // The base reset runs first, then attributes are dropped, and the node returns itself.
        super.reset();
        this.attributes = null;
        return this;
    }
}
