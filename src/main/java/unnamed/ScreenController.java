/*
 * Forwards a message to the target as a MessageSink after ensureReady runs.
 */
package unnamed;

public final class ScreenController extends BaseScreen {
  public final void showMessage(String str) {
    ensureReady();
    ((MessageSink) target).onMessage(str);
  }

  public ScreenController(ViewContext viewContext) {
    super(viewContext);
  }
}
