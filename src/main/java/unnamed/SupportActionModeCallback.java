/*
 * Callback contract for support action modes starting, finishing and being requested by the
 * window.
 */
package unnamed;

public interface SupportActionModeCallback {
   void onSupportActionModeFinished(SupportActionMode mode);

   void onSupportActionModeStarted(SupportActionMode mode);

   SupportActionMode onWindowStartingSupportActionMode(ActionModeCallback callback);
}
