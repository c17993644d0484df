// Stand-in for the app updater library's update record (the library is not served by the
// registries this project reaches): the newest version an update source names.
package unnamed;

public final class UpdateInfo {
    /** The version name, such as "2.3.1". */
    public final String version;
    /** The version code, or null where the source names none. */
    public final Integer versionCode;

    public UpdateInfo(String version, Integer versionCode) {
        this.version = version;
        this.versionCode = versionCode;
    }
}
