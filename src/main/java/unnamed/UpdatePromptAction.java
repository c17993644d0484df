/*
 * Coroutine body whose mode picks one of seven actions on a DocumentsActivity. Mode 0 shows an
 * authentication error, 1 launches a mode 4 instance on IoDispatcher.DEFAULT, 2 binds the roots
 * broadcaster's streams to the activity, and 3 shows an action fragment. Mode 4 stores the current
 * state in the recents provider, 5 shows a download failure, and any other mode shows an update
 * prompt. create and invoke keep the mode and activity, so each new instance runs the same action.
 * Every action first calls throwOnFailure on the incoming result, so a failed result is thrown
 * before any work is done.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.RecentsProvider;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import kotlin.coroutines.Continuation;

public final class UpdatePromptAction extends SuspendLambda2 implements SuspendFunction2 {
   // Selects which of the bundled actions this instance runs
   public final int mode;
   public final DocumentsActivity activity;

   public UpdatePromptAction(int mode, DocumentsActivity activity, Continuation continuation) {
      super(2, continuation);
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object data, Continuation completion) {
      int mode = this.mode;
      DocumentsActivity activity = this.activity;
      switch (mode) {
         case 0:
            return new UpdatePromptAction(0, activity, completion);
         case 1:
            return new UpdatePromptAction(1, activity, completion);
         case 2:
            return new UpdatePromptAction(2, activity, completion);
         case 3:
            return new UpdatePromptAction(3, activity, completion);
         case 4:
            return new UpdatePromptAction(4, activity, completion);
         case 5:
            return new UpdatePromptAction(5, activity, completion);
         default:
            // Modes outside 0 to 5 become 6, which invokeSuspend's default branch handles like any
            // other unlisted mode.
            return new UpdatePromptAction(6, activity, completion);
      }
   }

   @Override
   public final Object invoke(Object data, Object completion) {
      int mode = this.mode;
      UnitValue unit = UnitValue.INSTANCE;
      CoroutineScopeRef scope = (CoroutineScopeRef) data;
      Continuation continuation = (Continuation) completion;
      switch (mode) {
         case 0:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
         case 1:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
         case 2:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
         case 3:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
         case 4:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
         case 5:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
         default:
            {
               ((UpdatePromptAction) create(scope, continuation)).invokeSuspend(unit);
               return unit;
            }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int mode = this.mode;
      String missingKey = null;
      switch (mode) {
         case 0:
            ResultUtils.throwOnFailure(result);
            ActivityStates.showMessage(this.activity, R.string.authenticate_error);
            return UnitValue.INSTANCE;
         case 1:
            ResultUtils.throwOnFailure(result);

            try {
               DocumentsActivity activity = this.activity;
               LifecycleBinding scope = ActivityOptionsFactory.getLifecycleScope(activity);
               // The launched instance gets a null continuation; a failure to launch is logged and
               // not rethrown.
               CoroutineLauncher.launch(scope, IoDispatcher.DEFAULT, null, new UpdatePromptAction(4, activity, null), 2);
            } catch (Exception exception) {
               ErrorLogger.logError(exception, false);
            }

            return UnitValue.INSTANCE;
         case 2:
            {
               ResultUtils.throwOnFailure(result);
               DocumentsActivity activity = this.activity;
               RootsBroadcaster bus = AppInstance.getRootsBroadcaster(activity);

               // A throw stops the remaining binds and is swallowed, so streams bound before it
               // stay bound.
               try {
                  CoroutineLauncher.bind(activity, bus.updates);
                  CoroutineLauncher.bind(activity, bus.rootEvents());
                  CoroutineLauncher.bind(activity, bus.mediaEvents());
                  CoroutineLauncher.bind(activity, bus.connectionEvents());
               } catch (Throwable e) {
               }

               return UnitValue.INSTANCE;
            }
         case 3:
            {
               ResultUtils.throwOnFailure(result);
               FragmentRegistry fragmentManager = this.activity.getSupportFragmentManager();

               Bundle arguments = new Bundle();
               // The arguments pass action id 4 and the showAsDialog flag to the fragment.
               arguments.putInt("action_id", 4);
               arguments.putBoolean("is_dialog", FeatureFlags.INSTANCE.showAsDialog());
               BaseFragment fragment = new ActionFragment();
               fragment.setArguments(arguments);
               FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
               transaction.replace(R.id.container_action, fragment, "ActionFragment");
               transaction.commit(true);
               return UnitValue.INSTANCE;
            }
         case 4:
            {
               DocumentsActivity activity = this.activity;
               ResultUtils.throwOnFailure(result);

               try {
                  ContentResolver contentResolver = activity.getContentResolver();
                  ContentValues values = new ContentValues();
                  ParcelableSettings state = activity.state;
                  // When state is null, options is null and write throws an exception that is not
                  // an IOException, so the outer catch logs it and nothing is inserted.
                  Options options = state != null ? state.options : null;
                  byte[] bytes;

                  try {
                     ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                     options.write(new DataOutputStream(byteArrayOutputStream));
                     bytes = byteArrayOutputStream.toByteArray();
                  } catch (IOException e) {
                     // A write IOException leaves bytes null, and the rows below are still
                     // inserted with a null stack.
                     Log.w("Documents", "Failed to write", e);
                     bytes = null;
                  }

                  ParcelableSettings current = activity.state;
                  // Only sort modes 2 and 4 record a recents row; both tests also require state to
                  // be non-null.
                  if (current != null && current.sortMode == 2 || current != null && current.sortMode == 4) {
                     // The ContentValues object is reused, so it is cleared before each row to
                     // keep earlier keys out.
                     values.clear();
                     ParcelableSettings latest = activity.state;
                     // State is read again here; if it has become null, the key is stored as null.
                     values.put("key", latest != null ? latest.options.buildKey() : missingKey);
                     values.put("stack", bytes);
                     contentResolver.insert(RecentsProvider.buildRecentsUri(), values);
                  }

                  String callingPackage = activity.getCallingPackage();
                  // Clearing drops the key put above, so the resume row holds only the stack.
                  values.clear();
                  values.put("stack", bytes);
                  // Every run that gets this far writes a resume row under the recents authority's
                  // resume path, followed by the calling package.
                  contentResolver.insert(new Uri.Builder().scheme("content")
                          .authority("dev.seltadex.apps.anexplorer.recents").appendPath("resume")
                          .appendPath(callingPackage).build(), values);
               } catch (Exception exception) {
                  // Any other failure while saving is logged without rethrowing, and unit is still
                  // returned.
                  ErrorLogger.logError(exception, false);
               }

               return UnitValue.INSTANCE;
            }
         case 5:
            ResultUtils.throwOnFailure(result);
            ActivityStates.showTextMessage(this.activity, "Download failed");
            return UnitValue.INSTANCE;
         default:
            ResultUtils.throwOnFailure(result);
            ActivityStates.showPrompt(this.activity, R.string.update, ActivityStates.createPromptAction(), R.drawable.ic_update);
            return UnitValue.INSTANCE;
      }
   }
}
