/*
 * Provides a shared default instance and three option-key strings, and reports AbstractAction as
 * its factory class.
 */
package unnamed;

public class FeatureFlags4 extends IteratorFactory {
    public static final FeatureFlags4 DEFAULT = new FeatureFlags4();

	/**
	 * This resolves to unnamed.FeatureFlags4.AUTODETECT_UTF8; the other two keys follow the same
	 * pattern.
	 */
	public static final String AUTODETECT_UTF8_KEY = FeatureFlags4.class.getName()+".AUTODETECT_UTF8";
	
	public static final String PASSIVE_KEY = FeatureFlags4.class.getName()+".PASSIVE";
	
	public static final String USER_DIR_IS_ROOT_KEY = FeatureFlags4.class.getName()+".USER_DIR_IS_ROOT";

	@Override
	public final Class getFactoryClass() {
		return AbstractAction.class;
	}
}
