/*
 * Chain end marker: activate and deactivate only toggle the active flag, and it prints as <tail>.
 */
package unnamed;

public final class TailElement extends ChainNode {
    public boolean active;

    @Override
    public final void activate() {
        this.active = true;
    }

    @Override
    public final void deactivate() {
        this.active = false;
    }

    @Override
    public final String toString() {
        return "<tail>";
    }
}
