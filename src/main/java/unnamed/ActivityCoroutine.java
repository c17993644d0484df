/*
 * One coroutine class whose index picks one of four startup steps for a DocumentsActivity. Step 2
 * schedules step 0 on the main dispatcher and may start a billing check. It then requests a
 * Firebase Messaging token, attaches a listener, and may send user details. Step 0 may start app
 * initialization and shows an action fragment in dialog or action mode. Step 1 may launch an
 * update task and then calls onStartupComplete. Step 3 reloads the activity when a refresh is
 * needed. create copies the index and activity into a new instance bound to a new continuation,
 * and invoke runs that copy.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.Set;

import kotlin.coroutines.Continuation;

public final class ActivityCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * The activity every step acts on; create passes it unchanged to each new instance.
     */
    public final DocumentsActivity activity;
    // Selects which startup step this coroutine runs.
    public final int index;

    public ActivityCoroutine(int index, DocumentsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Any index other than 0, 1 or 2 becomes 3, which runs the same default branch in
        // invokeSuspend, so the behaviour does not change.
        switch (this.index) {
            case 0:
                return new ActivityCoroutine(0, this.activity, continuation);
            case 1:
                return new ActivityCoroutine(1, this.activity, continuation);
            case 2:
                return new ActivityCoroutine(2, this.activity, continuation);
            default:
                return new ActivityCoroutine(3, this.activity, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same work: it builds a fresh instance for the given scope and
        // continuation, runs it with Unit, and returns Unit whatever the step returned.
        switch (this.index) {
            case 0:
                ((ActivityCoroutine) create((LifecycleCoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((ActivityCoroutine) create((LifecycleCoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                Unit unit = Unit.INSTANCE;
                ((ActivityCoroutine) create((LifecycleCoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((ActivityCoroutine) create((LifecycleCoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.index) {
            case 0: {
                ResultUtils.throwOnFailure(result);
                int flags = AppScope.flags;
                DocumentsActivity activity = this.activity;
                int flags2 = AppScope.flags;
                // The app-wide start task is launched only while DocumentsApplication.initialized
                // is false.
                if (!DocumentsApplication.initialized) {
                    KotlinUtils.launch(AppScope.scope, null, null, new ActivityStartTask(activity, null, 6), 3);
                }
                BaseActivity baseActivity = this.activity;
                Set stateSet = ActivityStates.stateSet;
                // The action fragment is added only in dialog or action mode; is_dialog tells it
                // which of the two applies.
                if (AppEnvironmentHolder.environment.isDialogMode() || AppEnvironmentHolder.environment.isActionMode()) {
                    SupportFragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putInt("action_id", 3);
                    bundle.putBoolean("is_dialog", AppEnvironmentHolder.environment.isDialogMode());
                    SupportFragment fragment = new ActionFragment();
                    fragment.setArguments(bundle);
                    FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
                    transaction.replace(R.id.container_action, fragment, "ActionFragment");
                    transaction.commit(true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ResultUtils.throwOnFailure(result);
                DocumentsActivity activity = this.activity;
                DocumentsActivityCompanion companion = DocumentsActivity.companion;
                // The update task is skipped in a restricted environment, but onStartupComplete is
                // called either way.
                if (!AppEnvironmentHolder.environment.isRestricted()) {
                    KotlinUtils.launch(AsyncUtils.lifecycleScope(activity), null, null, new ActivityUpdateTask(activity, null), 3);
                }
                this.activity.onStartupComplete();
                return Unit.INSTANCE;
            }
            case 2: {
                ResultUtils.throwOnFailure(result);
                DocumentsActivity activity = this.activity;
                DocumentsActivityCompanion companion = DocumentsActivity.companion;
                ActivityLifecycleScope scope = AsyncUtils.lifecycleScope(activity);
                DispatcherRef defaultDispatcher = DefaultDispatchers.dispatcher;
                // Step 0 is launched as a separate coroutine in the activity's lifecycle scope on
                // the main dispatcher, and this step keeps going.
                KotlinUtils.launch(scope, MainDispatchers.dispatcher, null, new ActivityCoroutine(0, activity, null), 2);
                AppEnvironment environment = DocumentsApplication.environment;
                // last_billing_check defaults to 0 when never stored, so the first run always
                // passes the time test: now minus 0 is far above 86400000 ms.
                long lastCheck = PreferenceManagerCompat.getDefaultSharedPreferences(environment.getApplication().getBaseContext()).getLong("last_billing_check", 0L);
                // Re-check billing at most once a day unless it is not yet verified.
                if ((System.currentTimeMillis() - lastCheck >= 86400000L || !BillingStatus.isVerified()) && PreferenceUtils.isNetworkAvailable(activity)) {
                    // The check also needs the network to be available, and it runs on the IO
                    // dispatcher.
                    KotlinUtils.launch(AsyncUtils.lifecycleScope(activity), IoDispatchers.dispatcher, null, new BillingCheckTask(2, null), 2);
                }
                environment.getApplication();
                // All the Firebase work sits inside this try, so any failure is passed to
                // ErrorReporter and the step still returns Unit.
                try {
                    FirebaseMessaging messaging;
                    // getInstance is called while holding the FirebaseMessaging class lock.
                    synchronized (FirebaseMessaging.class) {
                        messaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefaultApp());
                    }
                    PendingTask tokenTask;
                    // When the instance reports the API disabled, the token task is made already
                    // failed. Otherwise a MessagingRunnable holding the same TaskSource is passed
                    // to execute, and the source's task is used.
                    if (messaging.d.isApiDisabled()) {
                        tokenTask = AsyncUtils.failedTask(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
                    } else {
                        TaskSource source = new TaskSource();
                        messaging.g.execute(new MessagingRunnable(0, messaging, source));
                        tokenTask = source.task;
                    }
                    tokenTask.addListener(new Assertions(0));
                    FirebaseMessaging messaging2;
                    synchronized (FirebaseMessaging.class) {
                        messaging2 = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefaultApp());
                    }
                    PendingTask topicsTask = messaging2.i;
                    TaskCallback callback = new TaskCallback(9);
                    TaskExecutor mainThread = ExecutorHolder.mainThread;
                    // A ContinuationListener binds callback 9 and the main-thread executor to a
                    // new result task. It is added to the instance's pending task, and flush is
                    // called right after adding.
                    PendingTask resultTask = new PendingTask();
                    ContinuationListener listener = new ContinuationListener(mainThread, callback, resultTask);
                    topicsTask.listeners.add(listener);
                    topicsTask.flush();
                    // The user-details send has its own try, so its failure is reported on its own
                    // after the token and listener work has already started.
                    try {
                        if (PreferenceUtils.getBoolean("enable_user_details", false)) {
                            UserDetailsReporter.send();
                        }
                    } catch (Throwable e) {
                        ErrorReporter.report(e, false);
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e, false);
                }
                Set stateSet = ActivityStates.stateSet;
                return Unit.INSTANCE;
            }
            default: {
                Unit unit = Unit.INSTANCE;
                ResultUtils.throwOnFailure(result);
                DocumentsActivity activity = this.activity;
                if (ActivityStates.needsRefresh(activity)) {
                    DisplayState displayState = activity.displayState;
                    // A missing display state is allowed; reload(1) still runs.
                    if (displayState != null) {
                        displayState.forceRefresh = true;
                    }
                    activity.reload(1);
                }
                return unit;
            }
        }
    }
}
