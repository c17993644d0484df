package unnamed;

public abstract class FragmentException extends RuntimeException {
   public final BaseFragment fragmentManager;

   public FragmentException(BaseFragment manager, String msg) {
      super(msg);
      if (manager != null) {
         this.fragmentManager = manager;
      } else {
         throw new NullPointerException();
      }
   }
}
