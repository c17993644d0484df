/*
 * Computes disableSfg once, at class initialization, by comparing the io.ktor.internal.disable.sfg
 * system property with the string true through ActivityOptionsFactory.isEqual.
 */
package unnamed;

public abstract class SfgConfig {
	public static final boolean disableSfg =
          ActivityOptionsFactory.isEqual(
		  System.getProperty(
		  "io.ktor.internal.disable.sfg"), "true");

}
