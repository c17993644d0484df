/*
 * Static flag settings built once in the static block, where one FlagStore with its
 * FlagSourceConfig backs both the indexed factory and the server token holder.
 */
package unnamed;

/**
 * Holds the phenotype server token flag.
 */
public abstract class PhenotypeSettings
{
	public static final IndexedFactory flagFactory;

	public static final StringHolder serverToken;

	/**
	 * Volatile, so a token assigned on one thread is seen by readers on other threads; it starts
	 * as null.
	 */
	public static volatile String assignedToken;

	static
	{
		SettingsProvider provider = SettingsProvider.INSTANCE;
		int versionCode = VersionInfo.code;
		FlagDefaults defaults = FlagDefaults.DEFAULT;
		FlagSourceConfig config = new FlagSourceConfig(provider, true, defaults);
		FlagStore store = new FlagStore();
		store.config = config;
		flagFactory = new IndexedFactory(8, store);
		serverToken = new StringHolder("__phenotype_server_token", store, "");
		PhenotypeSettings.assignedToken = null;
	}

	/**
	 * Returns the server token.
	 */
	public static String getServerToken()
	{
		// Reads the token holder's current value and casts it to String.
		return ((String)PhenotypeSettings.serverToken.get());
	}
}
