/*
 * Gathers many unrelated callbacks into one class. Each instance carries an integer kind and two
 * payloads, and each interface method casts those payloads to the types it expects; where a method
 * serves several behaviours, it switches on kind to pick one. The behaviours cover upload
 * streaming, media session controller state and remote commands, codec scoring, config fetch
 * bookkeeping, a realtime connection attempt, token requests and byte-channel reads. The creator
 * must pair each kind with payloads of matching types, because a mismatch fails with
 * ClassCastException only when the method runs. Checked exceptions thrown inside methods that
 * cannot declare them leave through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared callback implementation; {@code kind} selects which behaviour a method runs.
 */
public final class CallbackAdapter implements ComponentCreator, DataReceiver, CompletionCallback, CancelListener, ResultContinuation, SuccessStep, IterationFinishedListener, ListenerEvent, ExtractorFactory, IoCallable, CompleteListener, ReadTask, CodecScorer, ControllerAction, SessionTask, ControllerEvent {
    /**
     * Selector read only by methods that serve more than one behaviour; single-behaviour methods
     * ignore it.
     */
    public final int kind;
    /**
     * Usually the object acted on; its type depends on kind and on which method is called.
     */
    public final Object first;
    /**
     * Usually the argument passed along; each method casts it just as it casts first.
     */
    public final Object second;

	/**
	 * Stores the three values as given, with no check that the payload types fit the kind.
	 */
	public CallbackAdapter(int kind, Object first,Object second)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Drains every buffer queued in resultHolder into uploadSink, in queue order. On the first
	 * IOException it logs, closes the upload connection and stops, leaving any remaining buffers
	 * in the holder.
	 */
	@Override
	public void onDataReceived(DataProducer producer, ResultHolder resultHolder) {

        UploadSink uploadSink = (UploadSink) this.first;
        UploadConnection uploadConnection = (UploadConnection) this.second;

	    // A null holder fails here with NullPointerException, before any buffer is touched.
	    resultHolder.getClass();
	    try {
	       while (resultHolder.buffers.size() > 0) {
	           ByteBuffer buffer = resultHolder.remove();
	           int firstPosition = -1;
	           byte[] array;
	           int length;
	           // Direct buffers have no accessible backing array, so their remaining bytes are
	           // copied into a new array that starts at offset 0. The copy also advances the
	           // buffer's position.
	           if (buffer.isDirect()) {
	               length = buffer.remaining();
	               array = new byte[length];
	               buffer.get(array);
	               firstPosition = 0;
	           } else {
	               // Heap buffers are written in place. The start index is arrayOffset plus
	               // position, so a slice with arrayOffset 16 and position 4 starts at index 20;
	               // the position itself is not advanced.
	               array = buffer.array();
	               array.getClass();
	               firstPosition = buffer.arrayOffset() + buffer.position();
	               length = buffer.remaining();
	           }
	           // Arguments go in the order offset, length, array.
	           uploadSink.write(firstPosition, length, array);
	       }
	    } catch (IOException e) {
	        Log.e("AirDropServer", "Failed receiving upload", e);
	        uploadConnection.close();
	    }
	}
    
	/**
	 * Kind 28 forwards player info to the controller. Any other kind treats first as new video
	 * parameters and second as the session's commands. Only while the controller is connected does
	 * it recompute the derived state and notify listeners about whatever changed.
	 */
	@Override
	public void updateState(SessionController controller) {
		int i = this.kind;
		Object arg = this.second;
		Object target = this.first;
			switch (i) {
			case 28:
				controller.applyPlayerInfo((PlayerState)target, (StateChange)arg);
				break;
			default:
				VideoParameters videoParameters = (VideoParameters)target;
				AvailableCommands availableCommands = (AvailableCommands)arg;
	             ListenerHub listeners = controller.listeners;
	             if (controller.isConnected()) {
	                 // Objects.equals treats null on both sides as equal. If neither value
	                 // changed, nothing is updated or notified.
	                 boolean commandsUnchanged = Objects.equals(controller.sessionPlayerCommands, availableCommands);
	                 boolean parametersUnchanged = Objects.equals(controller.videoParameters, videoParameters);
	                 if (!commandsUnchanged || !parametersUnchanged) {
	                     controller.videoParameters = videoParameters;
	                     boolean intersectedChanged = false;
	                     if (!commandsUnchanged) {
	                         controller.sessionPlayerCommands = availableCommands;
	                         AvailableCommands previousIntersected = controller.intersectedCommands;
	                         // The effective commands are the intersection of the session's
	                         // commands and the local player's commands. A change to the session
	                         // set that leaves this intersection equal does not, on its own,
	                         // rebuild the buttons or notify player listeners.
	                         controller.intersectedCommands = controller.intersectCommands(availableCommands, controller.localPlayerCommands);
	                         intersectedChanged = !controller.intersectedCommands.equals(previousIntersected);
	                     }
	                     boolean layoutChanged = false;
	                     boolean buttonsChanged = false;
	                     // The layout is resolved first because the button list is derived from
	                     // the newly resolved layout. Each flag records whether the new list
	                     // differs element by element from the previous one.
	                     if (!parametersUnchanged || intersectedChanged) {
	                         CommandButtonList previousLayout = controller.resolvedLayout;
	                         CommandButtonList previousButtons = controller.resolvedButtons;
	                         controller.resolvedButtons = SessionController.resolveButtons(controller.resolvedLayout = SessionController.resolveLayout(controller.declaredButtons, controller.declaredLayout, videoParameters, controller.intersectedCommands, controller.sessionExtras), controller.declaredLayout, controller.sessionExtras, videoParameters, controller.intersectedCommands, controller.sessionVersion());
	                         CommandButtonList buttonList = controller.resolvedLayout;
	                         buttonList.getClass();
	                         // true ^ x is the negation of x, so the flag is set when the lists
	                         // differ.
	                         layoutChanged = true ^ CollectionUtils.elementsEqual(buttonList, previousLayout);
	                         buttonList = controller.resolvedButtons;
	                         buttonList.getClass();
	                         buttonsChanged = true ^ CollectionUtils.elementsEqual(buttonList, previousButtons);
	                     }
	                     if (intersectedChanged) {
	                    	 // Player listeners get a queued event rather than a direct call.
	                    	 controller.playerListeners.queueEvent(13, new CommandsChangedEvent(controller,0));
	                     }
	                     if (!parametersUnchanged) {
	                         listeners.getClass();
	                         // checkState receives whether the current thread's looper is the
	                         // handler's looper; this check comes before each callback call.
	                         ErrorLogger.checkState(Looper.myLooper() == listeners.handler.getLooper());
	                         listeners.callback.onSessionCommandsChanged();
	                     }
	                     if (buttonsChanged) {
	                         listeners.getClass();
	                         ErrorLogger.checkState(Looper.myLooper() == listeners.handler.getLooper());
	                         listeners.callback.getClass();
	                     }
	                     if (layoutChanged) {
	                         listeners.getClass();
	                         ErrorLogger.checkState(Looper.myLooper() == listeners.handler.getLooper());
	                         listeners.callback.onLayoutChanged();
	                     }
	                 }
	             }
				break;
			}
	}

	/**
	 * Sends one request to the remote callback through the controller's stub and passes i through
	 * unchanged. Kinds 22, 23 and 24 send a surface, a track settings bundle and a media entry
	 * bundle; any other kind sends playback speed.
	 */
	@Override
	public void sendParams(RemoteMediaCallback remoteMediaCallback, int i) throws RemoteException {
		int j = kind;
		Object arg = this.second;
		SessionController controller = (SessionController)this.first;
		switch (j) {
		case 22:
			remoteMediaCallback.setVideoSurface(
					controller.stub, i, (Surface)arg);
			break;
		case 23:
			remoteMediaCallback.setParameters(
					controller.stub, i, ((TrackSettings)arg).toBundle());
			break;
		case 24:
			// The media entry is serialized against the controller's session version.
			remoteMediaCallback.setMediaEntry(
					controller.stub, i, ((MediaEntry)arg).toBundle(controller.sessionVersion()));
			break;
		default:
			SpeedSettings settings = (SpeedSettings)arg;
			ControllerStub stub = controller.stub;
			// Speed settings are packed by hand into a bundle that holds only speed and pitch,
			// both as floats.
			Bundle bundle = new Bundle();
			bundle.putFloat(SpeedSettings.KEY_SPEED, settings.speed);
			bundle.putFloat(SpeedSettings.KEY_PITCH, settings.pitch);
			remoteMediaCallback.setPlaybackSpeed(stub, i, bundle);
			break;
		}
	}
	
	/**
	 * Returns a one-element array. It holds a subtitle extractor with a parser built for the
	 * format when the parser factory supports that format, and otherwise a passthrough extractor
	 * for the format.
	 */
	@Override
    public StreamExtractor[] createTransformers()
    {
		ExtractorSet extractorSet = (ExtractorSet)first;
		TrackFormat format = (TrackFormat)second;

        StreamExtractor[] rtn = {
        	extractorSet.parserFactory.supportsFormat(format) ?
        			new SubtitleStreamExtractor(extractorSet.parserFactory.create(format), null):
        			new PassthroughExtractor(format)
        };

        return rtn;
    }

	/**
	 * Scores a codec 1 when its MIME type matches either the format's sample MIME type or its
	 * alternative MIME type, and the codec reports the format as both supported and functional.
	 * Every other case scores 0; for example, a matching MIME type whose support check fails still
	 * scores 0.
	 */
	@Override
	public int score(Object candidate) {
		Context context = (Context) this.first;
		TrackFormat format = (TrackFormat) this.second;
		CodecInfo codecInfo = (CodecInfo) candidate;
		String mimeType = codecInfo.mimeType;
		if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecSelector.alternativeMimeType(format))) {
			return 0;
		}
		if (codecInfo.isFormatSupported(context, format, false) && codecInfo.isFormatFunctional(format)) {
			return 1;
		}
		return 0;
	}
	
	/**
	 * Ignores the input. Under the cache's lock it stores a task built by forResult from the
	 * snapshot, then returns a second task built the same way.
	 */
	@Override
	public Task resolveTask(Object x) {
        ConfigCache configCache = (ConfigCache)this.first;
        ConfigSnapshot snapshot = (ConfigSnapshot)this.second;

        Void i = (Void)x;

        // Locking on the cache instance orders this write against other code that synchronizes on
        // the same object.
        synchronized (configCache) {
            configCache.cachedTask = ActivityOptionsFactory.forResult(snapshot);
        }

        return ActivityOptionsFactory.forResult(snapshot);
    }
	
	/**
	 * Wraps the flags and the collector's event times in a new batch, then passes the batch and
	 * the player to the observer. The observer must be a MetricsObserver, or the cast fails.
	 */
	@Override
	public void bindTo(Object obj,EventFlags flags) {
		final EventCollector collector = (EventCollector) this.first;
		PlaybackPlayer player = (PlaybackPlayer) this.second;
		AnalyticsObserver observer = (AnalyticsObserver)obj;

		EventBatch eventBatch = new EventBatch(flags, collector.eventTimes);

		((MetricsObserver) observer).onEvents(player, eventBatch);
	}
	
	/**
	 * The exception argument is never read; kind alone decides the work. Kind 0 hands the address
	 * to the handler, kind 1 passes the address's host string to the session's consumer, and any
	 * other kind launches an upload task.
	 */
	@Override
    public void onFailure(Exception exception)
	{
		int i = this.kind;
		Object arg = this.second;
		Object target = this.first;
		switch (i) {
		case 0:
			AddressHandler handler = (AddressHandler)target;
			InetAddress address = (InetAddress)arg;
			// A null address fails here with NullPointerException before it reaches the handler.
			address.getClass();
			handler.onClientAddress(address);
			break;
		case 1:
			ClientSession session = (ClientSession)target;
			InetAddress inetAddress = (InetAddress)arg;
			
			inetAddress.getClass();
			
             String hostAddress = inetAddress.getHostAddress();
             // A null host string is skipped without notice.
             if (hostAddress == null) {
                 break;
             }

             ((AddressConsumer) ((ExecutorConfig) session.payload).handler)
             .accept(hostAddress);
			break;
		default:
			UploadResponse response = (UploadResponse)target;
			UploadSink uploadSink = (UploadSink)arg;

			try {
				TaskDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
			      // Hands the upload sink to a new task launched on a scope built over the IO
			      // dispatcher.
			      CoroutineLauncher.launch(ThemeAndFontUtils.scopeOf(IoDispatcher.instance), null, null, new HistoryLoadTask(uploadSink, null, 1), 3);
			} catch (Exception e) {
				// Only a failure while launching is caught here. In that case the response is
				// ended with status 500.
				Log.e("AirDropServer", "Failed receiving upload", e);
				response.code = 500;
				response.end();
			}
			break;
		}	
	}
	
	/**
	 * For both kinds, first is a name string. Kind 6 resolves through the entry's factory inside a
	 * trace section carrying that name. Any other kind returns a version entry that pairs the name
	 * with a value read from the Context according to logger2's kind; the value is an empty string
	 * when no case yields one.
	 */
	@Override
	public Object resolveInfo(HandlerContext info) {
        int i = this.kind;
        Object arg = this.second;
        String str = (String) this.first;

        switch (i) {
            case 6:
                ComponentEntry entry = (ComponentEntry) arg;
                try {
                    Trace.beginSection(str);
                    return entry.factory.resolveInfo(info);
                } finally {
                    Trace.endSection();
                }
			default:
				Logger2 logger2 = (Logger2) arg;
				Context context = (Context) info.get(Context.class);
				String s = "";
				switch (logger2.kind) {
					case 3:
						// Kinds 3 and 4 report the target and minimum SDK as decimal strings. A
						// null ApplicationInfo leaves the empty string in place.
						ApplicationInfo applicationInfo = context.getApplicationInfo();
						if (applicationInfo != null) {
							s = String.valueOf(applicationInfo.targetSdkVersion);
						}
						break;
					case 4:
						ApplicationInfo applicationInfo2 = context.getApplicationInfo();
						if (applicationInfo2 != null) {
							s = String.valueOf(applicationInfo2.minSdkVersion);
						}
						break;
					case 5:
						// The checks run in order, so a device that reports several types gets the
						// first match: tv, then watch, then auto, then embedded. Embedded is
						// queried only on API 26 and above. A device matching none of them keeps
						// the empty string.
						if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
							s = "tv";
						} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
							s = "watch";
						} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
							s = "auto";
						} else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
							s = "embedded";
						}
						break;
					default:
						// The default case looks up the installer package of this app; a null
						// result leaves the empty string.
						String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
						if (installerPackageName != null) {
							s = FirebaseCommonRegistrar.a(installerPackageName);
						}
						break;
				}
				return new VersionEntry(str, s);
        }
	}

    /**
     * Kind 12 records a pending format change on the observer. Kind 25 reports an item transition
     * using the stored item and index. Any other kind reports a transition using the current item
     * of the player state held in the context's value.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 12:
                EventMoment eventMoment = (EventMoment) this.first;
                LoadInfo loadInfo = (LoadInfo) this.second;
                MetricsObserver observer = (MetricsObserver) obj;

                final PeriodKey periodKey = eventMoment.periodId;
                // A load event that has no period id is ignored.
                if (periodKey != null) {
                    TrackFormat format = (TrackFormat) loadInfo.trackFormat;
                    format.getClass();
                    final int reason = loadInfo.selectionReason;
                    final String sessionId = observer.sessionTracker.sessionIdFor(eventMoment.timeline, periodKey);

                     final PendingFormatChange change = new PendingFormatChange(format, reason, sessionId,8);

                    // Track types 0 and 2 both fill the video slot, 1 fills audio and 3 fills
                    // text; other types are dropped. Each store replaces any earlier pending
                    // change in that slot.
                    switch (loadInfo.trackType) {
                        case 0:
                        case 2:
                            observer.pendingVideoFormat = change;
                            return;
                        case 1:
                            observer.pendingAudioFormat = change;
                            return;
                        case 3:
                            observer.pendingTextFormat = change;
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 25:
                PlaylistItem playlistItem = (PlaylistItem) this.first;
                Integer index = (Integer) this.second;
                ((ItemListener) obj).onItemTransition(index, playlistItem);
                return;
            default:
                HandlerContext handlerContext = (HandlerContext) this.first;
                Integer position = (Integer) this.second;
                ItemListener listener = (ItemListener) obj;
                // The current item is read when the event is delivered, not when the adapter is
                // built.
                PlaylistItem currentItem = ((PlayerState) handlerContext.value).currentItem();
                listener.onItemTransition(position, currentItem);
                return;
        }
    }
    
    /**
     * Cancels the operation first, then runs the cancel action.
     */
    @Override
    public void onCancel() {
        PendingOperation operation = (PendingOperation) this.first;
        CancelAction cancelAction = (CancelAction) this.second;

        operation.cancel();
        cancelAction.run();
    }
    
    @Override
    public void onComplete(Task task) {
        ((FirebaseMessagingService) this.first).a((Intent) this.second);
    }
    

	/**
	 * Kind 8 starts a fetch with 0L and the stored map. Kind 9 records the fetch outcome in
	 * preferences. Kind 10 finishes a realtime connection attempt. Kind 16 chains a token request.
	 * Any other kind, including the kind 17 that kind 16 creates, builds and sends a token
	 * request.
	 */
	@Override
	public Object onFetchComplete(Task task) {
		if(kind == 8) {
			 FetchHandler fetchHandler = (FetchHandler) this.first;
			 HashMap<String, String> hashMap =
			     (HashMap<String, String>) this.second;
			 return fetchHandler.fetch(task, 0L, hashMap);
		}
		else if(kind == 9) {
    	   FetchHandler fetchHandler = (FetchHandler) this.first;
    	   Date date = (Date) this.second;

    	   // Success stores status -1 with the given time. A throttling failure stores 2, any
    	   // other failure stores 1, and a failed task with no exception changes nothing. Every
    	   // write holds the metadata lock.
    	   if (task.isSuccessful()) {
    	     FetchMetadata metadata = (FetchMetadata) fetchHandler.metadata;
    	     synchronized (metadata.lock) {
    	       metadata.prefs
    	           .edit()
    	           .putInt("last_fetch_status", -1)
    	           .putLong("last_fetch_time_in_millis", date.getTime())
    	           .apply();
    	     }
    	   } else {
    	     Exception e = task.getException();
    	     if (e != null) {
    	       if ((e instanceof FetchThrottledException)) {
    	         FetchMetadata metadata = (FetchMetadata) fetchHandler.metadata;
    	         synchronized (metadata.lock) {
    	           metadata.prefs.edit().putInt("last_fetch_status", 2).apply();
    	         }
    	      
    	       } else {
    	         FetchMetadata metadata = (FetchMetadata) fetchHandler.metadata;
    	         synchronized (metadata.lock) {
    	           metadata.prefs.edit().putInt("last_fetch_status", 1).apply();
    	         }
    	       }
    	     }
    	   }
    	   // Returns the original task unchanged, so callers that chain on it see its outcome.
    	   return task;
       }
		else if(kind == 10) {
        	RealtimeClient client = (RealtimeClient) this.first;
            Task connectionTask = (Task) this.second;

            InputStream inputStream = null;
            InputStream errorStream = null;
            Integer responseCode = null;
            try {
                // A failed connection task becomes an IOException, so the catch below treats it
                // like any other connect error.
                if (!connectionTask.isSuccessful()) {
                    throw new IOException(connectionTask.getException());
                }
                client.connection =
                    (HttpURLConnection) connectionTask.getResult();

                inputStream = client.connection.getInputStream();
                errorStream = client.connection.getErrorStream();
                responseCode = client.connection.getResponseCode();
                // Only status 200 resets the retry count and backoff and starts listening; other
                // codes go straight to the finally block.
                if (responseCode == 200) {
                    synchronized (client) {
                        client.retryCount = 8;
                    }

                    client.backoffMetadata.setBackoff(0, FetchMetadata.NO_BACKOFF_TIME);
                    client.autoFetch = client.startAutoFetch(client.connection);
                    client.autoFetch.listen();
                }
            } catch (IOException e) {

                // In the background the retry count is reset and nothing is logged; in the
                // foreground the exception is logged instead.
                if (client.inBackground) {
                    synchronized (client) {
                        client.retryCount = 8;
                    }
                } else {

                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the "
                            + "connection...",
                        e);
                }

            }
            finally {
            	// The finally block runs after success too: it always closes the streams and
            	// clears connectionRunning.
            	client.closeStreams(inputStream, errorStream);
            	synchronized (client) {
                    client.connectionRunning = false;
                }
            	// Foreground with no response code, or with a retryable code, records a failed
            	// attempt and then retries after backoff. A 200 also retries but records no
            	// failure. A non-retryable code reports an error. Background with no code does
            	// nothing more.
            	boolean shouldRetry = !client.inBackground && (responseCode == null || RealtimeClient.isRetryable(responseCode));
            	if (shouldRetry) {
                    client
                        .recordFailedAttempt(new Date(System.currentTimeMillis()));
                }
            	if ( shouldRetry || (responseCode != null && responseCode == 200)) { 
                    client.retryAfterBackoff();
                }
            	else if (responseCode != null)
                {
                    String message =
                        String.format(
                            "Unable to connect to the server. Try again in a few"
                                + " minutes."
                                + " HTTP status code: %d",
                            responseCode);

                    // For 403, the message is replaced by one parsed from the connection's error
                    // stream.
                    if (responseCode == 403) {
                        message = RealtimeClient.parseErrorMessage(client.connection.getErrorStream());
                    }

                    RealtimeException error = new RealtimeException(
                    		responseCode,
                        0,
                        message);

                    client.reportFailure(error);

                }
            }
            // Both fields are cleared after every attempt, whatever its outcome.
            client.connection = null;
            client.autoFetch = null;

            return ActivityOptionsFactory.forResult(null);
		}
		else if(kind == 16) {	
        HttpRequestBuilder requestBuilder = (HttpRequestBuilder) this.first;
		ExecutorService executorService = (ExecutorService) this.second;

		// A failed task becomes an exception task carrying its exception. If the task holds no
		// exception, it carries an ExecutionException wrapping a generic RuntimeException.
		if (!task.isSuccessful()) {
		return ActivityOptionsFactory.forException(
		    task.getException() != null
		        ? task.getException()
		        : new ExecutionException(
		            new RuntimeException("Unexpected Error")));
		}
		// The token is carried into a kind 17 adapter, which runs on a new single-thread executor
		// after the installations token request; the step after that runs on executorService.
		String token = (String) task.getResult();
		return
		((Installations) (InstallationsProvider) requestBuilder.installations)
		    .requestToken()
		    .continueWithTask(
		        Executors.newSingleThreadExecutor(
		            new NamedThreadFactory("Firebase-Messaging-Network-Io")),
		        new CallbackAdapter(17, requestBuilder, token))
		    .f(
		        executorService,
		        new TokenCallback(token, 0));
		}
		else {
        HttpRequestBuilder requestBuilder = (HttpRequestBuilder) this.first;
		String str = (String) this.second;

		AppInstance app = (AppInstance) requestBuilder.app;

		// Failures are turned into an exception task the same way as in the kind 16 branch.
		if (!task.isSuccessful()) {
		return ActivityOptionsFactory.forException(
		    task.getException() != null
		        ? task.getException()
		        : new ExecutionException(
		            new RuntimeException("Unexpected Error")));
		}

		// Combines the installations token, the app's application id and API key, the project id
		// and the stored string into one request, then sends it through the API client.
		String str2 = ((InstallationToken) task.getResult()).token;
		app.ensureAlive();
		AppOptions options = app.options;
		String str3 = options.applicationId;
		app.ensureAlive();
		String str4 = options.apiKey;

		String projectId = AppMetadata.projectIdOf(app);
		TokenRequest tokenRequest = new TokenRequest(projectId, str4, str3, str, str2);
		ApiClient apiClient = (InstallationsApiClient) requestBuilder.apiClient;
		ApiCallBuilder callBuilder = ApiCall.builder();
		callBuilder.features = new ApiFeature[]{ApiFeatures.tokenFeature};
		callBuilder.callable = new RequestCall(3, apiClient, tokenRequest);
		callBuilder.methodKey = 39001;
		return apiClient.doCall(0, callBuilder.build());
		}
	}
    
    /**
     * Kind 4 opens a connection to the URL through the opener's factory and returns it. Any other
     * kind wraps the response info, forwards the response-started event and returns null. Any
     * throwable, checked ones included, is rethrown unchanged.
     */
    @Override
    public Object execute() throws IOException {
        try {
            switch (this.kind) {
                case 4:
                	ConnectionOpener opener = (ConnectionOpener) this.first;
                    URL url =  (URL) this.second;
                    return opener.factory.openConnection(url);
                default:
                    ResponseStartedTask startedTask = (ResponseStartedTask) first;
                    ResponseInfoAdapter responseInfo = ResponseInfoAdapter.wrap((UrlResponseInfo) second);
                    startedTask.callback.onResponseStarted(startedTask.request, responseInfo);
                    return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Performs one read from the connection's channel into dst. A result other than -1 posts a
     * read-completed callback with the buffer. End of stream, or a missing channel, closes the
     * channel; then, only if the state moves from 5 to 7, it fires disconnect and a success
     * notification.
     */
    @Override
    public void run() {
        StreamConnection connection = (StreamConnection) this.first;
        ByteBuffer dst = (ByteBuffer) this.second;
        
        try {
            // Starting at -1 means a null channel is treated as end of stream.
            int i = -1;
            ReadableByteChannel channel = connection.channel;
            if (channel != null) {
                // The counter is incremented before the read, so reads that throw are counted too.
                connection.readCount++;
                i = channel.read(dst);
            }
            CallbackDispatcher dispatcher = connection.dispatcher;

            if (i != -1) {
                final RequestHandle request = connection.request;
                dispatcher.post(new AdsLoadCallback(dispatcher, request, dst, 11), "onReadCompleted");

                return;
            }
            Channel closingChannel = connection.channel;
            if (closingChannel != null) {
                closingChannel.close();
            }
            // compareAndSet lets only one caller win this transition, so success is signalled at
            // most once.
            if (connection.state.compareAndSet(5, 7)) {
                connection.runGuarded(
                    "fireDisconnect",
                    new StateTask(
                        connection, 2));
                RequestHandle request = connection.request;
                dispatcher.dispatch("onSucceeded", new SuccessNotifier(dispatcher, request, 1));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from callbacks whose signatures do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
