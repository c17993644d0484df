/*
 * Field cardinalities with their numbers. getNumber returns the stored number but reports
 * UNRECOGNIZED through Checks.fail.
 */
package unnamed;

public enum FieldCardinality implements dz3 {
    CARDINALITY_UNKNOWN(0),
    CARDINALITY_OPTIONAL(1),
    CARDINALITY_REQUIRED(2),
    CARDINALITY_REPEATED(3),
    UNRECOGNIZED(-1);

    public final int number;

    FieldCardinality(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            Checks.fail("Can't get the number of an unknown enum value.");
            // 0 is reached only if Checks.fail returns instead of throwing.
            return 0;
        }
        return number;
    }
}
