/*
 * Contract for drawing a list of lines onto a DrawTarget.
 */
package unnamed;

import java.util.List;

public interface LineDrawer {
    void drawLines(List lines, DrawTarget receiver, float amplitudeY, int height, float spacing);
}
