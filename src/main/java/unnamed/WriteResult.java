/*
 * Immutable holder for an optional response whose equality and hash depend only on that response;
 * EMPTY holds none.
 */
package unnamed;

public final class WriteResult {
    public static final WriteResult EMPTY = new WriteResult();
    public final ResponseWrapper response;

    public WriteResult() {
        response = null;
    }

    public WriteResult(ResponseWrapper writeSatisfiedResponse) {
        response = writeSatisfiedResponse;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof WriteResult) {
            ResponseWrapper otherResponse = ((WriteResult) o).response;
            // Equality of the responses is decided by areEqual, not by identity.
            if (ActivityOptionsFactory.areEqual(response, otherResponse)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every instance with a null response, EMPTY included, hashes to 0.
        return response != null ? response.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "WriteResult(response=" + response + ")";
    }
}
