/*
 * Mutable holder of an int location, where Integer.MIN_VALUE means that no location is set.
 */
package unnamed;

public final class SourceLocation {

    public int location;

    public SourceLocation(int location) {
        this.location = location;
    }

    public final boolean hasLocation() {
        return location != Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(super.toString()).append("{ location = ");
        return StringBuilderHelper.appendAndBuild(this.location, " }", builder);
    }

}
