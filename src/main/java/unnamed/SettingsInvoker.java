/*
 * Callback applied to a SettingsListener. It reports one aspect of a SettingsSnapshot together
 * with a notification Integer. The type chooses which aspect: 0 sends the current value, 1 sends
 * both visibility fields, and any other value sends the enabled flag.
 */
package unnamed;

public final class SettingsInvoker implements KeyFactory {
    public final Integer $notification;
    public final SettingsSnapshot $settings;
    public final int type;
    public SettingsInvoker(SettingsSnapshot settings, Integer notification, int type) {
        this.type = type;
        this.$settings = settings;
        this.$notification = notification;
    }

    @Override
    public final void invoke(Object obj) {
        Integer notification = this.$notification;
        SettingsSnapshot settings = this.$settings;
        // The argument must be a SettingsListener; any other object fails the cast with a
        // ClassCastException.
        SettingsListener listener = (SettingsListener)obj;
        
        switch(this.type) {
            case 0: {
                listener.onValueChanged(settings.currentValue, notification);
                return;
            }
            case 1: {
                Visibility extraVisibility = settings.extraVisibility;
                Visibility visibility = settings.visibility;
                listener.onVisibilityChanged(notification, extraVisibility, visibility);
                return;
            }
            default: {
                boolean flag = settings.enabled;
                listener.onEnabledChanged(notification, flag);
            }
        }
    }
}
