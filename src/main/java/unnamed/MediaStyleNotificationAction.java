/*
 * Applies a media notification style to the Notification.Builder held in config.primary. Mode 0,
 * set by the ResponseSink constructor, uses the platform MediaStyle with the session token reached
 * through the sink, and adds that session's token bundle to the extras. Mode 1 hands the builder
 * to MediaStyleCompat, treating sessionToken as a MediaSessionCompat$Token.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaStyleNotificationAction extends ContextHolder {
	public int[] compactViewActions;
	/**
	 * Holds a ResponseSink in mode 0 and a compat session token in mode 1; the no-argument
	 * constructor leaves it null until it is assigned.
	 */
	public Object sessionToken;
	public final int mode;

	public MediaStyleNotificationAction(ResponseSink responseSink) {
		super(7, false);
		this.mode = 0;
		this.sessionToken = responseSink;
	}

	public MediaStyleNotificationAction(){
		super(7, false);
		this.mode = 1;
	}

	@Override
	public final void apply(ExecutorConfig config) {
		switch (this.mode) {
			case 0: {
				Notification.MediaStyle builder = new Notification.MediaStyle();
				builder.setMediaSession(((ClientActions) ((ResponseSink) this.sessionToken).session.impl.legacyStub.sessionCompat).sessionImpl.token);
				// When null, the compact-view action list is simply not set.
				if (this.compactViewActions != null) {
					builder.setShowActionsInCompactView(this.compactViewActions);
				}
				((Notification.Builder) config.primary).setStyle(builder);
				Bundle extras = new Bundle();
				extras.putBundle("androidx.media3.session", ((ResponseSink) this.sessionToken).session.sessionToken.toBundle());
				((Notification.Builder) config.primary).addExtras(extras);
				return;
			}
			default: {
					// On API 34 and above, the compat style first passes through
					// MediaStyleApi34.create with arguments null, 0, null and FALSE before the
					// session is attached.
					if (Build.VERSION.SDK_INT >= 34) {
						MediaStyleCompat.applyTo((Notification.Builder) config.primary, MediaStyleCompat.withSession(MediaStyleApi34.create(MediaStyleCompat.create(), null, 0, null, Boolean.FALSE), compactViewActions, (MediaSessionCompat$Token) sessionToken));
					} else {
						MediaStyleCompat.applyTo((Notification.Builder) config.primary, MediaStyleCompat.withSession(MediaStyleCompat.create(), compactViewActions, (MediaSessionCompat$Token) sessionToken));
					}
					return;
				}
		}
	}
}
