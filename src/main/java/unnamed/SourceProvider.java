/*
 * Exposes a readiness check and a way to obtain a SourceResult.
 */
package unnamed;

public interface SourceProvider {

  public boolean isReady();

  public SourceResult getSource();
}
