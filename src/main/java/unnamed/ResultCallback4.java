/*
 * A small command object whose behaviour depends on kind, payload and token, serving several
 * callback interfaces at once. applyTo updates a MediaControllerCore: kind 4 replaces its layout
 * items, kind 5 replaces its button items, and any other kind forwards a SessionCommand to the
 * controller listener. Each of these paths attaches a ResultDispatch carrying token to a future.
 * accept passes a finished ResultFuture's result through a CallbackHolder, perform sets a
 * SideSheetBehavior state, and invoke notifies a PlayerListener of a state or item change. The
 * payload must have the type that the called method casts it to, or a ClassCastException is
 * thrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ResultCallback4 implements KeyFactory, KeyDeserializer, ResultCallback, ViewCommand {
    /**
     * Chooses the branch in applyTo and invoke; accept and perform ignore it.
     */
    public final int kind;
    public final Object payload;
    /**
     * Passed to ResultDispatch and onError, used as the new state in perform, and passed to the
     * PlayerListener in invoke.
     */
    public final int token;

    public ResultCallback4(final int token, final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.token = token;
    }

    public ResultCallback4(final int token, final CommandResult payload, final int kind) {
        this.kind = kind;
        this.token = token;
        this.payload = payload;
    }

    /**
     * The bundle argument is not stored, and kind is fixed at 6, which applyTo handles in its
     * default branch.
     */
    public ResultCallback4(final int token, final SessionCommand payload, final Bundle bundle) {
        this.kind = 6;
        this.token = token;
        this.payload = payload;
    }

    @Override
    public void applyTo(final MediaControllerCore core) {
        switch (this.kind) {
            case 4: {
                final ObjectList list = (ObjectList) this.payload;
                final int token = this.token;
                // A disconnected core is left unchanged and no ResultDispatch is attached.
                if (core.isConnected()) {
                    final CommandResult previousResolved = core.resolvedItems;
                    final CommandResult previousDisplayed = core.displayedItems;
                    // Order matters here: resolveButtons builds resolvedItems from the new layout
                    // list and the existing buttons, and resolveLayout then derives displayedItems
                    // from that result.
                    core.layoutItems = ObjectList.copyOf(list);
                    core.displayedItems = MediaControllerCore.resolveLayout(
                            core.resolvedItems = MediaControllerCore.resolveButtons(list, core.buttonItems, core.commands, core.enabled, core.mode),
                            core.buttonItems, core.mode, core.commands, core.enabled, core.currentState());
                    // onLayoutChanged fires only when resolvedItems differs from its previous
                    // value.
                    final boolean unchanged = ByteUtils.areEqual(core.resolvedItems, previousResolved);
                    ByteUtils.areEqual(core.displayedItems, previousDisplayed);
                    final MediaController2 controller = core.controller;
                    // Requires the call to run on the looper of the controller's handler.
                    ErrorLogger.checkStateNoMessage(Looper.myLooper() == controller.handler.getLooper());
                    final ControllerListener listener = controller.listener;
                    // The future built from ErrorResult(-6) still gets a ResultDispatch carrying
                    // token.
                    final PendingFuture future = PreferenceUtils.optionalOf(new ErrorResult(-6));
                    if (!unchanged) {
                        listener.onLayoutChanged();
                    }
                    future.addListener(new ResultDispatch(core, future, token, 7), DirectExecutor.INSTANCE);
                }
                return;
            }
            case 5: {
                final List list = (List) this.payload;
                final int token = this.token;
                if (core.isConnected()) {
                    final CommandResult previousResolved = core.resolvedItems;
                    final CommandResult previousDisplayed = core.displayedItems;
                    // Same sequence as the layout case, except that the new list becomes
                    // buttonItems and is passed to both resolvers together with the current
                    // layoutItems.
                    core.buttonItems = ObjectList.copyOf(list);
                    core.displayedItems = MediaControllerCore.resolveLayout(
                            core.resolvedItems = MediaControllerCore.resolveButtons(core.layoutItems, list, core.commands, core.enabled, core.mode),
                            list, core.mode, core.commands, core.enabled, core.currentState());
                    final boolean unchanged = ByteUtils.areEqual(core.resolvedItems, previousResolved);
                    ByteUtils.areEqual(core.displayedItems, previousDisplayed);
                    final MediaController2 controller = core.controller;
                    ErrorLogger.checkStateNoMessage(Looper.myLooper() == controller.handler.getLooper());
                    final ControllerListener listener = controller.listener;
                    final PendingFuture future = PreferenceUtils.optionalOf(new ErrorResult(-6));
                    if (!unchanged) {
                        listener.onLayoutChanged();
                    }
                    future.addListener(new ResultDispatch(core, future, token, 7), DirectExecutor.INSTANCE);
                }
                return;
            }
            default: {
                final SessionCommand sessionCommand = (SessionCommand) this.payload;
                final int token = this.token;
                final MediaController2 controller = core.controller;
                if (core.isConnected()) {
                    ErrorLogger.checkStateNoMessage(Looper.myLooper() == controller.handler.getLooper());
                    // The future the listener returns for the custom command gets the same kind of
                    // ResultDispatch as the layout cases.
                    final PendingFuture future = controller.listener.onCustomCommand(sessionCommand);
                    future.addListener(new ResultDispatch(core, future, token, 7), DirectExecutor.INSTANCE);
                }
            }
        }
    }

    @Override
    public void accept(final Object o) {
        final CallbackHolder holder = (CallbackHolder) this.payload;
        final int token = this.token;
        final Future future = (ResultFuture) o;
        LoadResult result;
        try {
            // Blocks on get; a null result is rejected through checkNotNullMessage.
            result = (LoadResult) future.get();
            ErrorLogger.checkNotNullMessage(result, "LibraryResult must not be null");
        }
        catch (InterruptedException e) {
            ResponseParser.logWarning("MediaSessionStub", "Library operation failed", e);
            result = LoadResult.ofError(-1);
        }
        catch (ExecutionException e) {
            ResponseParser.logWarning("MediaSessionStub", "Library operation failed", e);
            result = LoadResult.ofError(-1);
        }
        catch (CancellationException e) {
            ResponseParser.logWarning("MediaSessionStub", "Library operation cancelled", e);
            result = LoadResult.ofError(1);
        }
        try {
            // Every outcome, success included, is delivered through callback.onError with the
            // token; a RemoteException is only logged.
            holder.callback.onError(token, result);
        }
        catch (RemoteException ex) {
            ResponseParser.logWarning("MediaSessionStub", "Failed to send result to browser " + holder, ex);
        }
    }

    @Override
    public boolean perform(final View view) {
        ((SideSheetBehavior)this.payload).setState(this.token);
        return true;
    }

    @Override
    public void invoke(final Object o) {
        switch (this.kind) {
            // Kind 2 reports a PlaybackState's timeline with token; any other kind reports a
            // MediaItem with token.
            case 2: {
                final PlaybackState state = (PlaybackState) this.payload;
                ((PlayerListener)o).onStateChanged(state.timeline, this.token);
                break;
            }
            default: {
                final MediaItem mediaItem = (MediaItem) this.payload;
                final int token = this.token;
                ((PlayerListener)o).onItemChanged(token, mediaItem);
            }
        }
    }
}
