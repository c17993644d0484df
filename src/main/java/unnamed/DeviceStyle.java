package unnamed;

/** How a peer's row shows it: the device's icon, the share icon of its system, and that system's colour. */
public final class DeviceStyle {
    public final int icon;
    public final int shareIcon;
    public final int color;

    public DeviceStyle(int icon, int shareIcon, int color) {
        this.icon = icon;
        this.shareIcon = shareIcon;
        this.color = color;
    }
}
