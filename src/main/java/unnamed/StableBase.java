/*
 * Abstract base that republishes BaseActivity's $stable value unchanged.
 */
package unnamed;

public abstract class StableBase extends BaseActivity {
   public static final int $stable;

   static {
      $stable = BaseActivity.$stable;
   }
}
