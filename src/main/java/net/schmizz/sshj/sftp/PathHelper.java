/*
 * Acts as a general-purpose helper whose two untyped slots, canonicalizer and dotDir, take a
 * different meaning for each constructor, and whose methods cast them to the types they need. Uses
 * include splitting SFTP paths into parent and name (resolving the current directory once and
 * caching it), searching RecyclerView children against bound flags, and sending billing log
 * entries through a data transport. It also passes action-mode callbacks to a delegate, shows a
 * consent form in a full-screen dialog, keeps LiveData observers by key and builds a split-install
 * result. Each method works only on an instance made by the matching constructor; on any other,
 * its casts throw ClassCastException.
 */
package net.schmizz.sshj.sftp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.solver.Cache;
import androidx.core.app.ShareCompat$$ExternalSyntheticOutline0;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.OpReorderer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;
import androidx.work.impl.utils.RawQueries;

import com.android.billingclient.api.zzch;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.cast.zzba;
import com.google.android.gms.internal.ads.zzaku;
import com.google.android.gms.internal.ads.zzavx;
import com.google.android.gms.internal.ads.zzbns;
import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbr;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzbm;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzkl;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.internal.play_billing.zzlu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.splitinstall.testing.zzc;
import com.google.android.ump.UserMessagingPlatform;
import com.google.crypto.tink.KeyTemplate;

import dev.seltadex.apps.anexplorer.AppPaymentFlavour$$ExternalSyntheticLambda4;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.directory.DocumentsAdapter;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.fragment.ShareFragment$$ExternalSyntheticLambda4;
import dev.seltadex.apps.anexplorer.misc.LocalesHelper;
import dev.seltadex.apps.anexplorer.model.DocumentInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.schmizz.sshj.common.Buffer;

public final class PathHelper implements zzch, UserMessagingPlatform.OnConsentFormLoadSuccessListener, zzbm, ActionMode.Callback {

  /**
   * Shared instance built lazily by getInstance with the map-backed layout used by observe.
   */
  public static volatile PathHelper instance;
  /**
   * Holds the delegate or primary collaborator: a KeyTemplate for paths and action modes, an
   * OpReorderer for bounds checks, a log context for billing, an Activity for the consent form, or
   * a map of LiveData.
   */
  public Object canonicalizer;
  /**
   * Holds the secondary state: the cached current directory, a bounds checker, a transport logger,
   * a dismiss listener, a CardView or a map of observers, depending on the constructor.
   */
  public Object dotDir;

  public PathHelper(Object ktTemplate) {
    this.dotDir = ktTemplate;
  }

  /**
   * Synchronized so that concurrent first calls create one instance; fetch 1 takes the default
   * branch, giving two HashMaps.
   */
  public static synchronized PathHelper getInstance(){
    if(instance==null){
      instance = new PathHelper(1);
    }
    return instance;
  }

  /**
   * Wraps setup in a catch of Throwable so that a failing TransportRuntime never stops
   * construction; the logger is built before the try, so dotDir is set either way.
   */
  public PathHelper(Context context, zzku logContext) {
    zzba transportLogger = new zzba(6);
    try {
      TransportRuntime.initialize(context);
      transportLogger.zza_3 = TransportRuntime.getInstance()
              .newFactory(CCTDestination.INSTANCE)
              .getTransport(
                      "PLAY_BILLING_LIBRARY",
                      new Encoding("proto"),
                      new com.google.android.gms.cast.zzay(19));
    } catch (Throwable th) {
      // Logging stays disabled when the transport cannot be set up
      transportLogger.zzb = true;
    }
    this.dotDir = transportLogger;
    this.canonicalizer = logContext;
  }
  
  @Override
  public Cache zza(zzaq data) {
    // Gets a fresh Cache from the collaborator and records the data under the key string held in
    // dotDir.
    Cache cache = ((Cache) this.canonicalizer).zza_6();
    cache.zza((String) this.dotDir, data);
    return cache;
  }
  
  /**
   * Splits a path into parent and final name, for example "/home/user/file" gives parent
   * "/home/user" and name "file", "/etc" gives parent "/" because the only slash is at index 0,
   * and "file" gives parent "".
   */
  public PathComponents getComponents(String str) throws Buffer.BufferException, SFTPException {
    if (str.equals("/")) {
      return new PathComponents("", "/");
    }
    // An empty path, "." and "./" all mean the current directory; dotDir must be null or a String
    // here.
    if (str.isEmpty() || ".".equals(str) || "./".equals(str)) {
      String dir;
      // The current directory is resolved once and cached
      synchronized (this) {
        dir = (String) this.dotDir;
        if (dir == null) {
          String resolved = ((KeyTemplate) canonicalizer).canonicalize(".");
          this.dotDir = resolved;
          dir = resolved;
        }
      }
      return getComponents(dir);
    }
    // A trailing slash is handled by a helper before splitting, so the last-slash search below
    // does not find the final slash itself.
    String name = str.endsWith("/") ? ShareCompat$$ExternalSyntheticOutline0.m(1, 0, str) : str;
    int lastIndexOf = name.lastIndexOf("/");
    String parent = "";
    if(lastIndexOf != -1){
      parent = lastIndexOf == 0 ? "/" : name.substring(0, lastIndexOf);
      name = name.substring(lastIndexOf + 1);
    }

    // A final name of "." or "..", as in "a/..", has no literal name, so the whole path is
    // canonicalized and split again.
    if (!".".equals(name) && !"..".equals(name)) {
      return new PathComponents(parent, name);
    }
    return getComponents(((KeyTemplate) canonicalizer).canonicalize(str));
  }

  /**
   * Walks children from childStart toward childEnd, excluding childEnd, stepping by +1 or -1; with
   * 5 and 0 it visits 5, 4, 3, 2, 1.
   */
  public View findOneViewWithinBoundFlags(int childStart, int childEnd, int deltaStart, int deltaEnd) {
    View view = null;
    OpReorderer orientationHelper = (OpReorderer) this.canonicalizer;
    int orientationHelperStartAfterPadding = orientationHelper.getParentStart();
    int orientationHelperEndAfterPadding = orientationHelper.getParentEnd();

    // The direction comes from comparing the bounds, so callers can scan from either end.
    int i = childEnd > childStart ? 1 : -1;
    for (int index = childStart; index != childEnd; index += i) {
      View view2;
      switch (orientationHelper.$r8$classId){
        default:
          view2 = ((RecyclerView.LayoutManager)orientationHelper.mCallback).getChildAt(index);
          break;
        case 1:
          view2 = ((RecyclerView.LayoutManager)orientationHelper.mCallback).getChildAt(index);
          break;
      }
      int decorated = orientationHelper.getChildStart(view2);
      int end = orientationHelper.getChildEnd(view2);
      // One bounds object is reused for every child, so each field is overwritten before every
      // check.
      zzaku boundsBroadcastRunnable = (zzaku) dotDir;

        boundsBroadcastRunnable.zzb = orientationHelperStartAfterPadding;
        boundsBroadcastRunnable.zzc = orientationHelperEndAfterPadding;
        boundsBroadcastRunnable.zzd = decorated;
        boundsBroadcastRunnable.zze = end;
        // A match on deltaStart returns at once, so it wins over any deltaEnd match seen earlier.
        if (deltaStart != 0) {
          boundsBroadcastRunnable.zza = deltaStart;
          if (boundsBroadcastRunnable.boundsMatch()) {
            return view2;
          }
        }
        // A deltaEnd match is only kept as a fallback, and a later match replaces it, so the last
        // such child in scan order is returned when no deltaStart match occurs.
        if (deltaEnd != 0) {
          boundsBroadcastRunnable.zza = deltaEnd;
          if (boundsBroadcastRunnable.boundsMatch()) {
            view = view2;
          }
        }
    }
    return view;
  }

  /**
   * Runs the same bounds check as the scan above, but for a single view with a fixed flag set.
   */
  public boolean isViewWithinBoundFlags(View view) {
    OpReorderer orientationHelper = (OpReorderer) this.canonicalizer;
    int orientationHelperStartAfterPadding = orientationHelper.getParentStart();
    int orientationHelperEndAfterPadding = orientationHelper.getParentEnd();
    int decorated = orientationHelper.getChildStart(view);
    int end = orientationHelper.getChildEnd(view);
    zzaku boundsBroadcastRunnable = (zzaku) this.dotDir;

    boundsBroadcastRunnable.zzb = orientationHelperStartAfterPadding;
    boundsBroadcastRunnable.zzc = orientationHelperEndAfterPadding;
    boundsBroadcastRunnable.zzd = decorated;
    boundsBroadcastRunnable.zze = end;
    boundsBroadcastRunnable.zza = 24579;
    return boundsBroadcastRunnable.boundsMatch();
  }

  /**
   * Starts the bounds checker with no flags; the scan and the single-view check set flags before
   * each test.
   */
  public PathHelper(OpReorderer orientationHelper) {
    this.canonicalizer = orientationHelper;
    zzaku boundsBroadcastRunnable = new zzaku();
    boundsBroadcastRunnable.zza = 0;
    this.dotDir = boundsBroadcastRunnable;
  }

  /**
   * The third argument is accepted but never stored.
   */
  public PathHelper(String str, RawQueries queries, com.google.android.gms.cast.zzay ignored) {
    this.dotDir = str;
    this.canonicalizer = queries;
  }

  public PathHelper(Object first, Object second) {
    this.dotDir = second;
    this.canonicalizer = first;
  }

  public PathHelper(FloatingActionButton floatingActionButton, RawQueries queries) {
    this.dotDir = floatingActionButton;
    this.canonicalizer = queries;

  }

  /**
   * Value 11 gives two AtomicInteger counters; any other value, such as the 1 used by getInstance,
   * gives the two maps that observe needs.
   */
  public PathHelper(int fetch) {
    switch (fetch) {
      case 11:
        this.canonicalizer = new AtomicInteger();
        this.dotDir = new AtomicInteger();
        break;
      default:
        this.canonicalizer = new HashMap();
        this.dotDir = new HashMap();
        break;
    }
  }

  public PathHelper() {
  }

  /**
   * Stores the shadow insets, then applies the content padding plus those insets; a left padding
   * of 8 with i of 4 gives 12.
   */
  public void setShadowPadding(int i, int i2, int i3, int i4) {
    CardView cardView = (CardView) this.dotDir;
    cardView.mShadowBounds.set(i, i2, i3, i4);
    Rect rect = cardView.mContentPadding;
    CardView.access$001(cardView, rect.left + i, rect.top + i2, rect.right + i3, rect.bottom + i4);
  }

  /**
   * Returns true whatever the delegate does, so the action mode is always kept.
   */
  @Override
  public boolean onPrepareActionMode(ActionMode actionMode, MenuBuilder menuBuilder) {
    ((KeyTemplate)this.canonicalizer).onPrepareActionMode(actionMode, menuBuilder);
    return true;
  }
  @Override
  public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    ((KeyTemplate)this.canonicalizer).onCreateActionMode(actionMode, menu);
    return true;
  }

  @Override
  public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
    return ((KeyTemplate)this.canonicalizer).onActionItemClicked(actionMode, menuItem);
  }

  /**
   * Refuses selection of a disabled document by unchecking it again, then refreshes the title from
   * the current checked count.
   */
  public void onItemCheckedStateChanged(ActionMode actionMode, int i, long j, boolean selected) {
    DirectoryFragment directoryFragment = (DirectoryFragment) ((KeyTemplate)this.canonicalizer).kt;
    if (selected) {
      Cursor itemAtPosition = directoryFragment.mAdapter.getItem(i);
      // A null cursor counts as disabled, so a position without data is never left checked.
      boolean isDocumentEnabled = itemAtPosition != null ? directoryFragment.isDocumentEnabled(DocumentInfo.getCursorInt(itemAtPosition, "flags"), DocumentInfo.getCursorString(itemAtPosition, "mime_type")) : false;
      if (!isDocumentEnabled) {
        // Disabled documents cannot be selected
        DocumentsAdapter dirAdapter = directoryFragment.mAdapter;
        // The helper counts positions without the adapter's offset, so the offset is subtracted
        // before unchecking.
        dirAdapter.getMultiChoiceHelper().setItemChecked(i - dirAdapter.offsetPosition, false, true);
      }
    }
    int itemCount = directoryFragment.mAdapter.getMultiChoiceHelper().zzi;
    actionMode.setTitle(LocalesHelper.getString(directoryFragment.getActivity(), R.string.mode_selected_count, Integer.valueOf(itemCount)));
    // Invalidating at counts of 1 and 2 lets the menu change between single and multiple
    // selection.
    if (itemCount == 1 || itemCount == 2) {
      actionMode.invalidate();
    }
    if (itemCount > 0) {
      directoryFragment.getActivity();
    }
  }

  @Override
  public void onConsentFormLoadSuccess(zzay consentForm) {
    consentForm.getClass();
    zzco.zza();
    // The compare-and-set lets one call show the form; any later call reports an error and
    // dismisses.
    boolean andSet = consentForm.zzi.compareAndSet(false, true);
    String str = "Privacy options form is being loading. Please try again later.";

    AppPaymentFlavour$$ExternalSyntheticLambda4 dismissListener = (AppPaymentFlavour$$ExternalSyntheticLambda4) this.dotDir;
    if (!andSet) {
      boolean z = consentForm.zza;
      // The message depends on the form's flag: while it is set the loading message remains,
      // otherwise the single-show message is used.
      if (!z) {
        str = "ConsentForm#show can only be invoked once.";
      }
      new zzg(3, str).zza();
      dismissListener.onConsentFormDismissed();
      return;
    }

    // The form view's pending work is posted to its handler before the dialog is built.
    zzbr formView = consentForm.zzh;
    zzavx postTarget = formView.zzb;
    Objects.requireNonNull(postTarget);
    formView.zza.post(new zzbo(postTarget, 0));

    // Lifecycle callbacks are registered and stored on the form so they can be removed when it
    // closes.
    zzav lifecycleCallbacks = new zzav(consentForm,((Activity)this.canonicalizer));
    consentForm.zzb.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    consentForm.zzl.set(lifecycleCallbacks);
    zzbr formView2 = consentForm.zzh;
    consentForm.zzc.zza = ((Activity)this.canonicalizer);

    Dialog dialog = new Dialog(((Activity)this.canonicalizer), android.R.style.Theme_Translucent_NoTitleBar);
    dialog.setContentView(formView2);
    // A form that cannot be cancelled must be closed by its own actions, which then call the
    // stored dismiss listener.
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    // With no window the dialog cannot be shown full screen, so the listener is told at once
    // instead of waiting.
    if (window == null) {
      new zzg(3, "Activity with null windows is passed in.").zza();
      dismissListener.onConsentFormDismissed();
      return;
    }
    window.setLayout(-1, -1);
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setFlags(16777216, 16777216);
    Trace.setDecorFitsSystemWindows(window, false);
    // The listener is stored only once the dialog will surely be shown, so it is not called twice
    // on the error paths.
    consentForm.zzk.set(dismissListener);
    dialog.show();
    consentForm.zzg = dialog;
    consentForm.zzh.zzd("UMP_messagePresented", "");
  }

  @Override
  public void onDestroyActionMode(ActionMode actionMode) {
    ((KeyTemplate) this.canonicalizer).onDestroyActionMode(actionMode);
    // Clears the selection and drops the helper's stored reference once the mode ends.
    zzbns multiChoiceHelper = (zzbns) this.dotDir;
    multiChoiceHelper.zzh = null;
    multiChoiceHelper.clearChoices();
  }


  /**
   * Each call for a key replaces its previous LiveData and observer, because a LifecycleOwner
   * context is never null and so the removal always runs.
   */
  public void observe(Context context, final String str, final Observer observer) {
    if (!(context instanceof LifecycleOwner)) {
      return;
    }
    // Wraps the observer with the key, and the wrapper is what is stored and attached.
    Observer<Object> observer2 = new ShareFragment$$ExternalSyntheticLambda4(observer, 20, str);
    HashMap<String, Observer> map = (HashMap) this.dotDir;
    HashMap<String, MutableLiveData<Object>> map2 = (HashMap) this.canonicalizer;
    if (context != null) {
      map.remove(str);
      map2.remove(str);
    }
    if (!map2.containsKey(str)) {
      map2.put(str, new MutableLiveData<>());
    }
    map2.get(str).observe((LifecycleOwner) context, observer2);
    map.put(str, observer2);
  }

  /**
   * Builds a log event carrying the stored log context and this entry, then sends it through the
   * transport logger; any failure is logged and swallowed so billing code never sees it.
   */
  public void zzf(zzlq entry) {
    try {
      zzba transportLogger = (zzba) this.dotDir;
      zzli builder = zzlk.zzc();
      builder.zzo((zzku) this.canonicalizer);
      builder.zzj();
      zzlk.zzG((zzlk) builder.zza, entry);
      transportLogger.zza((zzlk) builder.zzf());
    } catch (Throwable th) {
      zze.zzm("BillingLogger", "Unable to log.", th);
    }
  }

  /**
   * Returns silently on a null entry; otherwise logs like zzf.
   */
  public void zzg(zzlu entry) {
    if (entry == null) {
      return;
    }
    try {
      zzli builder = zzlk.zzc();
      builder.zzo((zzku) this.canonicalizer);
      builder.zzj();
      zzlk.zzH((zzlk) builder.zza, entry);
      ((zzba) this.dotDir).zza((zzlk) builder.zzf());
    } catch (Throwable th) {
      zze.zzm("BillingLogger", "Unable to log.", th);
    }
  }

  /**
   * Skips a null entry, then sends it the same way.
   */
  public void zza(zzjz entry) {
    if (entry == null) {
      return;
    }
    try {
      zzli builder = zzlk.zzc();
      builder.zzo((zzku) this.canonicalizer);
      builder.zzj();
      zzlk.zzC((zzlk) builder.zza, entry);
      ((zzba) this.dotDir).zza((zzlk) builder.zzf());
    } catch (Throwable th) {
      zze.zzm("BillingLogger", "Unable to log.", th);
    }
  }

  /**
   * Has no null check, unlike zzg, zza and zzc, so a null entry reaches the builder and any
   * failure is caught below.
   */
  public void zze(zzkl entry) {
    try {
      zzli builder = zzlk.zzc();
      builder.zzo((zzku) this.canonicalizer);
      builder.zzj();
      zzlk.zzE((zzlk) builder.zza, entry);
      zzlk logEvent = (zzlk) builder.zzf();
      ((zzba) this.dotDir).zza(logEvent);
      return;
    } catch (Throwable th) {
      zze.zzm("BillingLogger", "Unable to log.", th);
    }
  }

  /**
   * Skips a null entry, then sends it the same way.
   */
  public void zzc(zzkd entry) {
    if (entry == null) {
      return;
    }
    try {
      zzli builder = zzlk.zzc();
      builder.zzo((zzku) this.canonicalizer);
      builder.zzj();
      zzlk.zzD((zzlk) builder.zza, entry);
      ((zzba) this.dotDir).zza((zzlk) builder.zzf());
    } catch (Throwable th) {
      zze.zzm("BillingLogger", "Unable to log.", th);
    }
  }

  /**
   * Needs the error-code map set first; it is wrapped read-only and stored back, so later changes
   * through the result do not reach it.
   */
  public zzc zze() {
    Map map = (Map) this.dotDir;
    if (map == null) {
      throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
    }
    Map unmodifiableMap = Collections.unmodifiableMap(map);
    if (unmodifiableMap == null) {
      throw new NullPointerException("Null splitInstallErrorCodeByModule");
    }
    this.dotDir = unmodifiableMap;
    // The session id comes from canonicalizer and may be null if it was never set.
    return new zzc((Integer) this.canonicalizer, (Map) this.dotDir);
  }

}
