/*
 * Single-method interface whose provide call yields a ProvidedItem; it defines no behavior.
 */
package unnamed;

public interface Provider2 {
    public ProvidedItem provide();
}
