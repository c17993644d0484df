/*
 * Builds a fixed configuration from a context, a tu0 options object and a PreferenceStore, and
 * derives a non-empty identifier for it. When the options' list e is empty, the identifier comes
 * from ObjectDeserializer.deriveIdentifier applied to field d. Otherwise d and the list are
 * combined through an EventHolder. Every field is assigned once, in the constructor.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class ApplicationConfig {
	public final Context appContext;

	public final PreferenceStore environment;

	public final tu0 settings;

	public final ConfigListener listener;

	public final String appId;

	public ApplicationConfig(Context context, tu0 castMediaOptions, PreferenceStore EnvironmentAndBuilder) {
		boolean empty = Collections.unmodifiableList(castMediaOptions.e).isEmpty();
		String applicationId = castMediaOptions.d;
		String string;
		if (empty) {
			string = ObjectDeserializer.deriveIdentifier(applicationId);
		} else {
			List namespaces = Collections.unmodifiableList(castMediaOptions.e);
			if (applicationId == null) {
				Assertions.error("applicationId cannot be null");
				throw null;
			}
			if (namespaces == null) {
				Assertions.error("namespaces cannot be null");
				throw null;
			}
			string = new EventHolder(applicationId, namespaces).toIdentifier();
		}
		this.listener = new ConfigListener(this);
		// Stores the application-wide context that the given context returns, not the given
		// context itself.
		this.appContext = context.getApplicationContext();
		// The identifier must be non-empty before it is stored.
		ThemeAndFontUtils.checkNotEmpty(string);
		this.appId = string;
		this.settings = castMediaOptions;
		this.environment = EnvironmentAndBuilder;
	}
}
