/*
 * Interface that gives access to a Paintable renderer and a Style.
 */
package unnamed;

public interface ResourceSource {
    Paintable getRenderer();

    Style getStyle();
}
