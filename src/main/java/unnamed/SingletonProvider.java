/*
 * Supplier that returns the value held by the wrapper it creates at construction; INSTANCE is the
 * shared provider.
 */
package unnamed;

public final class SingletonProvider implements InstanceSupplier {
   public static final SingletonProvider INSTANCE = new SingletonProvider();
   public final ValueWrapper provider = new ValueWrapper(new SingletonValue());

   @Override
   public final SingletonValue get() {
      return (SingletonValue)this.provider.value;
   }
}
