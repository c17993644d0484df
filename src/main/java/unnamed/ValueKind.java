/*
 * An enum with one real value, NULL_VALUE numbered 0, plus UNRECOGNIZED. getNumber reports
 * UNRECOGNIZED through Checks.fail and otherwise returns the stored number. The nested Token class
 * defines nine static instances.
 */
package unnamed;

public enum ValueKind implements dz3 {
    NULL_VALUE(0),
    UNRECOGNIZED(-1);

    public final int number;

    ValueKind(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            Checks.fail("Can't get the number of an unknown enum value.");
            // Reached only if Checks.fail returns rather than throws, so callers then see 0, the
            // same number as NULL_VALUE.
            return 0;
        }
        return number;
    }

    /**
     * Another type of this name: keys of a KeyRegistry, all with the id 20.
     */
    public static final class Token extends KeyRegistry {
        /**
         * Each constant is a separate object even though all of them pass 20 to the constructor.
         */
        public static final Token TOKEN_Q = new Token(20);
        public static final Token TOKEN_R = new Token(20);
        public static final Token TOKEN_S = new Token(20);
        public static final Token TOKEN_T = new Token(20);
        public static final Token TOKEN_U = new Token(20);
        public static final Token TOKEN_V = new Token(20);
        public static final Token TOKEN_W = new Token(20);
        public static final Token TOKEN_X = new Token(20);
        public static final Token TOKEN_Y = new Token(20);

        /**
         * Any int is passed through to KeyRegistry unchanged.
         */
        public Token(int i) {
            super(i);
        }
    }
}
