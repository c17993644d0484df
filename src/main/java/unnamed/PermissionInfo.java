package unnamed;

/** What a dialog that asks for a permission shows: its title, icon and message. */
public final class PermissionInfo {
    public final int titleId;
    public final int iconId;
    public final int messageId;

    /**
     * These are Android resource ids: string ids for title and message, a drawable id for the
     * icon.
     */
    public PermissionInfo(int titleId, int iconId, int messageId) {
        this.titleId = titleId;
        this.iconId = iconId;
        this.messageId = messageId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getMessageId() {
        return messageId;
    }
}
