/*
 * Holds two shared ServiceHelper slots; getPool fills the pool slot with an empty ArrayPool on
 * first use and returns it.
 */
package unnamed;

public abstract class ArrayPools {
    public static final ServiceHelper cache = new ServiceHelper(13);
    public static final ServiceHelper pool = new ServiceHelper(13);

    public static final ArrayPool getPool() {
        ServiceHelper holder = pool;
        ArrayPool arrayPool = (ArrayPool) holder.getValue();
        // Later calls get the stored pool instead of a new one.
        if (arrayPool == null) {
            arrayPool = new ArrayPool(new PoolableItem[0]);
            holder.setValue(arrayPool);
        }

        return arrayPool;
    }
}
