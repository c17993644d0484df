/*
 * Base screen that shows and plays items from the application-wide playlist, while subclasses
 * supply the playback through abstract hooks such as playItemAt, togglePlayback, attachController
 * and updateControlsLayout. currentIndex moves through that shared list by skipNext and
 * skipPrevious, which are reached from the on-screen buttons and from key events, and
 * updateNavButtons keeps the buttons and toolbar subtitle in step with it. Work runs in two
 * coroutine scopes built in the constructor: one on the IO dispatcher for loading, auto-hide and
 * connection timeouts, and one on the main dispatcher for visibility changes. onDestroy cancels
 * both scopes and every tracked job. initViews needs the layout to be set already, because it
 * binds the view fields and listeners that the other methods use.
 */
package unnamed;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.material.button.MaterialButton;

import dev.seltadex.apps.anexplorer.AboutActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Picture-in-picture, immersive system bars and the interstitial holder read from castGateLazy are
 * all driven from the playback state that the Media3 controller reports.
 */
public abstract class BaseMediaActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set to the item about to be shown when trySeekItem hands control to an interstitial, so it
     * can be read once the interstitial ends.
     */
    public MediaItem currentItem;
    public boolean isScrubbing;
    public boolean isCasting;
    public boolean isLoading;
    /**
     * Lets a later step know that playback was requested before the player could honour it.
     */
    public boolean pendingPlay;
    /**
     * Mirrors the system picture-in-picture state. It is written only in
     * onPictureInPictureModeChanged and read to skip PiP entry and controller teardown while the
     * window is in PiP.
     */
    public boolean isInPictureInPicture;
    public boolean pipAllowed;
    /**
     * True only while controller holds a usable connection. runWhenConnected uses it to call its
     * continuation at once, and disconnectController resets it.
     */
    public boolean controllerBound;
    public boolean isSeeking;
    public MediaController controller;
    /**
     * Pending connection to the media session. It stays assigned after disconnectController
     * releases it, so isControllerCreated reads true from the first connection attempt onward.
     */
    public ListenableFuture<MediaController> controllerFuture;
    public Job pendingJob;
    public Uri mediaUri;
    /**
     * Position in the shared playlist. Valid values run from 0 to size minus 1, and skipNext,
     * skipPrevious and trySeekItem keep it in that range by checking bounds before they move it.
     */
    public int currentIndex;
    /**
     * Read from the launching intent by loadIntentExtras. It keeps its previous value when the
     * intent has no extras.
     */
    public int sortOrder;
    public View controlsContainer;
    public View controlsTop;
    public View controlsBottom;
    public View mediaView;
    public MaterialButton playPauseButton;
    public MaterialButton prevButton;
    public MaterialButton nextButton;
    public MaterialButton pipButton;
    public View progressBar;
    public View appBar;
    public View rootView;
    public View contentView;
    public View composeView;
    public View frameContainer;
    public GestureDetector gestureDetector;
    /**
     * Only one auto-hide job exists at a time, because scheduleAutoHide cancels the previous one
     * through cancelAutoHide before it stores the new one.
     */
    public Job hideJob;
    /**
     * Latest media load. startMediaLoad cancels it before replacing it, so an older load cannot
     * finish after a newer one starts.
     */
    public Job loadJob;
    /**
     * Set when an interstitial is shown in place of advancing to the next item.
     */
    public boolean awaitingInterstitial;
    public Insets controlsState = Insets.NONE;
    /**
     * IO-dispatched scope for loading, auto-hide and connection work. Its own Job lets onDestroy
     * cancel every child coroutine at once.
     */
    public final CoroutineScope backgroundScope;
    /**
     * Main-dispatched scope for view changes, because views may only be touched on the UI thread.
     */
    public final CoroutineScope mainScope;
    public final Lazy uiStateLazy;
    public final Lazy castGateLazy;
    public final Lazy dispatcherLazy;
    /**
     * Cancelled in onPause and again in onDestroy, so its delayed work does not run while the
     * screen is not in the foreground.
     */
    public final DelayedTaskScheduler inactivityScheduler;
    /**
     * Jobs started by runWhenConnected. They are kept here so that onDestroy can cancel them,
     * since they are not stored in any other field.
     */
    public final ArrayList pendingJobs;
    /**
     * Holds a Boolean that isPipEnabled unboxes. It is computed once, on first read.
     */
    public final Lazy pipSupportedLazy;

    public BaseMediaActivity() {
        // Each scope gets a separate parent Job, so cancelling one scope leaves the other running.
        Job backgroundJob = JobKt.Job(null);
        backgroundScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(backgroundJob));
        Job mainJob = JobKt.Job(null);
        mainScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(mainJob));
        // The lazies run their initializers on first getValue, not during construction.
        uiStateLazy = LazyKt.lazy(new LazyInitializer(this, 0));
        castGateLazy = LazyKt.lazy(new LazyInitializer(this, 1));
        dispatcherLazy = LazyKt.lazy(new LazyInitializer(this, 2));
        inactivityScheduler = new DelayedTaskScheduler(5, this);
        pendingJobs = new ArrayList<>();
        pipSupportedLazy = LazyKt.lazy(new ValueFactory(10));
    }

    /**
     * The list lives on the application singleton, so every screen of this type shares it, and so
     * do any changes another screen makes to it.
     */
    public static List getPlaylist() {
        return DocumentsApplication.instance.playlist;
    }

    public void hideControls() {
        setControlsVisible(false);
    }

    /**
     * Hides the controls first, then lets content draw behind the system bars and hides them. A
     * swipe brings the bars back only transiently, so the screen returns to immersive mode by
     * itself.
     */
    public final void enterImmersiveMode() {
        hideControls();
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        // exitImmersiveMode passes the same mask to show, so the two calls hide and restore the
        // same set of bars.
        insetsController.hide(519);
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public boolean isCastMode() {
        return false;
    }

    public abstract boolean isPlaying();

    public boolean isPlayerActive() {
        return false;
    }

    public abstract boolean isAutoPipEnabled();

    /**
     * The cast assumes pipSupportedLazy yields a Boolean, and the value cannot change for the life
     * of the activity.
     */
    public final boolean isPipEnabled() {
        return (Boolean) pipSupportedLazy.getValue();
    }

    public boolean isMediaViewVisibleForPip() {
        return false;
    }

    public abstract void handleTouch(MotionEvent event);

    public abstract void stopPlayback();

    public abstract void playItemAt(int index, boolean autoPlay);

    /**
     * Example: with 3 items and currentIndex 1, trySeekItem(false) runs first. If it shows an
     * interstitial, the method returns and currentIndex stays 1. Otherwise currentIndex becomes 2
     * and item 2 starts playing. At index 2 nothing happens.
     */
    public final void skipNext() {
        if (currentIndex < getPlaylist().size() - 1) {
            if (trySeekItem(false)) {
                return;
            }
            // The pre-increment stores the new index before playItemAt sees it, so subclasses read
            // the updated currentIndex.
            playItemAt(++currentIndex, true);
            updateNavButtons();
        }
    }

    /**
     * Unlike skipNext, this never goes through trySeekItem, and it loads the earlier item with
     * autoPlay false. At index 0 it does nothing.
     */
    public final void skipPrevious() {
        int index = currentIndex;
        if (index > 0) {
            index--;
            currentIndex = index;
            playItemAt(index, false);
            updateNavButtons();
        }
    }

    /**
     * Grants read access to the media URI to the app's own package. A failure is only logged, so
     * reading the sort order still happens.
     */
    public final void loadIntentExtras() {
        // getMediaUri returns Uri.EMPTY in place of null, so the grant below always receives a
        // non-null Uri.
        Uri uri = getMediaUri();
        try {
            DocumentsApplication.instance.grantUriPermission("dev.seltadex.apps.anexplorer", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e, false);
            } catch (Throwable ignored) {
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key yields 0.
                sortOrder = extras.getInt("android.intent.extra.EXTRA_SORT_ORDER", 0);
            }
        }
    }

    public abstract void reloadMedia();

    /**
     * Safe to call repeatedly. After the call hideJob is null, whether or not a job existed.
     */
    public final void cancelAutoHide() {
        Job job = hideJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        hideJob = null;
    }

    public final void startMediaLoad(Uri uri, Function1<MediaController, Unit> listContinuation) {
        Job job = loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        // Launched on the IO scope with the URI and the continuation. The previous job is
        // cancelled first, so only the most recent request can deliver its result.
        loadJob = BuildersKt.launch(backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CoilBuilder(this, uri, listContinuation, null));
    }

    public abstract void resumePlayback();

    /**
     * While casting, the controls stay on screen, so no hide is scheduled. Otherwise any earlier
     * countdown is dropped and a new one starts, with 5L as the delay argument, so each call
     * restarts the timer.
     */
    public final void scheduleAutoHide() {
        if (!isCastMode() && !isCastConnected()) {
            cancelAutoHide();
            hideJob = BuildersKt.launch(backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AutoHideTask(5L, this, null, 0));
        }
    }

    /**
     * Returns quietly when the views are not bound yet or the activity is not active, so it can be
     * called from any lifecycle stage. The change is posted to the main scope rather than applied
     * in place.
     */
    public final void setControlsVisible(boolean visible) {
        if (controlsContainer != null) {
            ControlsVisibilityAction action = new ControlsVisibilityAction(this, visible, 1);
            if (ActivityStates.isActive(this)) {
                BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiActionTask(action, null, 1));
            }
        }
    }

    public abstract void attachController(MediaController controller);

    public abstract void detachController(MediaController controller, boolean force);

    /**
     * Only updates the PiP parameters: on recent Android versions these set the source rect and
     * auto-enter. It does not enter PiP. Below API 26, already in PiP, or without PiP support, it
     * does nothing.
     */
    public final void enterPipIfPossible() {
        if (!isInPictureInPicture && isPipEnabled() && AndroidVersion.isApi26OrLater()) {
            try {
                setPictureInPictureParams(buildPipParams());
                return;
            } catch (Exception e) {
                ErrorLogger.logError(e, false);
                return;
            }
        }
    }

    /**
     * Order matters here: every view field is bound first, because updateControlsLayout, the
     * listeners and setupUi below read them.
     */
    public final void initViews() {
        setupToolbarColor();
        contentView = findViewById(android.R.id.content);
        rootView = findViewById(R.id.content_view);
        appBar = findViewById(R.id.appbar);
        progressBar = findViewById(R.id.progressBar);
        frameContainer = findViewById(R.id.frame_container);
        controlsContainer = findViewById(R.id.controls_container);
        controlsTop = findViewById(R.id.controls_top);
        controlsBottom = findViewById(R.id.controls_bottom);
        mediaView = findViewById(R.id.media_view);
        playPauseButton = (MaterialButton) findViewById(R.id.play_pause_button);
        prevButton = (MaterialButton) findViewById(R.id.prev_button);
        nextButton = (MaterialButton) findViewById(R.id.next_button);
        pipButton = (MaterialButton) findViewById(R.id.pip_button);
        composeView = findViewById(R.id.compose_view);
        updateControlsLayout();
        getPlayPauseButton().setOnClickListener(new ControlClickListener(this, 0));
        prevButton.setOnClickListener(new ControlClickListener(this, 1));
        nextButton.setOnClickListener(new ControlClickListener(this, 2));
        pipButton.setOnClickListener(new ControlClickListener(this, 3));
        // Both start disabled until updateNavButtons sets them from the playlist position.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        boolean isTelevision = FeatureFlags.INSTANCE.isTv();
        // The PiP button is shown only when PiP is supported and the device is not a TV.
        pipButton.setVisibility(!isTelevision && isPipEnabled() ? View.VISIBLE : View.GONE);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setDisplayShowTitleEnabled(true);
            }
            toolbar.setSubtitleTextColor(Color.WHITE);
            // Re-applies the toolbar's own insets as relative (start and end) values, so the title
            // lines up the same way in right-to-left layouts.
            int contentInsetStartWithNavigation = toolbar.getContentInsetStartWithNavigation();
            int contentInsetEnd = toolbar.getContentInsetEnd();
            toolbar.setContentInsetsRelative(contentInsetStartWithNavigation, contentInsetEnd);
        }
        // The layout's horizontal padding is captured once, before any insets arrive, and handed
        // to the insets listener as its starting values.
        int paddingLeft = getControlsContainer().getPaddingLeft();
        int paddingRight = getControlsContainer().getPaddingRight();
        InsetsHelper.setupEdgeToEdge(rootView);
        ViewCompat.setOnApplyWindowInsetsListener(contentView,
                new ControlsInsetsListener(this, paddingLeft, paddingRight, 2));
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(1, this));
        // setupUi runs after the gesture detector and insets listener exist, so subclass setup can
        // rely on them.
        setupUi();
        if (FeatureFlags.INSTANCE.usesFocusNavigation()) {
            // D-pad navigation: make the on-screen controls focusable
            ArrayList list = new ArrayList<>(Arrays.asList(getPlayPauseButton(), prevButton, nextButton));
            list.addAll(getOverlayViews());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                View view = (View) list.get(i);
                view.setFocusable(true);
                // Focusable only for key navigation. In touch mode a tap still acts as a click,
                // with no first tap used up to gain focus.
                view.setFocusableInTouchMode(false);
                view.setOnFocusChangeListener(new FocusHighlightListener());
            }
        }
    }

    public abstract void setupUi();

    public boolean shouldHideToolbar() {
        return false;
    }

    /**
     * Same guard and posting as setControlsVisible, but built with the other action variant, and
     * with no null check on controlsContainer.
     */
    public final void setControlsVisibleAsync(boolean visible) {
        ControlsVisibilityAction action = new ControlsVisibilityAction(this, visible, 0);
        if (!ActivityStates.isActive(this)) {
            return;
        }
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiActionTask(action, null, 1));
    }

    @Override
    public final void again() {
        reloadMedia();
    }

    public abstract void updateControlsLayout();

    // Shows an interstitial ad, if one is ready, before moving to another item
    public final boolean trySeekItem(boolean backwards) {
        if (!AdsConfig.canShowInterstitial()) {
            return false;
        }
        Lazy gate = castGateLazy;
        if (((shouldShowAdHolder) gate.getValue()).isReady()) {
            awaitingInterstitial = true;
            // Going forward, the pending item is the one after currentIndex, and the index is left
            // unchanged. Going backwards, the pending item is the one at currentIndex, which is
            // then moved down by one.
            currentItem = getItemAt(currentIndex + (!backwards ? 1 : 0));
            if (backwards) {
                currentIndex--;
            }
            ((shouldShowAdHolder) gate.getValue()).show(this);
            ((shouldShowAdHolder) gate.getValue()).load();
            return true;
        }
        ((shouldShowAdHolder) gate.getValue()).load();
        return false;
    }

    /**
     * The decor still draws behind the bars, as in immersive mode, so only bar visibility changes
     * and the layout does not jump.
     */
    public final void exitImmersiveMode() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.show(519);
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Rotary input on TV devices scrolls the media
        if (AndroidVersion.isApi26OrLater() && FeatureFlags.INSTANCE.isTv() && event != null
                && event.getAction() == MotionEvent.ACTION_SCROLL && event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {
            // The axis sign is flipped and then scaled by the platform's per-device vertical
            // scroll factor. For example, an axis value of 1.0 with a factor of 64 becomes
            // scrollBy(-64).
            float delta = -event.getAxisValue(MotionEvent.AXIS_SCROLL);
            ViewConfiguration configuration = ViewConfiguration.get(this);
            float scrollFactor = ViewConfigurationCompat.getScaledVerticalScrollFactor(configuration, this);
            scrollBy(scrollFactor * delta);
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Subclasses get first refusal through handleKeyEvent, before any of the default mapping
        // below.
        if (handleKeyEvent(event)) {
            return true;
        }
        // Only ACTION_DOWN is mapped. Key-up events go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            boolean playerActive = isPlayerActive();
            View currentFocus = getCurrentFocus();
            int visibility = getControlsContainer().getVisibility();
            // Focus is on one of the visible on-screen controls
            boolean controlsFocused = visibility == View.VISIBLE && currentFocus != null
                    && !currentFocus.equals(contentView);
            boolean isArrowKey = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            boolean isSelectKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
            // When the visible controls hold focus, arrow and select keys are left to the default
            // handling, so they move focus and press buttons. Every other key still goes through
            // the switch.
            if (!controlsFocused || (!isArrowKey && !isSelectKey)) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SPACE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_BUTTON_A:
                    case KeyEvent.KEYCODE_BUTTON_START:
                    case KeyEvent.KEYCODE_BUTTON_SELECT:
                        togglePlayback();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        toggleControls();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        resumePlayback();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        stopPlayback();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        skipNext();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        skipPrevious();
                        return true;
                    // While playing, or on a long press without D-pad mode, these skip to the next
                    // item. Otherwise they seek, but only if the player is active.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_BUTTON_R2:
                        // Trace: DPAD_RIGHT pressed briefly while paused with an active player
                        // calls fastForward. The same press while paused with an inactive player
                        // goes to default handling. Any press while playing calls skipNext.
                        if (!isPlaying() && (!event.isLongPress() || FeatureFlags.INSTANCE.usesFocusNavigation())) {
                            if (playerActive) {
                                fastForward();
                                return true;
                            }
                            return super.dispatchKeyEvent(event);
                        }
                        skipNext();
                        return true;
                    // The mirror of the block above.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_BUTTON_L2:
                        if (!isPlaying() && (!event.isLongPress() || FeatureFlags.INSTANCE.usesFocusNavigation())) {
                            if (playerActive) {
                                rewind();
                                return true;
                            }
                            return super.dispatchKeyEvent(event);
                        }
                        skipPrevious();
                        return true;
                    default:
                        return super.dispatchKeyEvent(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Cast sessions keep the controls fixed. A visible container means hide and go immersive.
     * Otherwise the controls are laid out again, the bars are shown, and auto-hide is scheduled so
     * they disappear later.
     */
    public final void toggleControls() {
        if (!isCastMode() && !isCastConnected()) {
            if (getControlsContainer().getVisibility() == View.VISIBLE) {
                enterImmersiveMode();
                return;
            }
            updateControlsLayout();
            exitImmersiveMode();
            scheduleAutoHide();
        }
    }

    public abstract void togglePlayback();

    /**
     * Example: with 4 items at index 3, previous is enabled and next is disabled. With a single
     * item, both buttons are hidden and disabled.
     */
    public void updateNavButtons() {
        prevButton.setEnabled(currentIndex > 0);
        nextButton.setEnabled(currentIndex < getPlaylist().size() - 1);
        boolean hasMultiple = getPlaylist().size() > 1;
        prevButton.setVisibility(hasMultiple ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(hasMultiple ? View.VISIBLE : View.GONE);
        updateSubtitle();
    }

    /**
     * Example: index 2 of 5 items gives a subtitle made of formatNumber(3), a slash and
     * formatNumber(5). The position is shown one-based, and the subtitle is cleared when the list
     * has 0 or 1 items.
     */
    public final void updateSubtitle() {
        if (getPlaylist().size() > 1) {
            String position = TrackUtils.formatNumber(currentIndex + 1);
            String total = TrackUtils.formatNumber(getPlaylist().size());
            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setSubtitle(position + "/" + total);
                return;
            }
        } else {
            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setSubtitle(null);
            }
        }
    }

    @Override
    public boolean handleMenuAction(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_share) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                String type = getContentResolver().getType(getMediaUri());
                // A content resolver that cannot name the type yields null, and the wildcard type
                // keeps the share intent valid.
                intent.setType(type == null ? "*/*" : type);
                intent.putExtra("android.intent.extra.STREAM", getMediaUri());
                // The read grant travels with the intent, so the receiving app can open the stream
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.menu_share)));
            } catch (Exception e) {
            }
            // The event is logged even when building or starting the chooser threw, because the
            // catch above swallows the exception.
            AppInstance.logEvent("media_share");
            return true;
        }
        if (itemId == R.id.menu_transfer) {
            WifiShareNotifier.shareFiles(this, new ArrayList<>((Collection) Collections.singletonList(getMediaUri())));
            AppInstance.logEvent("media_wifi_share");
            return true;
        }
        if (itemId == R.id.menu_support) {
            AdsVisibility.openPurchase(this);
            AppInstance.logEvent("media_open_purchase");
            return true;
        }
        if (itemId == R.id.menu_about) {
            startActivity(new Intent(this, AboutActivity.class), ActivityOptionsFactory.createOptions());
            AppInstance.logEvent("media_open_about");
            return true;
        }
        // Up navigation goes through the same interstitial-then-finish path as the back handler.
        if (itemId == android.R.id.home) {
            ((shouldShowAdHolder) castGateLazy.getValue()).show(this);
            finish();
            return true;
        }
        return super.handleMenuAction(item);
    }

    /**
     * With a bound controller the continuation runs at once, on the calling thread. Otherwise it
     * is queued behind a new connection attempt, and it is dropped with no callback when
     * PreferenceUtils.isConnected is false.
     */
    public final void runWhenConnected(Function1<MediaController, Unit> listContinuation) {
        if (controllerBound) {
            MediaController mediaController = controller;
            if (mediaController != null) {
                listContinuation.invoke(mediaController);
                return;
            }
        }
        if (!PreferenceUtils.isConnected(this)) {
            return;
        }
        // The timeout task gets 5L and the timeout error message. Its job is passed into the
        // follow-up task, so that task can refer to it.
        ConnectionTimeoutTask timeoutTask = new ConnectionTimeoutTask(5L, false, this,
                R.string.error_connection_timeout, null);
        Job timeoutJob = BuildersKt.launch(backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, timeoutTask);
        ArrayList list = pendingJobs;
        // Both jobs go into pendingJobs, so onDestroy can cancel a wait that is still running.
        list.add(timeoutJob);
        list.add(BuildersKt.launch(backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CoroutineTask(this, timeoutJob, listContinuation, null, 7)));
    }

    /**
     * Kept running while in PiP, so the small window keeps playing. Both the normal and the
     * failing path reset controller and controllerBound, so later calls see a disconnected state
     * either way.
     */
    public final void disconnectController() {
        if (!isInPictureInPicture) {
            boolean bound = controllerBound;
            if (bound || controllerFuture != null) {
                try {
                    if (bound) {
                        MediaController mediaController = controller;
                        if (mediaController != null) {
                            // The subclass detaches its listeners from the old controller before
                            // attachController(null) clears its reference, and only then is the
                            // future released.
                            detachController(mediaController, false);
                            attachController(null);
                        }
                    }
                    ListenableFuture<MediaController> future = controllerFuture;
                    if (future != null) {
                        MediaController.releaseFuture(future);
                    }
                    controller = null;
                    controllerBound = false;
                    return;
                } catch (Exception e) {
                    ErrorLogger.logError(e, false);
                    controllerBound = false;
                    controller = null;
                    return;
                }
            }
        }
    }

    /**
     * Default claims no keys. Subclasses return true to consume an event before dispatchKeyEvent
     * maps it.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * When AdsVisibility.isEnabled() is false, the only action is opening the purchase screen, and
     * only when force is true. Otherwise the app-op check comes first, and when it fails a dialog
     * leads to app settings in place of entering PiP.
     */
    public final void requestPip(boolean force) {
        if (!AdsVisibility.isEnabled()) {
            if (force) {
                AdsVisibility.openPurchase(this);
                return;
            }
        } else {
            boolean allowed;
            if (!AndroidVersion.isApi26OrLater()) {
                // Below API 26 no app-op is checked, so entry is treated as allowed.
                allowed = true;
            } else {
                allowed = PermissionLookup.checkAppOp(this, "android:picture_in_picture");
            }
            if (!allowed) {
                PermissionInfo permissionState = PermissionLookup.getPermissionInfo("android.permission.PICTURE_IN_PICTURE");
                DialogBuilder alertBuilder = new DialogBuilder(this);
                alertBuilder.setTitle(permissionState.getTitleId());
                alertBuilder.setMessage(permissionState.getMessageId());
                alertBuilder.setCancelable(false);
                alertBuilder.setIcon(permissionState.getIconId());
                alertBuilder.setPositiveButton(R.string.open_app_settings, new SettingsOpenListener(14, this));
                alertBuilder.setNegativeButton(R.string.cancel, null);
                alertBuilder.show();
                return;
            }
            if (isPipEnabled() && !isInPictureInPicture) {
                try {
                    // Controls are hidden before entering so they are not captured in the PiP
                    // window. If entering fails, the catch lays them out again and shows a toast.
                    hideControls();
                    if (AndroidVersion.isApi26OrLater()) {
                        enterPictureInPictureMode(buildPipParams());
                        return;
                    }
                    enterPictureInPictureMode();
                    return;
                } catch (Exception e) {
                    ErrorLogger.logError(e, false);
                    updateControlsLayout();
                    ActivityStates.showToast(this, R.string.error_pip_failed);
                    return;
                }
            }
        }
    }

    @Override
    public final void onBackPressedEvent() {
        // In focus-navigation mode, the first back press only hides visible controls. A later
        // press shows the interstitial and closes the screen.
        if (FeatureFlags.INSTANCE.usesFocusNavigation() && getControlsContainer().getVisibility() == View.VISIBLE) {
            enterImmersiveMode();
            return;
        }
        ((shouldShowAdHolder) castGateLazy.getValue()).show(this);
        finish();
    }

    @Override
    public void onCastAvailable() {
        super.onCastAvailable();
        cancelAutoHide();
        updateControlsLayout();
        exitImmersiveMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        // False asks for light bar icons, suited to the dark player background.
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);
        this.handleMenuAction = false;
        this.tintMenuItems = true;
        this.tintToolbar = true;
        // The enter transition waits until a startPostponedEnterTransition call made elsewhere,
        // normally once the media is ready.
        postponeEnterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        onInflateOptionsMenu(R.menu.activity_base_player, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Everything runs inside one try, so a failure while cancelling is only logged and
        // super.onDestroy still runs.
        ArrayList list = pendingJobs;
        try {
            for (Job job : (ArrayList<Job>) list) {
                job.cancel((CancellationException) null);
            }
            // Cleared after cancelling, so the list holds no references to finished jobs.
            list.clear();
            Job job = loadJob;
            if (job != null) {
                job.cancel((CancellationException) null);
            }
            loadJob = null;
            // Cancelling the scopes also cancels their children, such as hideJob and the
            // visibility tasks.
            CoroutineScopeKt.cancel(backgroundScope, null);
            CoroutineScopeKt.cancel(mainScope, null);
            inactivityScheduler.cancel();
            ((shouldShowAdHolder) castGateLazy.getValue()).resetCount();
        } catch (Throwable e) {
            Log.e("base_media", "Error unbinding service", e);
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent first, so reloadMedia and loadIntentExtras read the new data
        // rather than the old launch intent.
        setIntent(intent);
        reloadMedia();
    }

    @Override
    public void onPause() {
        inactivityScheduler.cancel();
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Stored before the branches, so methods they call, such as disconnectController and
        // enterPipIfPossible, see the new mode.
        isInPictureInPicture = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            hideControls();
            MediaController mediaController = controller;
            // The net effect is that an existing controller that is not playing is told to play. A
            // null controller is skipped.
            if (mediaController == null || !mediaController.isPlaying()) {
                MediaController mediaController2 = controller;
                if (mediaController2 != null) {
                    mediaController2.play();
                }
            }
            return;
        }
        // Leaving PiP re-lays out the controls that were hidden on entry.
        updateControlsLayout();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Preloads an interstitial so one may be ready by the time the first navigation or exit
        // happens.
        if (ActivityOptionsFactory.isAdsEnabled()) {
            ((shouldShowAdHolder) castGateLazy.getValue()).load();
        }
        setupCast();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        MediaController mediaController = controller;
        // Runs only when media is playing and PiP is supported and not active. On Android S and
        // later, the parameters set by enterPipIfPossible can trigger auto-enter. Below S, with
        // auto-PiP enabled, PiP is requested explicitly, without forcing.
        if (mediaController != null && mediaController.isPlaying() && isPipEnabled() && !isInPictureInPicture) {
            enterPipIfPossible();
            if (!AndroidVersion.isAtLeastS() && isAutoPipEnabled()) {
                requestPip(false);
            }
        }
    }

    public abstract void fastForward();

    public abstract void rewind();

    /**
     * Square by default. Subclasses return the media's own shape.
     */
    public Rational getPipAspectRatio() {
        return new Rational(1, 1);
    }

    public final View getControlsContainer() {
        return controlsContainer;
    }

    /**
     * Extra views that initViews makes focusable for D-pad navigation. The default adds none.
     */
    public List getOverlayViews() {
        return Collections.emptyList();
    }

    /**
     * The bounds and emptiness are checked on the index argument, and the element returned is read
     * at that index.
     */
    public final MediaItem getItemAt(int index) {
        // For example, with 3 items, indexes -1 and 3 both return null rather than throwing.
        if (!getPlaylist().isEmpty() && index >= 0 && index < getPlaylist().size()) {
            return (MediaItem) getPlaylist().get(index);
        }
        return null;
    }

    @Override
    public void updateMenuItems(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_support);
        if (item != null) {
            // The support entry shows only when AdsVisibility.shouldShowAds() is false.
            item.setVisible(!AdsVisibility.shouldShowAds());
        }
        super.updateMenuItems(menu);
    }

    public final Uri getMediaUri() {
        Uri uri = mediaUri;
        if (uri != null) {
            return uri;
        }
        // Uri.EMPTY lets callers use the result without a null check, but it identifies no
        // content.
        return Uri.EMPTY;
    }

    public final PictureInPictureParams buildPipParams() {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(getPipAspectRatio());
        boolean autoEnter = false;
        // The hint is the media view's on-screen rect, used only when it is non-empty and fits on
        // the display. For example, a rect with right edge 1100 on a 1080-pixel-wide screen is
        // skipped.
        if (AndroidVersion.isApi26OrLater() && isMediaViewVisibleForPip()) {
            View view = mediaView;
            try {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int heightPixels = getResources().getDisplayMetrics().heightPixels;
                if (rect.width() > 0 && rect.height() > 0 && rect.right <= widthPixels && rect.bottom <= heightPixels) {
                    builder.setSourceRectHint(rect);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e, false);
            }
        }
        // Auto-enter is set explicitly on S and later, true only with auto-PiP enabled and the
        // controller playing. Building again after playback pauses turns it off.
        if (AndroidVersion.isAtLeastS()) {
            if (isAutoPipEnabled()) {
                MediaController mediaController = controller;
                if (mediaController != null && mediaController.isPlaying()) {
                    autoEnter = true;
                }
            }
            builder.setAutoEnterEnabled(autoEnter);
        }
        return builder.build();
    }

    public final MaterialButton getPlayPauseButton() {
        return playPauseButton;
    }

    public abstract void scrollBy(float delta);

    /** What the current item is, as the player screen classifies it. */
    public boolean isAudio;
    public boolean isVideo;
    public boolean isImage;
    /** Whether the settings are offered as an on-screen button instead of a menu entry. */
    public boolean useSettingsButton;
    /** Keeps the screen on while a video is shown. */
    public final VideoModeHelper videoModeHelper = new VideoModeHelper(this);

    public boolean isAudioMedia() {
        return isAudio;
    }

    public boolean isImageMedia() {
        return isImage;
    }

    /** Hides what lies over the media: the controls, and in a player also its open dialog. */
    public void dismissOverlays() {
        setControlsVisible(false);
    }

    /**
     * False before initViews has bound the container.
     */
    public final boolean isControlsShown() {
        return controlsContainer != null && controlsContainer.getVisibility() == View.VISIBLE;
    }

    /** Whether a connection to the playback service has been started. */
    public final boolean isControllerCreated() {
        return controllerFuture != null;
    }

    /** The progress bar shows while the media loads or buffers. */
    public final void showLoading(boolean loading) {
        // isLoading is updated even when the bar is not bound yet.
        isLoading = loading;
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public final int dpToPx(int dp) {
        // Scales by display density and rounds. For example, 10 dp at density 2.75 is 27.5, which
        // rounds to 28 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
