/*
 * Holds a primary and a secondary component; the getClass calls make the constructor throw
 * NullPointerException when either argument is null.
 */
package unnamed;

public final class ComponentPair {
	public final SecondaryComponent secondary;
	public final PrimaryComponent primary;

	public ComponentPair(PrimaryComponent podcastsComponent, SecondaryComponent status) {
		status.getClass();
		podcastsComponent.getClass();
		this.secondary = status;
		this.primary = podcastsComponent;
	}
}
