/*
 * Three int fields starting at zero; BaseState receives 0 when numComponents is 1, and 1
 * otherwise.
 */
package unnamed;

public final class IntTripleState extends BaseState {

    public int first;
    public int second;
    public int third;

    public IntTripleState(int numComponents) {
        super(numComponents == 1 ? 0 : 1);
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }
}
