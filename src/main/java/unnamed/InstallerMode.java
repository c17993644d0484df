package unnamed;

/** Where the installer sends a package: this device, a Wi-Fi ADB host or a USB ADB device. */
public enum InstallerMode {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    LOCAL,
    WIFI_ADB,
    USB_ADB
}
