/*
 * Stores a pair of objects in first and second, with the int kind fixing what that pair is; each
 * method casts the two slots to the types its kind's constructor put there, so calling it on an
 * instance of another kind fails at the cast. The kinds cover fragment lifecycle forwarding (11),
 * emoji-aware EditText support (9 and the other EditText kinds), per-holder animation records
 * (16), an action-keyed intent bus (kinds built with two HashMaps), Room preference reads and
 * writes (13), and lazily filled flag value slots (20). They also cover a block counter (7) and
 * result notification over two synchronized maps (17). Several kinds keep mutable scratch or
 * container state in the slots and change it without locking, so each of those instances is meant
 * for one thread at a time.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TypedHolder implements CancelListener, BiCallback {

    /**
     * Shared instance slot; volatile so a write by one thread is visible to others without
     * locking.
     */
    public static volatile TypedHolder instance;

    public static final AnalyticsHolder pool;

    static {
        pool = new AnalyticsHolder(24);
    }

    // Selects which of the behaviours below this instance provides.
    public final int kind;

    /**
     * Second slot; its type depends on kind, e.g. the calling thread's Looper for kind 1, the
     * fragment manager for kind 11, the BoundsFlags scratch object for kind 15.
     */
    public Object second;

    /**
     * First slot; e.g. the listener list for kind 11, the holder-to-record array for kind 16, the
     * action-to-live-data map for the intent bus.
     */
    public Object first;

    /**
     * Kind 1 captures the calling thread's Choreographer and Looper, so it must be built on a
     * thread that has a Looper, since Choreographer.getInstance throws otherwise. Kind 4 leaves
     * both slots null. Any kind without a case gets two HashMaps, the layout the intent-bus
     * methods expect: action to live data in first, action to wrapped listeners in second.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                first = Choreographer.getInstance();
                second = Looper.myLooper();
                break;
            case 5:
                first = new IntKeyMap(0);
                second = new IntKeyMap(0);
                break;
            case 16:
                first = new SparseBundleArray(0);
                second = new LongKeyArray(null);
                break;
            case 17:
                first = Collections.synchronizedMap(new WeakHashMap<>());
                second = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            case 4:
                break;
            default:
                first = new HashMap<>();
                second = new HashMap<>();
        }
    }

    public TypedHolder(int kind, Object second) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * Caller supplies both slots; accept, for example, needs first to be a String and second a
     * String array.
     */
    public TypedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 11: the copy-on-write list lets the dispatch methods iterate over a snapshot even if
     * listeners are added meanwhile.
     */
    public TypedHolder(FragmentManagerHost mFragmentManager) {
        kind = 11;
        this.first = new CopyOnWriteArrayList<>();
        this.second = mFragmentManager;
    }

    /**
     * Kind 12: dispatch is used only for its simple class name in toString; first collects the
     * key=value strings added by appendKeyValue.
     */
    public TypedHolder(Object dispatch) {
        kind = 12;
        this.second = dispatch;
        this.first = new ArrayList<String>();
    }

    /**
     * Kind 7: first counts blocks taken by tryAcquire and released by unblock2; while second is
     * true, tryAcquire refuses.
     */
    public TypedHolder(BlockSource source) {
        kind = 7;
        this.first = new AtomicInteger(0);
        this.second = new AtomicBoolean(false);
    }

    /**
     * Resolves the package that owns a known string resource, so getStringResource can look up
     * strings by name in that package.
     */
    public TypedHolder(Context context) {
        kind = 14;
        Checks.notNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 15: the BoundsFlags in second is overwritten by every bounds query, so two queries on
     * one instance must not overlap.
     */
    public TypedHolder(ViewBoundsCallback callback) {
        kind = 15;
        this.first = callback;
        BoundsFlags boundsFlags = new BoundsFlags();
        boundsFlags.flags = 0;
        this.second = boundsFlags;
    }

    /**
     * Kind 9 attaches an EmojiWatcher as text listener and installs one process-wide editable
     * factory. Any other kind wraps the EditText in an EmojiEditHelper, whose helper the later
     * methods read as a TypedHolder holding the EditText in first and an EmojiWatcher in second.
     */
    public TypedHolder(EditText editText, int i) {
        this.kind = i;
        switch (i) {
            case 9:
                this.first = editText;
                EmojiWatcher watcher = new EmojiWatcher(editText);
                this.second = watcher;
                editText.addTextChangedListener(watcher);
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory;
                    synchronized (WatcherEditableFactory.lock) {
                        // Checked again under the lock, so two threads that both passed the first
                        // check create only one factory.
                        if (WatcherEditableFactory.instance == null) {
                            factory = new WatcherEditableFactory();
                            try {
                                // Looked up without initialising the class; if the lookup fails,
                                // the factory is still published below.
                                WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
                            } catch (Throwable th) {
                                // The watcher class is optional; a failed lookup is ignored.
                            }
                            WatcherEditableFactory.instance = factory;
                        }
                    }
                }
                editText.setEditableFactory(WatcherEditableFactory.instance);
                break;
            default:
                this.first = editText;
                this.second = new EmojiEditHelper(editText);
        }
    }

    public TypedHolder(WorkDatabase_Impl workDatabase_Impl) {
        kind = 13;
        this.first = workDatabase_Impl;
        this.second = new PreferenceAdapter(workDatabase_Impl, 0);
    }

    public TypedHolder(FlagFactory flagFactory, int i) {
        kind = 20;
        this.second = flagFactory;
        this.first = new AtomicReferenceArray(i);
    }

    /**
     * Kind 10 holds either an Animator or an Animation, with the other slot left null.
     */
    public TypedHolder(Animator animator) {
        kind = 10;
        this.first = null;
        this.second = animator;
    }

    public TypedHolder(Animation animation) {
        kind = 10;
        this.first = animation;
        this.second = null;
    }

    public TypedHolder(String str, Recorder recorder, AnalyticsHolder holder) {
        kind = 2;
        this.first = recorder;
        this.second = str;
    }

    /**
     * Wraps the result callback in a ResultStub and submits it, together with the String in first
     * and the String array in second, to the client's service. Any throwable, checked or not,
     * reaches the caller unchanged through rethrowUnchecked.
     */
    @Override
    public void accept(Object o, Object o2) {
        try {
            RemoteClient client = (RemoteClient) o;
            ResultCallback2 resultCallback2 = (ResultCallback2) o2;
            int i = ServiceApi.apiLevel;
            ResultStub stub = new ResultStub(resultCallback2);
            RemoteService service = (RemoteService) client.getService();
            String[] strArr = (String[]) second;
            service.submit(stub, (String) first, strArr);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Number listeners and already wrapped listeners come back unchanged, and null stays null;
     * anything else is wrapped once, so repeated calls never stack wrappers.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        if (keyListener instanceof WrappedKeyListener) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        return keyListener instanceof NumberKeyListener ? keyListener : new WrappedKeyListener(keyListener);
    }

    /**
     * Forwards the event to the parent fragment's manager, always passing true whatever z is, then
     * looks only at the first registered listener; with an empty list it simply returns.
     */
    public void dispatchActivityCreated(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Same forwarding as dispatchActivityCreated, for activity results.
     */
    public void dispatchActivityResult(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchActivityResult(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Unlike most dispatch methods, the first listener is handed to TemplateUtils.discard instead
     * of being null-checked, and both branches of z end in the same throw.
     */
    public void dispatchAttach(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchAttach(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            TemplateUtils.discard(it.next());
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Parent first, then the first listener, in the same pattern as dispatchActivityCreated.
     */
    public void dispatchConfigChanged(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchConfigChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Same parent-then-listener pattern for view creation.
     */
    public void dispatchCreateView(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchCreateView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Reads the host's context before forwarding, so the host must be set when this runs.
     */
    public void dispatchDestroyed(boolean z) {
        FragmentManagerHost mFragmentManager = (FragmentManagerHost) this.second;
        HostContext hostContext = mFragmentManager.host.context;
        BaseFragment mParent = mFragmentManager.parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchDestroyed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Same parent-then-listener pattern for low-memory events.
     */
    public void dispatchLowMemory(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchLowMemory(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Same parent-then-listener pattern for multi-window changes.
     */
    public void dispatchMultiWindow(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchMultiWindow(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Like dispatchAttach, the first listener goes to TemplateUtils.discard and z does not change
     * the outcome.
     */
    public void dispatchPaused(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchPaused(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            TemplateUtils.discard(it.next());
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same parent-then-listener pattern for picture-in-picture changes.
     */
    public void dispatchPictureInPicture(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchPictureInPicture(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Same parent-then-listener pattern for resume.
     */
    public void dispatchResumed(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchResumed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Same parent-then-listener pattern for saving state.
     */
    public void dispatchSaveState(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchSaveState(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Like dispatchDestroyed, reads the host's context first, so the host must be set.
     */
    public void dispatchStarted(boolean z) {
        FragmentManagerHost mFragmentManager = (FragmentManagerHost) this.second;
        HostContext hostContext = mFragmentManager.host.context;
        BaseFragment mParent = mFragmentManager.parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchStarted(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            ThrowHelpers.fail();
        }
    }

    /**
     * Like dispatchPaused, the first listener goes to TemplateUtils.discard before the throw.
     */
    public void dispatchStopped(boolean z) {
        BaseFragment mParent = ((FragmentManagerHost) this.second).parent;
        if (mParent != null) {
            mParent.getParentFragmentManager().lifecycleDispatcher.dispatchStopped(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (it.hasNext()) {
            TemplateUtils.discard(it.next());
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Releases one block taken by tryAcquire under the same monitor. The decrement happens before
     * the check, so one release with no matching acquire takes the count from 0 to -1, throws, and
     * leaves it at -1.
     */
    public final void unblock2() {
        synchronized (this) {
            ((AtomicInteger) this.first).decrementAndGet();
            if (((AtomicInteger) this.first).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // At call sites T is inferred as RuntimeException, so the compiler accepts the throw; the
        // cast is erased at run time and the original throwable, checked or not, propagates as is.
        throw (T) th;
    }

    /**
     * Reads attribute index 14 of the EditText attribute set, defaulting to true when it is
     * absent. The array is recycled even if reading throws, and only then is the value applied, so
     * setAutoInitEnabled never runs with the array still open.
     */
    public void applyStyledAttributes(AttributeSet attributeSet, int i) {
        boolean enabled = true;
        TypedArray obtainStyledAttributes = ((EditText) this.first).getContext().obtainStyledAttributes(attributeSet, Styleables.editTextAttrs, i, 0);
        try {
            if (obtainStyledAttributes.hasValue(14)) {
                enabled = obtainStyledAttributes.getBoolean(14, true);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        setAutoInitEnabled(enabled);
    }

    /**
     * Clears bit 1 of the holder's record and keeps the others, e.g. flags 13 (binary 1101) become
     * 12; a holder with no record is ignored.
     */
    public void clearPendingFlag(ItemHolder holder) {
        ViewRecord record = (ViewRecord) ((SparseBundleArray) this.first).get(holder);
        if (record == null) {
            return;
        }
        record.flags &= -2;
    }

    /**
     * Consumes one flag: 4 takes the pre info, 8 the post info, and any other flag set on the
     * record reaches Errors.raise and yields null. Returns null when the holder has no record or
     * the flag is not set. Example: flags 12, take 4 gives flags 8 and preInfo, and the record
     * stays; then take 8 gives flags 0 and postInfo, and the record is recycled.
     */
    public ItemInfo takeCallback(ItemHolder holder, int i) {
        SparseBundleArray map = (SparseBundleArray) this.first;
        int index = map.indexOfKey(holder);
        if (index >= 0) {
            ViewRecord record = (ViewRecord) map.valueAt(index);
            if (record != null) {
                int i2 = record.flags;
                if ((i2 & i) != 0) {
                    record.flags = i2 & (~i);
                    ItemInfo info = null;
                    // The info is read into a local before the record can be reset below, so the
                    // caller still receives it.
                    if (i == 4) {
                        info = record.preInfo;
                    } else if (i == 8) {
                        info = record.postInfo;
                    } else {
                        Errors.raise("Must provide flag PRE or POST");
                        return null;
                    }
                    // Once neither the 4 nor the 8 bit is left, the record is removed, cleared and
                    // returned to the pool.
                    if ((record.flags & 12) == 0) {
                        map.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        ViewRecord.pool.release(record);
                    }
                    return info;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Ends the animator, which jumps it to its final state, and logs the cancelled operation when
     * fragment logging level 2 is on.
     */
    @Override
    public void onCancel() {
        ((Animator) this.first).end();
        if (FragmentManagerHost.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + ((EffectOperation) this.second) + " has been canceled.");
        }
    }

    /**
     * Scans child indices from i toward i2, exclusive, stepping +1 or -1; e.g. i=5 and i2=0 visit
     * 5, 4, 3, 2, 1. A child matching the i3 flags is returned at once. Otherwise the last child
     * in scan order matching i4 is returned, or null. Passing 0 skips that test.
     */
    public View findFirstMatchingView(int i, int i2, int i3, int i4) {
        BoundsFlags boundsFlags = (BoundsFlags) this.second;
        ViewBoundsCallback callback = (ViewBoundsCallback) this.first;
        int parentStart = callback.parentStart();
        int parentEnd = callback.parentEnd();
        int i5 = i2 > i ? 1 : -1;
        View view = null;
        while (i != i2) {
            View child;
            switch (callback.type) {
                case 0:
                    child = callback.layoutManager.childAt(i);
                    break;
                default:
                    child = callback.layoutManager.childAt(i);
                    break;
            }
            int childStart = callback.childStart(child);
            int childEnd = callback.childEnd(child);
            boundsFlags.parentStart = parentStart;
            boundsFlags.parentEnd = parentEnd;
            boundsFlags.childStart = childStart;
            boundsFlags.childEnd = childEnd;
            // The shared flags field is set to i3 and then replaced by i4, so the two tests on one
            // child never mix.
            if (i3 != 0) {
                boundsFlags.flags = i3;
                if (boundsFlags.matches()) {
                    return child;
                }
            }
            if (i4 != 0) {
                boundsFlags.flags = i4;
                if (boundsFlags.matches()) {
                    view = child;
                }
            }
            i += i5;
        }
        return view;
    }

    /**
     * Loads the parent and child edges into the shared scratch object and tests them against one
     * fixed flag mask.
     */
    public boolean isViewWithinBounds(View view) {
        BoundsFlags boundsFlags = (BoundsFlags) this.second;
        ViewBoundsCallback callback = (ViewBoundsCallback) this.first;
        int parentStart = callback.parentStart();
        int parentEnd = callback.parentEnd();
        int childStart = callback.childStart(view);
        int childEnd = callback.childEnd(view);
        boundsFlags.parentStart = parentStart;
        boundsFlags.parentEnd = parentEnd;
        boundsFlags.childStart = childStart;
        boundsFlags.childEnd = childEnd;
        boundsFlags.flags = 24579;
        return boundsFlags.matches();
    }

    /**
     * Stores the four values, then passes the card's rect with each side offset by them, e.g. a
     * left of 10 and i of 4 give 14.
     */
    public void updateCardPadding(int i, int i2, int i3, int i4) {
        CardView cardView = (CardView) this.second;
        cardView.d.set(i, i2, i3, i4);
        Rect rect = cardView.c;
        CardView.a(cardView, rect.left + i, rect.top + i2, rect.right + i3, rect.bottom + i4);
    }

    /**
     * Only kind 12 has its own form: the simple class name of second, then the collected strings
     * in braces, e.g. Foo{a=1, b=2}, with no separator after the last item.
     */
    @Override // java.lang.Object
    public String toString() {
        int i = this.kind;
        if (i != 12) {
            return super.toString();
        }
        StringBuilder sb2 = new StringBuilder(100);
        sb2.append(((Object) this.second.getClass().getSimpleName()) + "{");
        ArrayList<String> args = (ArrayList<String>) this.first;
        int size = args.size();
        for (int i2 = 0; i2 < size; i2++) {
            sb2.append(args.get(i2));
            if (i2 < size - 1) {
                sb2.append(", ");
            }
        }
        sb2.append('}');
        return sb2.toString();
    }

    /**
     * Contexts that are not a LifecycleHost are ignored without error. All listeners for an action
     * share one live data, created on first use. The wrapper is also recorded so removeReceiver
     * can detach it later.
     */
    public void registerActivityListener(Context context, String actionString, IntentListener intentListener) {
        if (!(context instanceof LifecycleHost)) {
            return;
        }
        OwnedIntentListener wrappedIntentListener = new OwnedIntentListener(actionString, intentListener);
        PostableLiveData liveData = (PostableLiveData) ((HashMap) first).get(actionString);
        if (liveData == null) {
            HashMap<String, PostableLiveData> registeredListeners = (HashMap) this.first;
            liveData = new PostableLiveData();
            registeredListeners.put(actionString, liveData);
        }
        liveData.observe((LifecycleHost) context, wrappedIntentListener);
        addMapping(actionString, wrappedIntentListener);
    }

    /**
     * Keeps every wrapper per action in registration order, duplicates included.
     */
    private void addMapping(String actionString, IntentListener listener) {
        HashMap<String, ArrayList<IntentListener>> mappings = (HashMap) this.second;
        ArrayList<IntentListener> list = mappings.get(actionString);
        if (list == null) {
            list = new ArrayList<>();
            mappings.put(actionString, list);
        }
        list.add(listener);
    }

    /**
     * Observes with no lifecycle owner, so removeReceiver for the action is the only shown path
     * that detaches this listener.
     */
    public void registerListener(String actionString, IntentListener intentListener) {
        ForeverIntentListener wrappedIntentListener = new ForeverIntentListener(actionString, intentListener);
        PostableLiveData liveData = (PostableLiveData) ((HashMap) first).get(actionString);
        if (liveData == null) {
            HashMap<String, PostableLiveData> registeredListeners = (HashMap) this.first;
            liveData = new PostableLiveData();
            registeredListeners.put(actionString, liveData);
        }
        liveData.observeForever(wrappedIntentListener);
        addMapping(actionString, wrappedIntentListener);
    }

    /**
     * Detaches every wrapper recorded for the action and forgets them. The live data itself is
     * dropped only when its observer count is zero, so any observer still counted keeps it
     * registered.
     */
    public void removeReceiver(String actionString) {
        HashMap<String, PostableLiveData> registeredReceivers = (HashMap) this.first;
        HashMap<String, ArrayList<IntentListener>> registeredMappings = (HashMap) this.second;

        ArrayList<IntentListener> mappings = registeredMappings.get(actionString);
        if (mappings != null) {
            PostableLiveData liveData = registeredReceivers.get(actionString);
            if (liveData != null) {
                for (IntentListener mapping : mappings) {
                    liveData.removeObserver(mapping);
                }
            }
        }
        registeredMappings.remove(actionString);
        PostableLiveData liveData = registeredReceivers.get(actionString);
        if (liveData != null) {
            if (liveData.observers.size <= 0) {
                registeredReceivers.remove(actionString);
            }
        }
    }

    /**
     * Stores the pair both ways: second maps str2 to str, and first maps str to str2.
     */
    public void putMapping(String str, String str2) {
        ((IntKeyMap) this.second).put(str2, str);
        ((IntKeyMap) this.first).put(str, str2);
    }

    /**
     * Delivered only when the intent has an action, that action has live data, and at least one
     * observer is counted; otherwise the intent is dropped and nothing is kept for listeners added
     * later.
     */
    public void dispatchIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            PostableLiveData liveData = (PostableLiveData) ((HashMap) this.first).get(action);
            if (liveData != null) {
                if (liveData.observers.size > 0) {
                    liveData.setValue(intent);
                }
            }
        }
    }

    /**
     * Builds an intent for the action, carrying the given extras, and routes it through
     * dispatchIntent.
     */
    public void broadcastWithExtras(Bundle extras, String actionString) {
        Intent intent = new Intent(actionString);
        intent.putExtras(extras);
        dispatchIntent(intent);
    }

    /**
     * Creates a pooled record on first use, then sets the post info and bit 8 so that
     * takeCallback(holder, 8) can return it.
     */
    public void putCallback(ItemHolder holder, ItemInfo info) {
        SparseBundleArray map = (SparseBundleArray) this.first;
        ViewRecord record = (ViewRecord) map.get(holder);
        if (record == null) {
            record = ViewRecord.obtain();
            map.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    /**
     * Searches the second array from its last index down for the same holder instance, compared by
     * identity, and marks only that slot as deleted. It sets the garbage flag instead of shifting
     * entries. It then removes the holder's record and returns it to the pool.
     */
    public void removeItem(ItemHolder holder) {
        LongKeyArray lruCache = (LongKeyArray) this.second;
        int index = lruCache.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            } else if (holder == lruCache.valueAt(index)) {
                Object current = lruCache.values[index];
                Object obj = Closer.DELETED;
                // A slot already holding the deleted marker is left alone, so the garbage flag is
                // only set by a real change.
                if (current != obj) {
                    lruCache.values[index] = obj;
                    lruCache.garbage = true;
                }
                break;
            } else {
                index--;
            }
        }
        SparseBundleArray map = (SparseBundleArray) this.first;
        ViewRecord record = (ViewRecord) map.remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            ViewRecord.pool.release(record);
        }
    }

    /**
     * Does nothing when the state is unchanged. Otherwise the watcher's init callback, if any, is
     * removed from the shared registry under its write lock on both enable and disable. Enabling
     * also refreshes the text with the registry's current load state.
     */
    public void setAutoInitEnabled(boolean z) {
        EmojiWatcher watcher = (EmojiWatcher) ((TypedHolder) ((EmojiEditHelper) this.second).helper).second;
        if (watcher.enabled != z) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                EmojiInitCallback callback = watcher.initCallback;
                DocumentUriBuilder.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock reentrantReadWriteLock = registry.lock;
                ((ReadWriteLock) reentrantReadWriteLock).writeLock().lock();
                try {
                    registry.callbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
                }
            }
            watcher.enabled = z;
            if (z) {
                EmojiWatcher.refreshText(watcher.editText, EmojiRegistry.get().getLoadState());
            }
        }
    }

    /**
     * Returns null both when no row has the key and when the stored value is SQL NULL. The cursor
     * is closed and the bound query released in finally, even if reading throws.
     */
    public Long getLongPreference(final String keyForPreference) {
        RoomStore roomDatabase = (WorkDatabase_Impl) this.first;
        BoundQuery rawQuery = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        rawQuery.bindString(1, keyForPreference);
        roomDatabase.assertNotSuspending();
        Cursor query = PreferenceUtils.query(roomDatabase, rawQuery);
        try {
            Long l = null;
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    l = Long.valueOf(query.getLong(0));
                }
            }
            return l;
        } finally {
            query.close();
            rawQuery.release();
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name; that case is mapped to null instead of letting
     * getString throw.
     */
    public String getStringResource(String keyForString) {
        String str = (String) this.second;
        Resources resources = (Resources) this.first;
        int identifier = resources.getIdentifier(keyForString, "string", str);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * setTransactionSuccessful is reached only if insert returns, so an exception leaves the
     * transaction unmarked and endTransaction rolls it back.
     */
    public void insertPreference(final PreferenceEntry preference) {
        RoomStore roomDatabase = (WorkDatabase_Impl) this.first;
        roomDatabase.assertNotSuspending();
        roomDatabase.beginTransaction();
        try {
            ((PreferenceAdapter) this.second).insert(preference);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * A null connection gives null, and an already wrapped one is returned as is. Any other
     * connection is wrapped with the EditText held in first by the helper's holder.
     */
    public WrappedInputConnection createInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
        EmojiEditHelper editHelper = (EmojiEditHelper) this.second;
        InputConnection inputConnection2 = null;
        if (inputConnection != null) {
            TypedHolder holder = (TypedHolder) editHelper.helper;
            if (inputConnection instanceof WrappedInputConnection) {
                inputConnection2 = inputConnection;
            } else {
                inputConnection2 = new WrappedInputConnection(outAttrs, inputConnection, (EditText) holder.first);
            }
        }
        return (WrappedInputConnection) inputConnection2;
    }

    /**
     * Appends key=value to the list in first, e.g. key "id" with value 7 gives "id=7"; a null
     * value is written as "null", and the builder is sized to the exact length.
     */
    public void appendKeyValue(Object value, String key) {
        int length = key.length();
        String valueString = String.valueOf(value);
        int length2 = valueString.length();
        String s = StringFormat.join(new StringBuilder(length + 1 + length2), key, "=", valueString);
        ((ArrayList) first).add(s);
    }

    /**
     * Lock-free lazy creation of slot i. A candidate is built only when the slot looks empty, and
     * compareAndSet publishes it only while the slot is still null. If another thread won, its
     * holder is returned and the candidate dropped, so every caller gets the same holder. An index
     * outside the array throws.
     */
    public BaseValueHolder getOrCreateFromCache(String mapKey, boolean z, int i) {
        AtomicReferenceArray<BaseValueHolder> arrayList = (AtomicReferenceArray) this.first;
        BaseValueHolder kva = arrayList.get(i);
        if (kva == null) {
            BooleanHolder memoizingKva = ((FlagFactory) this.second).createBoolean(mapKey, z);
            while (!arrayList.compareAndSet(i, null, memoizingKva)) {
                kva = arrayList.get(i);
                if (kva != null) {
                    return kva;
                }
            }
            return memoizingKva;
        }
        return kva;
    }

    /**
     * Same publish-once pattern as getOrCreateFromCache, building a LongHolder with the factory's
     * descriptor.
     */
    public BaseValueHolder getOrCreateLongEntry(long mapKey, String configKeyString, int i) {
        AtomicReferenceArray<BaseValueHolder> arrayList = (AtomicReferenceArray) this.first;
        BaseValueHolder kva = arrayList.get(i);
        if (kva == null) {
            LongHolder longValueHolder = new LongHolder(configKeyString, (Descriptor) ((FlagFactory) this.second).descriptor, mapKey);
            while (!arrayList.compareAndSet(i, null, longValueHolder)) {
                kva = arrayList.get(i);
                if (kva != null) {
                    return kva;
                }
            }
            return longValueHolder;
        }
        return kva;
    }

    /**
     * Same publish-once pattern, building a StringHolder from str and str2 with the factory's
     * descriptor.
     */
    public BaseValueHolder getOrCreateStringEntry(int i, String str, String str2) {
        AtomicReferenceArray<BaseValueHolder> arrayList = (AtomicReferenceArray) this.first;
        BaseValueHolder kva = arrayList.get(i);
        if (kva == null) {
            StringHolder stringValueHolder = new StringHolder(str, (Descriptor) ((FlagFactory) this.second).descriptor, str2);
            while (!arrayList.compareAndSet(i, null, stringValueHolder)) {
                kva = arrayList.get(i);
                if (kva != null) {
                    return kva;
                }
            }
            return stringValueHolder;
        }
        return kva;
    }

    /**
     * Refuses while the flag in second is true; otherwise counts one more block, to be balanced by
     * unblock2. The check and the increment share unblock2's monitor, so they act as one step.
     */
    public boolean tryAcquire() {
        boolean z;
        synchronized (this) {
            z = false;
            if (!((AtomicBoolean) this.second).get()) {
                ((AtomicInteger) this.first).incrementAndGet();
                z = true;
            }
        }
        return z;
    }

    /**
     * Copies each map under its own lock, then notifies from the copies, so no map lock is held
     * while callbacks run and changes to the maps cannot disturb the loops. With z true every
     * entry is notified; with z false only entries whose Boolean value is true. Entries of first
     * are called with the status, and those of second receive an ApiError wrapping it.
     */
    public void notifyResults(boolean z, Status status) {
        Map map = (Map) this.first;
        HashMap hashMap = null;
        synchronized (map) {
            hashMap = new HashMap(map);
        }
        Map map2 = (Map) this.second;
        HashMap hashMap2 = null;
        synchronized (map2) {
            hashMap2 = new HashMap(map2);
        }
        Iterator it = hashMap.entrySet().iterator();
        while (true) {
            if (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!z && !((Boolean) entry.getValue()).booleanValue()) {
                    continue;
                }
                ((BasePendingResult) entry.getKey()).c(status);
            } else {
                Iterator it2 = hashMap2.entrySet().iterator();
                while (true) {
                    if (it2.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it2.next();
                        if (!z && !((Boolean) entry2.getValue()).booleanValue()) {
                            continue;
                        }
                        ((ResultCallback2) entry2.getKey()).setError(new ApiError(status));
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
