package unnamed;

public enum ValueKind implements dz3 {
    NULL_VALUE(0),
    /**
     * Has no wire number, so getNumber reports it through Checks.fail.
     */
    UNRECOGNIZED(-1);

    public final int number;

    ValueKind(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            Checks.fail("Can't get the number of an unknown enum value.");
            return 0;
        }
        return number;
    }
}
