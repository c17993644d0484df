/*
 * Represents an XML declaration or doctype node and writes it back as markup. write emits <, then
 * ? or !, the node's whole name, and each attribute except one keyed #declaration. It ends with ?>
 * for a declaration or > for a doctype. With getWholeName giving xml and one attribute version of
 * 1.0, the output is <?xml version="1.0"?>.
 */
package unnamed;

public final class XmlDeclaration extends XmlNode {
    public final boolean doctype;

    public XmlDeclaration(String thePointer, boolean isDoctype) {
        super(thePointer);
        this.doctype = isDoctype;
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }

    @Override
    public final void write(CoroutineRunner2 accum, OutputSettings out) {
        CoroutineRunner2 append = accum.append("<");
        String suffix = this.doctype ? "!" : "?";
        append.append(suffix).append(this.getWholeName());
        
        Attributes attributes = this.getAttributes();
        AttributeIterator iterator = new AttributeIterator(attributes);
        while (iterator.hasNext()) {
            Attribute attr = (Attribute) iterator.next();
            String key = attr.key;
            String value = Attributes.escapeValue(attr.value);
            if (key.equals("#declaration")) {
                continue;
            }
            accum.appendChar(' ');
            accum.append(key);
            // An attribute with an empty value is written as its bare key, with no equals sign or
            // quotes.
            if (!value.isEmpty()) {
                accum.append("=\"");
                Entities.escape(accum, value, out, 2);
                accum.appendChar('"');
            }
        }
        
        String pre = this.doctype ? "" : "?";
        accum.append(pre).append(">");
    }

    /**
     * Both copy and clone go through the parent's copy and cast the result, so the copy is again
     * an XmlDeclaration.
     */
    @Override
    public final Node copy() {
        return (XmlDeclaration) super.copy();
    }

    @Override
    public final Object clone() {
        return (XmlDeclaration) super.copy();
    }

    @Override
    public final String toString() {
        return this.outerHtml();
    }
}
