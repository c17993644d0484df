/*
 * Concrete network error that hands its ErrorDetails straight to NetworkErrorBase.
 */
package unnamed;

public final class NetworkErrorWithDetails extends NetworkErrorBase {

  public NetworkErrorWithDetails(ErrorDetails details) {
    super(details);
  }
}
