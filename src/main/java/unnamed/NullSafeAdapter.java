/*
 * A TypeAdapterBase subclass that only hands its TypeToken2 to the superclass.
 */
package unnamed;

public final class NullSafeAdapter extends TypeAdapterBase {
    public NullSafeAdapter(TypeToken2 typeToken2) {
        super(typeToken2);
    }
}
