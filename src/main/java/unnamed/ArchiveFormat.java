/*
 * Maps each archive kind to a format identifier and a file extension.
 */
package unnamed;

public enum ArchiveFormat {
  AR("ar", ".ar"),
  CPIO("cpio", ".cpio"),
  DUMP("dump", ".dump"),
  JAR("jar", ".jar"),
  SEVEN_Z("7z", ".7z"),
  TAR("tar", ".tar"),
  ZIP("zip", ".zip"),
  /**
   * These four bundle kinds use the zip format identifier and differ only by extension.
   */
  APKS("zip", ".apks"),
  APKM("zip", ".apkm"),
  XAPK("zip", ".xapk"),
  APKP("zip", ".apk+");

  public final String extension;
  public final String formatId;

  private ArchiveFormat(String formatId, String extension) {
    this.formatId = formatId;
    this.extension = extension;
  }
}
