/*
 * Builds a fixed set of shared selectors when the class loads. Each selector wraps a factory in an
 * implementation chosen from the runtime: one type when RuntimeCheck reports support, another when
 * java.vendor is "The Android Project", and a third otherwise.
 */
package unnamed;

public final class PlatformSelector {
  public static final PlatformSelector primary = new PlatformSelector(
      new HashFactory(14));
  public static final PlatformSelector secondary = new PlatformSelector(
      new HashFactory(15));
  public static final PlatformSelector tertiary = new PlatformSelector(
      new SimpleFactory(16));
  public static final PlatformSelector quaternary = new PlatformSelector(
      new IndexedFactory(15));
  public static final PlatformSelector fallback;
  public static final PlatformSelector alternative;

  /**
   * Chosen once in the constructor and never replaced.
   */
  public final PlatformImpl impl;

  static {
    // This instance is created but not kept.
    new PlatformSelector(new IndexedFactory(14));
    fallback = new PlatformSelector(new GroupFactory(15));
    alternative = new PlatformSelector(new SimpleFactory(15));
  }

  public PlatformSelector(ImplementationFactory factory) {
    // Branch order matters: the RuntimeCheck branch wins even when the vendor check would also
    // match.
    if (RuntimeCheck.isSupported()) {
      this.impl = new ResultCallback2(
          factory);
    } else if ("The Android Project".equals(System.getProperty("java.vendor"))){
      this.impl = new ActionHandler(
          factory);
    }else{
      this.impl = new ActivityCallback(16,
              factory);
    }
  }
}
