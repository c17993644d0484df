/*
 * Drawing target taking rectangles with a Brush, line segments and save/restore calls.
 */
package unnamed;

public interface DrawSink {
  void begin();
  void end();
  void drawRect(float l, float t, float r, float b, Brush br);
  void lineTo(float x, float y);
  void save();
  void restore();
}
