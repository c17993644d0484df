/*
 * Runs one deferred action on the target object given at construction, chosen by kind: values 0
 * through 28 each have a case and any other value falls to the default, so the class serves thirty
 * actions. Each case first casts target to the type it needs, so a kind paired with a target of
 * another type ends in ClassCastException. Most cases make a single call; the longer ones run a
 * content-capture change check, a single-flight refresh, a selector wake-up wait and a batch-depth
 * countdown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Trace;

import com.google.android.material.carousel.CarouselLayoutManager;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.provider.AppsProvider;

import java.nio.channels.Selector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable3 implements Runnable {
	/**
	 * Picks the branch in run; a negative or out-of-range value is not rejected but takes the
	 * dropdown default.
	 */
	public final int kind;
	public final Object target;
	public TaskRunnable3(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
	@Override
	public final void run() {
		switch (kind) {
			case 0 : {
				((ContainerView) target).runUpdate();
				return;
			}
			case 1 : {
				SemanticsAccessibilityDelegate delegate = (SemanticsAccessibilityDelegate) target;
				// Layout is brought up to date before the semantics check so the check sees the
				// current tree; each step sits in its own trace section, closed in finally even if
				// the step throws.
				Trace.beginSection("measureAndLayout");
				try {
					AccessibilityNode ownerView = delegate.view;
					ownerView.measureAndLayout(true);
				} finally {
					Trace.endSection();
				}
				Trace.beginSection("checkForSemanticsChanges");
				try {
					delegate.checkForSemanticsChanges();
				} finally {
					Trace.endSection();
				}
				// Cleared only after both steps succeed, so another check can then be scheduled.
				delegate.changeCheckScheduled = false;
				return;
			}
			case 2 : {
				ContentCaptureHelper captureHelper = (ContentCaptureHelper) target;
				boolean enabled = captureHelper.isEnabled();
				AccessibilityNode ownerView2 = captureHelper.view;
				// When capture is disabled nothing runs and checkScheduled is left unchanged.
				if (enabled) {
					Trace.beginSection("ContentCapture:changeChecker");
					try {
						ownerView2.measureAndLayout(true);
						IntKeyMap previousNodes = captureHelper.previousNodes;
						int[] keys = previousNodes.keys;
						long[] metadata = previousNodes.metadata;
						// Each metadata word holds the control bytes of eight slots; the last
						// entry is excluded from the scan.
						int lastGroup = metadata.length - 2;
						if (lastGroup >= 0) {
							int group = 0;
							scan:
							while (true) {
								long word = metadata[group];
								// each metadata byte below 0x80 marks an occupied slot
								if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
									// The shift gives 1 only when group equals lastGroup: with
									// metadata length 3, lastGroup is 1, so group 0 scans 8 slots
									// and group 1 scans 7.
									int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
									for (int slot = 0; slot < slotCount; slot++) {
										if ((word & 255) < 128) {
											// Slot index is group times 8 plus slot, so group 1
											// slot 2 reads keys[10].
											int nodeId = keys[(group << 3) + slot];
											// A node present before but absent now gets a
											// VIEW_DISAPPEAR event queued and a wake-up sent on
											// the update channel.
											if (!captureHelper.currentNodes().contains(nodeId)) {
												ContentCaptureEvent event = new ContentCaptureEvent(nodeId, captureHelper.eventTime, ContentCaptureEventType.VIEW_DISAPPEAR, null);
												captureHelper.pendingEvents.add(event);
												captureHelper.updateChannel.send(Unit.INSTANCE);
											}
										}
										word >>= 8;
									}
									if (slotCount != 8) {
										// Only the last group scans fewer than 8 slots, so this
										// ends the scan there.
										break scan;
									}
								}
								if (group == lastGroup) {
									break scan;
								}
								group++;
							}
						}
						Trace.beginSection("ContentCapture:sendAppearEvents");
						try {
							captureHelper.sendAppearEvents(ownerView2.getSemanticsOwner().getRootNode(), captureHelper.previousSnapshot);
						} finally {
							Trace.endSection();
						}
						captureHelper.sendPropertyChanges(captureHelper.currentNodes());
						// The snapshot is replaced last, after appear and property events, so the
						// next check compares against this pass.
						captureHelper.updateSnapshot();
						captureHelper.checkScheduled = false;
					} finally {
						Trace.endSection();
					}
				}
				return;
			}
			case 3 : {
				ContextActions.perform((Context) target);
				return;
			}
			case 4 : {
				DocumentsActivity activity = (DocumentsActivity) ((EventQueue) target).host;
				ActivityScope scope = Objects2.scopeOf(activity);
				TaskDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
				CoroutineLauncher.launch(scope, DefaultDispatchers2.dispatcher, null, new LoadRootItemsAction(activity, null, 10), 2);
				return;
			}
			case 5 : {
				AppsProvider appsProvider = (AppsProvider) target;
				String authority = AppsProvider.AUTHORITY;
				AtomicBoolean refreshing = appsProvider.refreshing;
				// only one refresh runs at a time
				if (refreshing.compareAndSet(false, true)) {
					try {
						appsProvider.appsTimestamp = -1L;
						appsProvider.processesTimestamp = -1L;
						appsProvider.refreshApps();
						appsProvider.refreshProcesses();
					} finally {
						// Both run in finally, so a failed refresh still releases the flag and
						// still notifies the roots URI.
						refreshing.set(false);
						appsProvider.getContext().getContentResolver()
								.notifyChange(DocumentUris.rootsUri("dev.seltadex.apps.anexplorer.apps.documents"), null, false);
					}
				}
				return;
			}
			case 6 : {
				CaptureSession session = ((SessionHolder) target).getSession();
				if (session != null) {
					session.refresh();
				}
				return;
			}
			case 7 : {
				RtspOutputWriter writer = (RtspOutputWriter) target;
				try {
					AtomicBoolean atomicBoolean = (AtomicBoolean) writer.wakeupFlag;
					Semaphore semaphore = (Semaphore) writer.wakeupPermits;
					// The selector is woken whether or not a permit was free; without one nothing
					// more happens.
					boolean acquired = semaphore.tryAcquire();
					Selector selector = (Selector) writer.selector;
					selector.wakeup();
					if (acquired) {
						// Only the caller that sets the flag waits. The wait is up to 100 tries of
						// 10 ms, about one second; a try that gets no permit (the select holds them
						// all) or an interrupt ends it early.
						boolean wasSet = atomicBoolean.getAndSet(true);
						// A caller that finds the flag already set only wakes the selector again.
						if (wasSet) {
							selector.wakeup();
						} else {
							try {
								int attempts = 0;
								while (true) {
									if (attempts >= 100) {
										break;
									}
									try {
										if (!semaphore.tryAcquire(10L, TimeUnit.MILLISECONDS)) {
											break;
										}
										attempts++;
									} catch (InterruptedException e) {
										break;
									}
								}
								selector.wakeup();
							} finally {
								// Cleared in finally so a later caller can run the wait again;
								// exceptions from any of this are swallowed below.
								atomicBoolean.set(false);
							}
						}
					}
				} catch (Exception ignored) {
				}
				return;
			}
			case 8 : {
				BatchEditor editor = (BatchEditor) target;
				synchronized (editor.lock) {
					// A closed editor ignores the call entirely.
					if (!editor.closed) {
						long depth = editor.batchDepth - 1;
						editor.batchDepth = depth;
						// Depth 1 becomes 0 and finishes the batch; depth 0 becomes -1 and records
						// an IllegalStateException as the error instead of throwing.
						if (depth <= 0) {
							if (depth < 0) {
								IllegalStateException illegalStateException = new IllegalStateException();
								synchronized (editor.lock) {
									editor.error = illegalStateException;
								}
							} else {
								editor.finishBatch();
							}
						}
					}
				}
				return;
			}
			case 9 : {
				ReceiverRegistration registration = (ReceiverRegistration) target;
				((Context) registration.context).unregisterReceiver((NoisyAudioReceiver) registration.receiver);
				return;
			}
			case 10 : {
				NoisyAudioReceiver noisyAudioReceiver = (NoisyAudioReceiver) target;
				// The listener is called only while the receiver state is registered.
				if (noisyAudioReceiver.state.registered) {
					noisyAudioReceiver.listener.player.updatePlayback(3, false);
				}
				return;
			}
			case 11 : {
				((ServiceConnection2) target).execute();
				return;
			}
			case 12 : {
				EventDispatcher dispatcher = (EventDispatcher) target;
				Thread currentThread = Thread.currentThread();
				Object ownerThread = dispatcher.ownerThread;
				// Runs only on the dispatcher's owner thread; from any other thread the call does
				// nothing.
				if (currentThread == ((Thread) ownerThread)) {
					dispatcher.sendEvent(-1, new EventCallback(9));
				}
				return;
			}
			case 13 : {
				((AirDropNsdController) target).refresh();
				return;
			}
			case 14 : {
				ViewHolderState holderState = ((RefreshTarget) target).state;
				// Options are created only when missing, so repeated runs keep the first instance.
				if (holderState.options == null) {
					holderState.options = new EmptyOptions();
				}
				return;
			}
			case 15 : {
				((CarouselLayoutManager) target).k1();
				return;
			}
			case 16 : {
				CastController castController = CastHelper.getController((DocumentsApplication) target);
				AnalyticsHolder companion = DocumentsApplication.companion;
				// The intent is posted whether or not a controller was found; only the duration
				// holder depends on it.
				AnalyticsHolder.getInstance().postIntent(new Intent("android.intent.action.CAST_ENABLED"));
				if (castController != null) {
					castController.durationHolder = new DurationHolder(1);
					return;
				}
				return;
			}
			case 17 : {
				((StateController) target).setState(true);
				return;
			}
			case 18 : {
				DeferredAction deferredAction = (DeferredAction) target;
				Runnable runnable = deferredAction.pending;
				if (runnable != null) {
					runnable.run();
					// Cleared after running so the action runs once; if run throws, pending stays
					// set.
					deferredAction.pending = null;
				}
				return;
			}
			case 19 : {
				ScheduledTask.runTask((ScheduledTask) target);
				return;
			}
			case 20 : {
				PlayerMessageQueue queue = (PlayerMessageQueue) target;
				queue.dispatchEvent(queue.currentEventTime(), 1028, new QueueAction(28));
				queue.listeners.release();
				return;
			}
			case 21 : {
				IdleTracker tracker = (IdleTracker) target;
				// Trimming happens only once idleTime reaches 300000, which then resets to 0; at
				// 299999 nothing changes.
				if (tracker.idleTime >= 300000) {
					tracker.cache.trim();
					tracker.idleTime = 0;
					return;
				}
				return;
			}
			case 22 : {
				ListenerRegistration registration = (ListenerRegistration) target;
				// The removed flag makes repeat runs do nothing; the optional callback is told
				// before the registration leaves its owner's list.
				if (!registration.removed) {
					RemovalCallback callback = registration.callback;
					if (callback != null) {
						callback.onRemoved(registration.key);
					}
					registration.owner.registrations.remove(registration);
					registration.removed = true;
				}
				return;
			}
			case 23 : {
				((ResultHolder) target).complete(null);
				return;
			}
			case 24 : {
				((ExpansionView) target).updateState(false);
				return;
			}
			case 25 : {
				FlowTask.process((FlowTask) target);
				return;
			}
			case 26 : {
				((Refresher) target).invalidate();
				return;
			}
			case 27 : {
				((RetryScheduler) target).timer.cancel();
				return;
			}
			case 28 : {
				Bundle extras = (Bundle) target;
				AnalyticsHolder companion = DocumentsApplication.companion;
				AnalyticsHolder.getInstance().postBundle(extras, "android.intent.action.STORAGE_DEVICE_CHANGED");
				return;
			}
			default : {
				DropdownController controller = (DropdownController) target;
				boolean popupShowing = controller.autoCompleteView.isPopupShowing();
				// The state is read once and passed in before the field is stored, so during
				// updatePopupState the field still holds the previous value.
				controller.updatePopupState(popupShowing);
				controller.popupShowing = popupShowing;
				return;
			}
		}
	}
}
