/*
 * Wraps one payload object behind an int type tag and implements many unrelated callback, builder
 * and provider interfaces, each method casting payload to the type it expects. The constructors
 * pick the tag and either build the payload or take it as given. Among the roles are a
 * case-insensitive header multimap that renders CRLF header blocks, a DASH manifest load callback
 * that accepts, retries or clock-syncs a new manifest, an upload handler keyed by sender IP, a
 * media queue item validator, a content-info builder and a logger that splits long text. Each
 * method only works on an instance whose payload matches its cast; any other pairing throws
 * ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.autofill.AutofillManager;

import com.google.android.gms.cast.MediaInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One class serves every role, so a maintainer must trace which constructor or type value produced
 * an instance before calling any method on it.
 */
public class TaggedPayload implements UploadHandler, SessionCallback, ResultResolver, NameFilter, ContentBuilder, DataListener, LoadCallback, ReaderFactory, ValueProvider, Component, TextLogger, Extension {
   /**
    * Public and mutable, and cast in each method to whatever that method needs; its runtime type
    * must agree with the method being called.
    */
   public Object payload;
   /**
    * Chosen by the constructors and read by the switches in the int constructor, get, log and
    * toString to pick behaviour.
    */
   public final int type;
   /**
    * Fallback message-info source for the int constructor when the reflective lookup below fails.
    */
   public static final InfoFactory sharedFactory = new InfoFactory(1);

   /**
    * Builds a default payload for a few type values; every other value gets a composite
    * message-info source.
    */
   public TaggedPayload(int type) {
      this.type = type;
      switch (this.type) {
         case 4:
            this.payload = new CopyOnWriteArrayList();
            break;
         case 11:
            this.payload = new SourceConfig(24);
            break;
         case 16:
            this.payload = new HeaderMap();
            break;
         case 19:
            // Type 19 holds a logger, which log sends messages to directly instead of splitting
            // them.
            Logger logger = LoggerFactory.getLogger(TransferService.class);
            this.payload = logger;
            break;
         default:
            MessageInfoSource dfi;
            try {
               // Looks up protobuf's descriptor-based factory by reflection so the class still
               // loads when that factory is absent; any exception, including a missing class,
               // falls to the catch.
               String rawFullClassName = "com.google.protobuf.DescriptorMessageInfoFactory";
               Class<?> raw = Class.forName(rawFullClassName);
               Method rawMethod = raw.getDeclaredMethod("getInstance");
               dfi = (MessageInfoSource)rawMethod.invoke((Object)null);
            } catch (Exception e) {
               dfi = sharedFactory;
            }

            // The composite lists GENERATED first and then the descriptor or fallback source, in
            // that array order.
            MessageInfoSource ms = InfoFactory.GENERATED;
            MessageInfoSource[] factories = new MessageInfoSource[]{ms, dfi};
            CompositeInfoSource composite = new CompositeInfoSource();
            composite.sources = factories;
            Charset charset = Encodings.DEFAULT_CHARSET;
            this.payload = composite;
      }

   }

   /**
    * Stores the given payload as is, with no check against the type value.
    */
   public TaggedPayload(int type, Object payload) {
      this.type = type;
      this.payload = payload;
   }

   /**
    * The flag is ignored and payload stays null until assigned from outside.
    */
   public TaggedPayload(int type, boolean flag) {
      this.type = type;
   }

   public TaggedPayload(MediaInfo mediaInfo) {
      this.type = 21;
      // The QueueItem is built before the null check, with NaN, positive infinity and 0.0 passed
      // as its three double arguments.
      QueueItem mediab = new QueueItem(mediaInfo, 0, true, (0.0D / 0.0), (1.0D / 0.0), 0.0D, null, null);
      if (mediaInfo == null) {
         Errors.fail("media cannot be null.");
         throw null;
      } else {
         this.payload = mediab;
      }
   }

   /**
    * Parsing of the JSON object is left to QueueItem, so a JSONException from it passes to the
    * caller.
    */
   public TaggedPayload(JSONObject mediaObject) throws JSONException {
      this.type = 21;
      this.payload = new QueueItem(mediaObject);
   }

   /**
    * A null or empty map leaves payload null rather than an empty CompactMap.
    */
   public TaggedPayload(LinkedHashMap generatedMapper) {
      this.type = 27;
      CompactMap mutableData = null;
      if (generatedMapper != null && !generatedMapper.isEmpty()) {
         CompactMap builder = new CompactMap(generatedMapper.size());

         // Entries are copied in the map's iteration order, into a CompactMap sized to the entry
         // count.
         for (Map.Entry entry : (Set<Map.Entry>) generatedMapper.entrySet()) {
            builder.putEntry(entry.getKey(), entry.getValue());
         }

         mutableData = builder;
      }

      this.payload = mutableData;
   }

   /**
    * Type 8 holds a content-info builder that setContentUri, setFlags, setExtras and build all
    * write to.
    */
   public TaggedPayload(ClipData clip, int flags) {
      this.type = 8;
      this.payload = PlatformCalls.newContentInfoBuilder(clip, flags);
   }

   /**
    * Type 17 instances are returned unchanged by get.
    */
   public static TaggedPayload wrap(Object instance) {
      if (instance != null) {
         return new TaggedPayload(17, instance);
      } else {
         ThrowHelpers.throwNullPointer("instance cannot be null");
         return null;
      }
   }

   public static TaggedPayload createWithCode(int code) {
      return new TaggedPayload(28, ErrorInfo.of(StatusCodes.forCode(code)));
   }

   /**
    * Completes the holder with the payload itself, so payload must already be a ResultHolder.
    */
   @Override
   public void resolve(CompletionRegistry registry, ResultHolder holder) {
      holder.complete((ResultHolder)this.payload);
   }

   /**
    * Wires the connection, request body and response to a shared deadline, then accepts the upload
    * only if a pending upload is registered for the sender's IP address.
    */
   @Override
   public void handleUpload(IncomingRequest request, OutgoingResponse response) {
      Log.d("AirDropServer", "Request: " + request.method + " " + request.path);
      Session session = request.session;
      Connection connection = ((ServerSession)session).connection;
      InetAddress senderAddr = connection.socketAddress.getAddress();
      RequestBody callbackProvider = request.body;
      CompletionRegistry resultCallback = ((StreamBody)callbackProvider).registry;
      // The close handler, completion registration and request completion handler are set before
      // the acceptance check, so they run even for uploads that are then rejected.
      long timeout = AnalyticsHolder.timeoutMillis(-1L);
      TransferDeadline deferred = new TransferDeadline(timeout);
      CompletionHandle doneDeferred = Signals.completion((CompletionSignal)deferred.completion);
      connection.closeHandler = new CallbackAdapter(1, this, senderAddr);
      resultCallback.register(new CallbackAdapter(2, doneDeferred, connection));
      request.completionHandler = new CallbackAdapter(3, response, doneDeferred);
      TimeoutHandle timeoutDeferred = Signals.timeout((TimeoutSignal)deferred.timeout);
      CancelTask cont = new CancelTask(4, timeoutDeferred);
      ResultCallback2 myCb = new ResultCallback2(response);
      String senderIP = senderAddr.getHostAddress();
      // When the address has no textual form, nothing else is done here and the request relies on
      // the handlers set above.
      if (senderIP != null) {
         ExecutorConfig executor = (ExecutorConfig)this.payload;
         ReplyCallback callback = new ReplyCallback(3, myCb);
         PendingUpload header = (PendingUpload)((UploadRegistry)executor.registry).sessions.find(senderIP);
         // An unknown sender gets a null reply and the cancel task is resumed at once, with no job
         // launched.
         if (header == null) {
            Log.w("AirDropServer", "Upload from " + senderIP + " not accepted");
            callback.complete(null);
            CoroutineContextFactory.resume(cont);
            return;
         }

         // The reply callback goes on the pending upload before the job starts, so the task can
         // answer through it.
         header.replyCallback = callback;
         ExecutionContext dispatcher = DispatcherRegistry.DEFAULT;
         // The job runs on the shared IO dispatcher; storing it with its connection under the IP
         // replaces any earlier entry for that same address.
         UploadJob job = Launcher.launch(ThemeAndFontUtils.createCoroutineScope(IoDispatcher.SHARED), null, null, new UploadTask(header, cont, executor, callback, null), 3);
         ((ConcurrentHashMap)executor.uploads).put(senderIP, new HtmlAttribute(job, connection));
      }

   }

   /**
    * Passes only names that are absent from the NameSet payload.
    */
   @Override
   public boolean apply(Object protocol) {
      return !((NameSet)this.payload).contains((String)protocol);
   }

   @Override
   public void setContentUri(Uri uri) {
      PlatformCalls.setLinkUri((ContentInfo.Builder)this.payload, uri);
   }

   /**
    * Wraps the platform ContentInfo from the builder in this program's ContentPayload.
    */
   @Override
   public ContentPayload build() {
      return new ContentPayload(new PlatformContentPayload(((ContentInfo.Builder)this.payload).build()));
   }

   @Override
   public void setFlags(int flags) {
      PlatformCalls.setFlags((ContentInfo.Builder)this.payload, flags);
   }

   @Override
   public void setExtras(Bundle extras) {
      PlatformCalls.setExtras((ContentInfo.Builder)this.payload, extras);
   }

   /**
    * Keys are lowercased with Locale.US so lookups ignore case, while the first spelling seen is
    * kept for output; adding "Accept" then "accept" stores two values under "accept" and prints
    * both as "Accept".
    */
   public void addHeader(String name, String value) {
      String key = name.toLowerCase(Locale.US);
      HeaderMap headers = (HeaderMap)this.payload;
      List values = (List)headers.get(key);
      // The first value for a key creates its list; later values append, so repeated headers are
      // kept rather than replaced.
      if (values == null) {
         values = headers.newValueList();
         headers.put(key, values);
      }

      values.add(value);
      // Locks the stored list so recording the original name does not race with buildHeaderBlock
      // reading it.
      HeaderValues stored = (HeaderValues)headers.get(key);
      synchronized(stored) {
         if (stored.originalName == null) {
            stored.originalName = name;
         }
      }
   }

   public void parseHeaderLine(String line) {
      // The limit of 2 splits only at the first colon, so "Host: a:8080" yields name "Host" and
      // value "a:8080".
      String[] parts = line.trim().split(":", 2);
      if (parts.length == 2) {
         this.addHeader(parts[0].trim(), parts[1].trim());
      } else {
         // A line with no colon becomes a header with an empty value.
         this.addHeader(parts[0].trim(), "");
      }

   }

   @Override
   public void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean canceled) {
      ParsingTask chunk = (ParsingTask)task;
      ((ManifestSource)this.payload).handleLoadCanceled(chunk, elapsedRealtimeMs, loadDurationMs);
   }

   /**
    * Returns the item only if media is set, startTime is NaN or at least zero, playbackDuration is
    * not NaN and preloadTime is non-NaN and at least zero; otherwise it calls Errors.fail.
    */
   public QueueItem validatedMedia() {
      QueueItem item = (QueueItem)this.payload;
      if (item.media == null) {
         Errors.fail("media cannot be null.");
         return null;
      } else {
         if (!Double.isNaN(item.startTime)) {
            if (item.startTime < 0.0D) {
               Errors.fail("startTime cannot be negative or NaN.");
               return null;
            }
         }

         // Infinity passes this check; only NaN is rejected.
         if (Double.isNaN(item.playbackDuration)) {
            Errors.fail("playbackDuration cannot be NaN.");
            return null;
         } else {
            if (!Double.isNaN(item.preloadTime) && !(item.preloadTime < 0.0D)) {
               return item;
            }

            Errors.fail("preloadTime cannot be negative or Nan.");
            return null;
         }
      }
   }

   /**
    * Type 9 builds a client from a context holder, 14 unwraps a nested TaggedPayload's
    * MessageStore, 17 returns the payload unchanged and any other type wraps the repository from a
    * provider payload.
    */
   @Override
   public Object get() {
      switch (this.type) {
         case 9:
            Context context = (Context)((ContextHolder)this.payload).context;
            ApiRequest ApiRequest1 = new ApiRequest(19);
            ApiRequest ApiRequest2 = new ApiRequest(18);
            return new ServiceClient(context, ApiRequest1, ApiRequest2);
         case 14:
            TaggedPayload taggedPayload = (TaggedPayload)this.payload;
            MessageStore messages = (MessageStore)taggedPayload.payload;
            StoreAccess instance = StoreAccess.INSTANCE;
            return StoreAccess.of(messages);
         case 17:
            return this.payload;
         default:
            ValueProvider provider = (ValueProvider)this.payload;
            Repository repository = (Repository)provider.get();
            return new RepositoryView(repository);
      }
   }

   /**
    * Writes the instance through a JSON tree writer built from the registry's serializers,
    * deserializers, default adapter and complex-key flag.
    */
   public String serialize(Object instance) {
      StringWriter stringWriter = new StringWriter();

      try {
         TypeAdapterRegistry registry = (TypeAdapterRegistry)this.payload;
         JsonTreeWriter writer = new JsonTreeWriter(stringWriter, registry.serializers, registry.deserializers, registry.defaultAdapter, registry.complexMapKeys);
         writer.write(instance);
         writer.finish();
         writer.out.flush();
      } catch (IOException e) {
      }

      // On IOException the text written so far is returned.
      return stringWriter.toString();
   }

   /**
    * Reports the completed load, then either keeps the new manifest and moves to clock sync or
    * processing, or schedules a reload, or records a fatal error.
    */
   @Override
   public void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs) {
      ParsingTask chunk = (ParsingTask)task;
      ManifestSource source = (ManifestSource)this.payload;
      Object idSource = LoadEvent.ID_SOURCE;
      long taskId = chunk.taskId;
      DataChunk dataChunk = chunk.dataChunk;
      LoadStats dataSpec = chunk.stats;
      Uri lastUri = dataSpec.lastUri;
      Map responseHeaders = dataSpec.responseHeaders;
      long bytesLoaded = dataSpec.bytesLoaded;
      LoadEvent loadEventInfo = new LoadEvent(dataChunk, lastUri, responseHeaders, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
      source.events.loadCompleted(loadEventInfo, chunk.dataType);
      MediaManifest newManifest = (MediaManifest)chunk.result;
      MediaManifest oldManifest = source.manifest;
      int oldDynamicPeriodCount = oldManifest == null ? 0 : oldManifest.periods.size();
      long newFirstPeriodStartS = newManifest.getPeriod(0).startMs;

      int newDynamicFirst;
      // Counts leading old periods that start before the new manifest's first period; with old
      // starts 0, 10 and 20 s and a new first start of 20 s the count is 2.
      for(newDynamicFirst = 0; newDynamicFirst < oldDynamicPeriodCount && source.manifest.getPeriod(newDynamicFirst).startMs < newFirstPeriodStartS; ++newDynamicFirst) {
      }

      manifestCheck: {
         if (newManifest.dynamic) {
            // More remaining old periods than the new manifest holds means the new manifest does
            // not continue the old one.
            if (oldDynamicPeriodCount - newDynamicFirst > newManifest.periods.size()) {
               ResponseParser.warn("DashMediaSource", "Loaded out of sync manifest");
            } else {
               long expiredPublishTime = source.expiredPublishTimeUs;
               // A dynamic manifest is fresh if no expiry is recorded yet (the sentinel value) or
               // its publishTime scaled by 1000 is later than the expired publish time.
               if (expiredPublishTime == -9223372036854775807L || newManifest.publishTime * 1000L > expiredPublishTime) {
                  source.staleReloadAttempts = 0;
                  break manifestCheck;
               }

               ResponseParser.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTime + ", " + source.expiredPublishTimeUs);
            }

            // Stale or out-of-sync manifests are reloaded until the error policy's minimum retry
            // count is used up; attempt 1 waits 0 ms, attempt 3 waits 2000 ms and the delay stops
            // growing at 5000 ms.
            if (source.staleReloadAttempts++ < source.errorPolicy.minRetryCount(chunk.dataType)) {
               long delayMs = Math.min((source.staleReloadAttempts - 1) * 1000, 5000);
               source.handler.postDelayed(source.refreshRunnable, delayMs);
               return;
            }

            // Once retries run out the manifest is dropped and a fatal error is stored instead.
            source.fatalError = new StaleManifestError();
            return;
         }
      }

      source.manifest = newManifest;
      boolean inst = source.loadPending;
      // A pending load stays pending only while manifests remain dynamic.
      source.loadPending = newManifest.dynamic & inst;
      source.loadStartMs = elapsedRealtimeMs - loadDurationMs;
      source.loadEndMs = elapsedRealtimeMs;
      // Adds the count of dropped leading periods, so period ids keep counting on from the old
      // manifest.
      source.periodIdOffset += newDynamicFirst;
      // The URI is replaced only if this load came from the current manifest URI; the manifest's
      // own location wins, otherwise the last URI actually loaded is used.
      synchronized(source.uriLock) {
         if (chunk.dataChunk.uri.equals(source.manifestUri)) {
            Uri newLocation = source.manifest.location;
            source.manifestUri = newLocation == null ? UriHelpers.normalize(chunk.stats.lastUri) : newLocation;
         }
      }

      MediaManifest manifest = source.manifest;
      // Clock sync runs only for dynamic manifests and only while clockOffsetMs still holds its
      // sentinel value.
      if (manifest.dynamic && source.clockOffsetMs == -9223372036854775807L) {
         UtcTiming utcTimingElement = manifest.utcTiming;
         if (utcTimingElement != null) {
            String schemeIdUri = utcTimingElement.schemeIdUri;
            // Direct schemes carry the time in the manifest itself, while the HTTP and NTP schemes
            // need another request, and any other scheme is reported as a clock sync error.
            if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:direct:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:direct:2012")) {
               if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012")) {
                  if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                     if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:ntp:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:ntp:2012")) {
                        source.onClockSyncError(new IOException("Unsupported UTC timing scheme"));
                        return;
                     }

                     source.syncNtpTime();
                     return;
                  }

                  // The xsdate schemes load the clock with a ValueParser, the ISO schemes with an
                  // IsoDateParser.
                  source.loadClock(utcTimingElement, new ValueParser(6));
                  return;
               }

               source.loadClock(utcTimingElement, new IsoDateParser());
               return;
            }

            try {
               // Offset is the manifest's time minus the moment the load ended, so a value 1500 ms
               // ahead of loadEndMs gives an offset of 1500.
               source.clockOffsetMs = DateParsing.parseXsDateTime(utcTimingElement.value) - source.loadEndMs;
               source.processManifest(true);
            } catch (ParseError parseException) {
               source.onClockSyncError(parseException);
            }

            return;
         }

         // A dynamic manifest without a UTC timing element falls back to NTP sync.
         source.syncNtpTime();
         return;
      }

      // Static manifests, or dynamic ones whose clock offset is already known, are processed right
      // away.
      source.processManifest(true);
   }

   @Override
   public DataReader createReader() {
      return new ConfiguredReader((SourceConfig)this.payload);
   }

   /**
    * Lowercases the name as addHeader does, so any casing finds the stored values.
    */
   public String getHeader(String name) {
      String key = name.toLowerCase(Locale.US);
      return ((HeaderMap)this.payload).getValue(key);
   }

   /**
    * Type 19 sends the text to its logger as one message; other types forward it to a TextLogger
    * payload in pieces.
    */
   @Override
   public void log(String message) {
      int type = this.type;
      switch (type) {
         case 19:
            ((Logger)this.payload).info(message);
            return;
         default:
            TextLogger target = (TextLogger)this.payload;

            // Long messages are split into pieces of at most 4000 chars, preferably at a line break.
            while (true) {
               int length = message.length();
               int next = 4000;
               if (length <= 4000) {
                  break;
               }

               String piece = message.substring(0, 4000);
               int newline = StringSearch.lastIndexOf(piece, '\n', 0, 6);
               // A split point before 3000 is ignored so pieces never drop far below 4000
               // characters; the newline itself is skipped in the next piece.
               if (newline >= 3000) {
                  piece = piece.substring(0, newline);
                  next = newline + 1;
               }

               target.log(piece);
               // For a 9000-character message with a newline reported at 3500, the pieces are 3500
               // and 4000 characters and the final 1499 are logged after the loop.
               message = message.substring(next);
            }

            target.log(message);
            return;
      }
   }

   public void notifyVisibilityChanged(View view, int virtualId, boolean visible) {
      // AutofillManager.notifyViewVisibilityChanged exists only from API 27, so older devices get
      // no notification.
      if (Build.VERSION.SDK_INT >= 27) {
         AutofillManager autofillManager = (AutofillManager)this.payload;
         autofillManager.notifyViewVisibilityChanged(view, virtualId, visible);
      }
   }

   /**
    * Requires the update checker's listener to be set and fails otherwise.
    */
   public void checkListener(int result) {
      AppUpdateChecker update = (AppUpdateChecker)this.payload;
      JsonReaderOwner listener = (JsonReaderOwner)update.listener;
      if (listener == null) {
         ThrowHelpers.throwRuntime("You must provide a listener for the AppUpdaterUtils");
      } else {
         if (result == 0) {
            throw null;
         }
      }
   }

   /**
    * A first attempt (retryCount 0) reports only the chunk and start time; retries also report the
    * last URI, response headers and bytes loaded so far.
    */
   @Override
   public void onLoadStarted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
      ParsingTask chunk = (ParsingTask)task;
      ManifestSource source = (ManifestSource)this.payload;
      LoadEvent loadEventInfo;
      if (retryCount == 0) {
         Object idSource = LoadEvent.ID_SOURCE;
         long taskId = chunk.taskId;
         DataChunk dataChunk = chunk.dataChunk;
         loadEventInfo = new LoadEvent(dataChunk, elapsedRealtimeMs);
      } else {
         Object idSource = LoadEvent.ID_SOURCE;
         long taskId = chunk.taskId;
         DataChunk dataChunk = chunk.dataChunk;
         LoadStats dataSpec = chunk.stats;
         Uri lastUri = dataSpec.lastUri;
         Map responseHeaders = dataSpec.responseHeaders;
         long bytesLoaded = dataSpec.bytesLoaded;
         loadEventInfo = new LoadEvent(dataChunk, lastUri, responseHeaders, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
      }

      source.events.loadStarted(loadEventInfo, chunk.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
   }

   /**
    * Forwards the event to the session's listener, doing nothing while none is set.
    */
   @Override
   public void onEvent() {
      SessionCallback listener = ((ServerSession)this.payload).listener;
      if (listener != null) {
         listener.onEvent();
      }

   }

   public void sendAction(Bundle anonymous, String str) {
      // The follow and unfollow actions must carry the media attribute extra, and sendAction fails
      // without sending when it is absent.
      if (str != null && (
         str.equals("android.support.v4.media.session.action.FOLLOW") || str.equals("android.support.v4.media.session.action.UNFOLLOW")
         )) {
         if (anonymous == null || !anonymous.containsKey("android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE")) {
            Errors.fail(Strings.concat("An extra field android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE is required for this action ", str, "."));
            return;
         }
      }

      // Other actions, including a null action name, pass to the transport controls unchecked.
      MediaController.TransportControls transportControls = (MediaController.TransportControls)this.payload;
      transportControls.sendCustomAction(str, anonymous);
   }

   /**
    * Replaces every value under the key with this single value.
    */
   public void setHeader(String name, String value) {
      AbstractMap headers = (HeaderMap)this.payload;
      // A CR or LF in the value would break the one-line-per-header layout that buildHeaderBlock
      // writes.
      if (value != null && (value.contains("\n") || value.contains("\r"))) {
         Errors.fail("value must not contain a new line or line feed");
      } else {
         String key = name.toLowerCase(Locale.US);
         ArrayList values = new HeaderValues();
         values.add(value);
         // The fresh list replaces the old one, so the name of this call becomes the printed name
         // if the new list has none yet.
         headers.put(key, values);
         HeaderValues stored = (HeaderValues)headers.get(key);
         synchronized(stored) {
            if (stored.originalName == null) {
               stored.originalName = name;
            }
         }
      }
   }

   /**
    * Treats the data as a frame header whose first two bytes give the body length, then asks the
    * reader for that many bytes with this object as the receiver of the result.
    */
   @Override
   public void onData(Object data) {
      byte[] bytes = (byte[])data;
      FrameReader resource = (FrameReader)this.payload;
      // With checksums on, only the two length bytes are added here.
      if (resource.checksumEnabled) {
         FrameCodec codec = (FrameCodec)resource.codec;
         codec.checksum.update(bytes, 0, 2);
      }

      ByteOrder le = ByteOrder.LITTLE_ENDIAN;
      // Masking with 0xffff makes the length unsigned, so a short of -1 reads as 65535 bytes.
      int maxRss = FrameCodec.readShort(bytes) & 0xffff;
      ByteSource resourceManager = (ByteSource)resource.reader;
      resourceManager.readBytes(maxRss, new ResultCallback2(this));
   }

   /**
    * Type 16 prints its headers as a CRLF block; other types use Object's default text.
    */
   @Override
   public String toString() {
      String result;
      switch (this.type) {
         case 16:
            result = this.buildHeaderBlock().toString();
            break;
         default:
            result = super.toString();
      }

      return result;
   }

   /**
    * Reports the failed load and decides whether to retry by walking the error's cause chain.
    */
   @Override
   public RetryDecision onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
      ParsingTask chunk = (ParsingTask)task;
      ManifestSource source = (ManifestSource)this.payload;
      Object idSource = LoadEvent.ID_SOURCE;
      long taskId = chunk.taskId;
      DataChunk dataChunk = chunk.dataChunk;
      LoadStats dataSpec = chunk.stats;
      Uri lastUri = dataSpec.lastUri;
      Map responseHeaders = dataSpec.responseHeaders;
      long bytesLoaded = dataSpec.bytesLoaded;
      LoadEvent loadEventInfo = new LoadEvent(dataChunk, lastUri, responseHeaders, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
      int dataType = chunk.dataType;

      // Errors that retrying cannot fix stop the load; others retry with a growing delay.
      Throwable self = error;
      long retryDelayMs;
      while (true) {
         if (self == null) {
            // With no matching cause the delay grows with the error count: count 1 gives 0 ms,
            // count 3 gives 2000 ms and count 7 is capped at 5000 ms.
            retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
            break;
         }

         // Any cause of these types, or a SourceError with reason 2008, ends the search with the
         // sentinel that means no retry.
         if (self instanceof ParseError || self instanceof FileNotFoundException || self instanceof CleartextError || self instanceof UnexpectedLoadError || self instanceof SourceError && ((SourceError)self).reason == 2008) {
            retryDelayMs = -9223372036854775807L;
            break;
         }

         self = self.getCause();
      }

      RetryDecision ex;
      if (retryDelayMs == -9223372036854775807L) {
         ex = RetryDecisions.DONT_RETRY;
      } else {
         ex = new RetryDecision(0, retryDelayMs, false);
      }

      // The listener is told the load was canceled exactly when no retry is planned.
      boolean wasCanceled = !ex.isRetry();
      source.events.loadError(loadEventInfo, dataType, error, wasCanceled);
      return ex;
   }

   /**
    * Sends the speed as a custom action bundle; zero is rejected.
    */
   public void setPlaybackSpeed(float value) {
      if (value != 0.0F) {
         Bundle bundle = new Bundle();
         bundle.putFloat("android.support.v4.media.session.action.ARGUMENT_PLAYBACK_SPEED", value);
         this.sendAction(bundle, "android.support.v4.media.session.action.SET_PLAYBACK_SPEED");
      } else {
         Errors.fail("speed must not be zero");
      }

   }

   /**
    * Puts the status line and CRLF before the header block, giving a full response head that ends
    * with a blank line.
    */
   public String prefixHeaders(String statusLine) {
      return this.buildHeaderBlock().insert(0, statusLine + "\r\n").toString();
   }

   /**
    * Writes one "Name: value" line per stored value, using the first spelling recorded for each
    * key, then a closing empty line.
    */
   public StringBuilder buildHeaderBlock() {
      StringBuilder sb = new StringBuilder(256);

      for (String key : (Set<String>)((HeaderMap)this.payload).keySet()) {
         HeaderValues values = (HeaderValues)((HeaderMap)this.payload).get(key);

         for (String value : (Iterable<String>)values) {
            Object originalName;
            // Reads the original name under the same lock that addHeader and setHeader use when
            // writing it.
            synchronized(values) {
               originalName = values.originalName;
            }

            Strings.appendAll(sb, (String)originalName, ": ", value, "\r\n");
         }
      }

      return sb.append("\r\n");
   }
}
