/*
 * HTML comment node: its node name is "#comment" and it is written as its data between <!-- and
 * -->.
 */
package unnamed;

public final class Comment extends CharacterNode {
    public Comment(String data) {
        super(data);
    }

    @Override
    public final String nodeName() {
        return "#comment";
    }

    @Override
    public final void outerHtmlHead(HtmlWriter htmlWriter, OutputSettings outputSettings) {
        htmlWriter.append("<!--").append(getData()).append("-->");
    }

    @Override
    public final Object clone() {
        // clone goes through doClone, so both methods return a Comment.
        return (Comment) super.doClone();
    }

    @Override
    public final Node doClone() {
        return (Comment) super.doClone();
    }
}
