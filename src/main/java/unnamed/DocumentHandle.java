/*
 * Adds title, subtitle, tag and path accessors, a metadata update and release to BaseHandle.
 */
package unnamed;

public interface DocumentHandle extends BaseHandle {
  String getTitle();

  String getSubtitle();

  String getTag();

  String getPath();

  void release();

  void updateMetadata(String title, String subtitle, String tag);

  void setPath(String path);
}
