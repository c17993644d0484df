/*
 * Abstract CryptoHelper subtype; each concrete subclass must supply a Dao through getDao.
 */
package unnamed;

public abstract class RoomHost extends CryptoHelper {
   public abstract Dao getDao();
}
