/*
 * Renders the buffer's text between CDATA start and end markers.
 */
package unnamed;

public final class CdataNode extends TextBuffer {
    @Override
    public final String toString() {
        return "<![CDATA[" + content.getText() + "]]>";
      }
}
