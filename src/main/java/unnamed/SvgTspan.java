/*
 * An SVG text element named "tspan" whose owner field is returned by getOwner.
 */
package unnamed;

public final class SvgTspan extends SvgTextElement implements OwnedTextNode {
    public SvgTextOwner owner;

    @Override
    public final SvgTextOwner getOwner() {
        return this.owner;
    }

    @Override
    public final String getNodeName() {
        return "tspan";
    }
}
