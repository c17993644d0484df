/*
 * Immutable holder for two ints and a name. The five-argument constructor takes the name first,
 * then intFieldC before intFieldB, the reverse of the fields' order in the three-argument form.
 */
package unnamed;

public final class TaggedValue {
    public final int intFieldB;
    public final int intFieldC;
    public final String name;

    public TaggedValue(int intFieldB, int intFieldC, String name) {
        this.intFieldB = intFieldB;
        this.intFieldC = intFieldC;
        this.name = name;
    }

    public TaggedValue(String name, int intFieldC, int intFieldB, int unusedInt, long unusedLong) {
        this.name = name;
        this.intFieldC = intFieldC;
        this.intFieldB = intFieldB;
    }
}
