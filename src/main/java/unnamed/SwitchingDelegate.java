/*
 * Sends many unrelated callback interfaces through one object that holds a target and a kind. Each
 * method casts target to the type its kind implies and forwards the call there. Kinds seen here
 * cover media controller updates (6, 7, 8, other) and SEI sample forwarding (1, other). They also
 * cover permission results (3, 17, other), layout measuring (10, 11, other), listener events (23,
 * other), archive output (20, other) and plan choice on the purchase screen. A delegate used with
 * a method that does not match its kind fails at the cast with a ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ClipData;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.SaveActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import dev.seltadex.apps.anexplorer.ui.SelectableGroup;

import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * Implements several callback interfaces; {@code kind} selects the behaviour of each call.
 */
public final class SwitchingDelegate implements ControllerTask, Transformer, BufferReleaser, TimeMapper, KeyDeserializer, LayoutStep, ItemConsumer, SampleConsumer, BiTransformer, PermissionCallback, ISequentialOutStream, KeyFactory, ContentCommitListener, EventHandler, SelectableGroup.OnCheckedChangeListener {
	/**
	 * The object the kind acts on. It is cast on every call and never checked beforehand.
	 */
	public final Object target;
	public final int kind;

	public SwitchingDelegate(int kind, Object source) {
		this.kind = kind;
		this.target = source;
	}
	/**
	 * The kind is fixed at 22 and host is kept. options is not stored.
	 */
	public SwitchingDelegate(HostComponent host, ComponentOptions options) {
		this.kind = 22;
		this.target = host;
	}
	/**
	 * The kind argument is ignored. The result is always kind 8, the session-activity update in
	 * runOnController.
	 */
	public SwitchingDelegate(int kind, PendingIntent callback) {
		this.kind = 8;
		this.target = callback;
	}
	@Override
	public void runOnController(ControllerImpl mv) {
		switch (this.kind) {
			case 6: {
				ConnectionResult connection = (ConnectionResult) target;
				RemoteMediaCallback iBinder = connection.sessionBinder;
				SessionTokenWrapper sessionToken = mv.token;
				MediaController2 mediaController = mv.controller;
				// A second connection result is refused and reported as a failed connection,
				// instead of overwriting the first binder.
				if (mv.sessionBinder != null) {
					ResponseParser.warn("MCImplBase", "Cannot be notified about the connection result many times. Probably a bug or malicious app.");
					mediaController.onConnectionFailed();
				} else {
					SessionTokenWrapper tokenWrapper = sessionToken;
					AbstractImmutableList commandButtonList = connection.commandButtons;
					Bundle tokenExtras = connection.tokenExtras;
					mv.sessionBinder = iBinder;
					mv.playerInfo = connection.playerInfo;
					mv.sessionActivity = connection.sessionActivity;
					mv.sessionCommands = connection.sessionCommands;
					// The session and player command sets are stored as passed in, and their
					// intersection is computed from the two.
					mv.intersectedPlayerCommands = mv.createIntersectedCommands(mv.playerCommandsFromSession = connection.playerCommandsFromSession, mv.playerCommandsFromPlayer = connection.playerCommandsFromPlayer);
					mv.customLayout = connection.customLayout;
					// Media button preferences are resolved first because resolving the custom
					// layout takes them as input.
					mv.resolvedCustomLayout = ControllerImpl.resolveCustomLayout(mv.resolvedMediaButtonPreferences = ControllerImpl.resolveMediaButtonPreferences(mv.mediaButtonPreferences = connection.mediaButtonPreferences, mv.customLayout, mv.sessionCommands, mv.intersectedPlayerCommands, tokenExtras), mv.customLayout, connection.tokenExtras, mv.sessionCommands, mv.intersectedPlayerCommands, connection.interfaceVersion);
					ImageHelper builder = new ImageHelper(4);
					// Only buttons whose session command has code 0 are indexed, keyed by their
					// custom action.
					for (int i = 0; i < commandButtonList.size(); i++) {
						CommandButton button = (CommandButton) commandButtonList.get(i);
						SessionCommand sessionCommand = button.sessionCommand;
						if (sessionCommand != null && sessionCommand.commandCode == 0) {
							builder.put(sessionCommand.customAction, button);
						}
					}
					builder.build(true);
					// The connection's platform token is preferred and the wrapped token's own is
					// the fallback. If neither exists, no platform controller is made.
					MediaSession.Token token = connection.platformToken;
					if (token == null) {
						token = tokenWrapper.impl.getPlatformToken();
					}
					if (token != null) {
						mv.platformController = new MediaController(mv.context, token);
					}
					// If the session binder is already dead, linkToDeath throws. The connection
					// then fails before connectedToken is set or onConnected runs.
					try {
						iBinder.asBinder().linkToDeath(mv.deathRecipient, 0);
					} catch (RemoteException e) {
						mediaController.onConnectionFailed();
						return;
					}
					mv.connectedToken = new SessionTokenWrapper(tokenWrapper.impl.getUid(), connection.version, connection.interfaceVersion, tokenWrapper.impl.getPackageName(), connection.sessionBinder, connection.sessionExtras, token);
					mv.tokenExtras = tokenExtras;
					mediaController.onConnected();
				}
				return;
			}
			case 7: {
				PositionInfo activityInfo = (PositionInfo) target;
				// An incoming position applies only when connected with no pending updates, when
				// it is newer and when PositionUtils.matches accepts it. For example, a current
				// eventTimeMs of 1000 with an incoming 1200 applies, while an incoming 900 is
				// ignored.
				if (mv.isConnected() && mv.pendingUpdates.isEmpty()) {
					PositionInfo activityInfo2 = mv.playerInfo.positionInfo;
					if (activityInfo2.eventTimeMs < activityInfo.eventTimeMs && PositionUtils.matches(activityInfo, activityInfo2)) {
						mv.playerInfo = mv.playerInfo.copyWithPositionInfo(activityInfo);
					}
				}
				return;
			}
			case 8: {
				PendingIntent activityIntent = (PendingIntent) target;
				if (mv.isConnected() && !Objects.equals(mv.sessionActivity, activityIntent)) {
					mv.sessionActivity = activityIntent;
					MediaController2 mediaController = mv.controller;
					// After the activity is stored, this checks that the call is on the
					// controller's application looper.
					ClassUtils.checkState(Looper.myLooper() == mediaController.applicationHandler.getLooper());
				}
				return;
			}
			default: {
				Bundle bundle = (Bundle) target;
				if (mv.isConnected()) {
					// The old resolved lists are kept so they can be compared after resolving
					// again with the new extras. Listeners are told only when the media button
					// preferences differ.
					ResolvedButtons oldPlayerInfo = mv.resolvedMediaButtonPreferences;
					ResolvedButtons oldPlayerInfo2 = mv.resolvedCustomLayout;
					mv.tokenExtras = bundle;
					mv.resolvedCustomLayout = ControllerImpl.resolveCustomLayout(mv.resolvedMediaButtonPreferences = ControllerImpl.resolveMediaButtonPreferences(mv.mediaButtonPreferences, mv.customLayout, mv.sessionCommands, mv.intersectedPlayerCommands, bundle), mv.customLayout, mv.tokenExtras, mv.sessionCommands, mv.intersectedPlayerCommands, mv.getSessionInterfaceVersion());
					boolean unchanged = ByteUtils.contentEquals(mv.resolvedMediaButtonPreferences, oldPlayerInfo);
					ByteUtils.contentEquals(mv.resolvedCustomLayout, oldPlayerInfo2);
					MediaController2 mediaController = mv.controller;
					ClassUtils.checkState(Looper.myLooper() == mediaController.applicationHandler.getLooper());
					ControllerListener listener = mediaController.listener;
					if (!unchanged) {
						listener.onButtonsChanged();
					}
				}
			}
		}
	}
	@Override
	public void onSample(long l, ByteBuf byteBuf) {
		// Kind 1 takes outputs from a SeiSource. Other kinds use the secondary slot of a
		// MultiRoleHolder as the output array.
		switch (this.kind) {
			case 1: {
				SeiReader.consume(l, byteBuf, ((SeiSource)this.target).outputs);
				break;
			}
			default: {
				SeiReader.consume(l, byteBuf, (SampleOutput[]) ((MultiRoleHolder)this.target).secondary);
			}
		}
	}
	@Override
	public Object apply(Object object) {
		final NetworkClient owner = (NetworkClient) target;
		final BatchRecord record = (BatchRecord) object;
		// A null record, or one without lastBatchId, yields a new empty list. Otherwise the
		// owner's lookup for that id is converted to a list.
		if (record != null) {
			final String lastBatchId = record.lastBatchId;
			if (lastBatchId != null) {
				return CollectionUtils.toList((Collection) owner.lookup(lastBatchId));
			}
		}
		return new ArrayList<>();
	}
	@Override
	public void consume(StyleItem item, MediaSource mediaSource) {
		((StyleHandler) target).accept(item);
	}
	@Override
	public void onResult(boolean result, ResultSource deprecatedCall) {
		switch (this.kind) {
			// Kind 3 installs only when the result is granted. Kind 17 shows a message and
			// launches work on a new I/O scope. Other kinds start saving when granted and finish
			// the activity when refused.
			case 3: {
				final InstallerFragment xx = (InstallerFragment) target;
				if (result) {
					xx.install();
				}
			}
			break;

			case 17: {
				final BaseActivity baseActivity = (BaseActivity) target;
				if (result) {
					MessageUtils.showMessage(baseActivity, R.string.enabling_storage_access);
					CoroutineLauncher.launch(ThemeAndFontUtils.createCoroutineScope(IoDispatcher.instance), null, null,
							new SuspendTaskLambda(baseActivity, null,10), 3);
				}
			}
			break;

			default: {
				final SaveActivity activity = (SaveActivity) target;
				if (result) {
					activity.startSave();
				} else {
					activity.finish();
				}
			}
		}
	}
	@Override
	public void onProviderAvailable(DeferredProvider params) {
		final RolloutsSubscriber ruleQuery = (RolloutsSubscriber) target;
		// The subscriber is added to the rollouts state's set before parameters are built. A
		// callback is attached that runs on the tertiary executor when the task completes.
		final MultiModeHolder i = ((CrashlyticsComponent) (ComponentInstance) params.get()).getCore().rolloutsState;

		((Set) i.quaternary).add(ruleQuery);
		Task task = ((RolloutsFetcher) i.primary).buildParameters();
		task.addListener((Executor) i.tertiary, new AdsLoadCallback(i,  task, ruleQuery, 15));

		// Level 3 is Log.DEBUG.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
		}
	}
	@Override
	public long getFrameIndex(long timeUs) {
		final FrameIndexer indexer = (FrameIndexer) target;
		// Converts microseconds to a frame index and then clamps it to the valid range. For
		// example, sampleRate 44100 and timeUs 500000 give 22050, which clamps to 9999 when
		// frameCount is 10000. Negative times clamp to 0. The multiply happens before the divide,
		// so a very large timeUs can overflow a long.
		final long l = (timeUs * indexer.sampleRate) / 1000000L;
		return MathUtils.constrain(l, 0L, indexer.frameCount - 1L);
	}
	@Override
	public void releaseOutputBuffer(OutputBuffer buffer) {
		((BufferOwner) target).release((SimpleDecoderOutputBuffer) buffer);
	}

	@Override
	public void run() {
		switch (this.kind) {
			case 4: {
				((ClosableResource) target).close();
			}
			break;

			default: {
				final ResponseDispatcher dispatcher = (ResponseDispatcher) target;
				final UrlStream stream = dispatcher.stream;
				// compareAndSet from 1 to 4 lets exactly one caller report the response start, and
				// only while the stream is still in state 1.
				if (stream.state.compareAndSet(1, 4)) {
					dispatcher.callback.onResponseStarted(stream, stream.responseInfo);
				}
			}
		}
	}
	@Override
	public Object combine(Object object, Object object2) {
		final MappingSource source = (MappingSource) target;
		final List iList = (List) object2;
		final Mapper f = source.mapper;
		// Binds the first argument to the source's mapper and applies the result to each element
		// of the second argument, which must be a List.
		return ByteUtils.transformAll(new BoundMapper(f,  object), iList);
	}
	public boolean onCommitContent(ActionHandler inputContent, int commitFlags, Bundle flags) {
		final EditTextView view = (EditTextView) target;
		// From API 25, when flag bit 1 is set, permission is requested first and a failure rejects
		// the content. The unwrapped content info is then put into a copy of the extras, so the
		// caller's bundle is left unchanged.
		if (Build.VERSION.SDK_INT >= 25) {
			if ((commitFlags & 1) != 0) {
				try {
					((ContentInfoWrapper) inputContent.value).requestPermission();
				} catch (Exception e) {
					Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
					return false;
				}
				final Parcelable parcelable = (Parcelable) ((ContentInfoWrapper) inputContent.value).unwrap();
				if (flags == null) {
					flags = new Bundle();
				} else {
					flags = new Bundle(flags);
				}
				flags.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
			}
		}
		final ContentInfoWrapper content = (ContentInfoWrapper) inputContent.value;
		// The content becomes a single-item clip, and both API paths use the same source value 2.
		final ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
		final ContentInfoBuilder pe;
		if (Build.VERSION.SDK_INT >= 31) {
			pe = new PlatformContentInfoBuilder(clip, 2);
		} else {
			final LegacyContentInfoBuilder legacy = new LegacyContentInfoBuilder();
			pe = legacy;
			legacy.clip = clip;
			legacy.source = 2;
		}
		pe.setLinkUri(content.getLinkUri());
		pe.setExtras(flags);
		// Returns true when performReceiveContent returns null.
		return ViewUtils.performReceiveContent(view, pe.build()) == null;
	}
	@Override
	public Object measure(AccessChecker checker, MediaSource timeRange, int slideIndex) {
		// Kinds 10 and 11 hand composing to the checker, with the target list or the ad info.
		// Other kinds consume and finish layout only when the checker is not skipping, and in
		// every case they return the empty result.
		switch (this.kind) {
			case 10:
				return checker.compose(timeRange, (AbstractImmutableList) target);

			case 11:
				return checker.composeWith(timeRange, (AdRequestInfo) target);

			default: {
				final EmptyResult result = EmptyResult.instance;
				final ItemConsumer consumer = (ItemConsumer) target;
				if (!checker.isSkipping()) {
					consumer.consume(checker.scope, timeRange);
					LayoutUtils.finishLayout(checker, timeRange, slideIndex, new NoOpCallback(0));
				}
				return result;
			}
		}
	}

	@Override
	public void invoke(Object value) {
		// Kind 23 passes an event payload to the listener. Other kinds pass a state payload with
		// the extra argument 1.
		switch (this.kind) {
			case 23: {
				final EventPayload payload = (EventPayload) target;
				((PlayerListener) value).onPayload(payload);
				return;
			}
			default: {
				final StatePayload statePayload = (StatePayload) target;
				((PlayerListener) value).onState(statePayload, 1);
				return;
			}
		}
	}

	@Override
	public int write(byte[] bytes) throws SevenZipException {
		try {
			final OutputStream stream;
			final int kind = this.kind;
			final Object target = this.target;
			// Kind 20 wraps write failures in SevenZipException. Other kinds let the file stream's
			// exception pass through sneakyThrow unchanged. On success the full array length is
			// reported as written.
			switch (kind) {
				case 20:
					stream = (ByteArrayOutputStream) target;
					try {
						stream.write(bytes);
					} catch (Exception e) {
						throw new SevenZipException("Error writing data", e);
					}
					break;

				default: {
					stream = (FileOutputStream) target;
					stream.write(bytes);
				}
			}
			return bytes.length;
		} catch (Throwable thrown) {
			// sneakyThrow always throws, so this throw statement is never reached with a value.
			throw sneakyThrow(thrown);
		}
    }

	/** Kind 19: the checked card of the purchase screen picks the plan bought. */
	@Override
	public void onCheckedChanged(SelectableGroup group, int checkedId) {
		final PurchaseActivity activity = (PurchaseActivity) target;
		// Any other id leaves the previously selected plan unchanged.
		if (checkedId == R.id.cardYearly) {
			activity.selectedPlan = AppInstance.getYearlySku();
		} else if (checkedId == R.id.cardLifetime) {
			activity.selectedPlan = AdsVisibility.getPaymentProductId();
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
