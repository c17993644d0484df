/*
 * One class gives two untyped slots, primary and secondary, a meaning chosen by kind and by the
 * constructor used; each method casts the slots to the types its role needs, so a method called on
 * a holder built for another role fails with ClassCastException. Roles include a lazy text builder
 * (appendChar, appendText, finish, reset), a per-thread pool (acquire, release), an int position
 * map with anchors (ensureCapacity, insertRange, removeRange, clear) and a byte reader (readByte,
 * skip, align). Archive extraction shares openStream between getStream and setOperationResult,
 * which must follow each extracted file.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;

import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.slf4j.Logger;

/**
 * Holds two values whose meaning depends on {@code kind}; each kind backs a different role
 * (string building, object pooling, position tracking, archive extraction and more).
 */
public final class TaggedHolder implements MessageLogger, PagerIndicatorSource, StackTraceFilter, ArtworkLoader, LineCallback, BlockTransform, IArchiveExtractCallback, ConnectionRouter, ValueProvider, CompletionCallback, CancelHandle {
   /**
    * Fixed at construction; the plain int constructor uses it to pick starting slot values, and
    * toString switches on it.
    */
   public final int kind;
   public Object primary;
   public Object secondary;
   /**
    * Stream for the archive entry getStream last opened; setOperationResult closes and clears it,
    * so only one entry is written at a time.
    */
   private FileOutputStream openStream;
   /**
    * Set only by the kind 27 constructor; onCompleted stores the parsed form parameters here.
    */
   private CompositeAdapter formBody;

   /**
    * Kind 8 gets two AtomicIntegers, kind 17 two null slots, kind 25 SHAKE digests at 128 and 256
    * bit strength, and every other kind two fresh ValueSlots.
    */
   public TaggedHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         case 8:
            this.primary = new AtomicInteger();
            this.secondary = new AtomicInteger();
            return;
         case 17:
            this.primary = null;
            this.secondary = null;
            return;
         case 25:
            this.primary = new SHAKEDigest(128);
            this.secondary = new SHAKEDigest(256);
            return;
         default:
            this.primary = new ValueSlot();
            this.secondary = new ValueSlot();
      }
   }

   public TaggedHolder(int kind, Object value) {
      this.kind = kind;
      this.primary = value;
   }

   /**
    * The order is swapped: the first argument lands in secondary and the second in primary.
    */
   public TaggedHolder(int kind, Object first, Object second) {
      this.kind = kind;
      this.secondary = first;
      this.primary = second;
   }

   /**
    * The flag is ignored; it only selects this overload, which keeps the arguments in order.
    */
   public TaggedHolder(int kind, Object first, Object second, boolean flag) {
      this.kind = kind;
      this.primary = first;
      this.secondary = second;
   }

   /**
    * The flag only selects this overload; the value goes to secondary and primary stays null.
    */
   public TaggedHolder(int kind, Object value, boolean flag) {
      this.kind = kind;
      this.secondary = value;
   }

   public TaggedHolder(int kind, boolean flag) {
      this.kind = kind;
   }

   /**
    * A null root id goes to Checks.fail and then to throw null, which raises a
    * NullPointerException should that call return, so no holder with a null root is ever built.
    */
   public TaggedHolder(Bundle extras, String rootId) {
      this.kind = 1;
      if (rootId == null) {
         Checks.fail("The root id in BrowserRoot cannot be null. Use null for BrowserRoot instead");
         throw null;
      } else {
         this.primary = rootId;
         this.secondary = extras;
      }
   }

   public TaggedHolder(SourceBinding source, TargetBinding target) {
      this.kind = 19;
      // reading these forces both classes to initialize
      BindingDefaults defaults = BindingDefaults.INSTANCE;
      BindingOptions options = BindingOptions.INSTANCE;
      this.primary = source;
      this.secondary = target;
   }

   /**
    * The scope is null-checked up front because loadFromUri and loadFromBytes launch their work in
    * it.
    */
   public TaggedHolder(MediaPlaybackService service, WorkScope scope) {
      this.kind = 3;
      scope.getClass();
      this.primary = service;
      this.secondary = scope;
   }

   /**
    * Used as a completion callback: onCompleted parses the text collected in the buffer into the
    * adapter and then notifies the given callback.
    */
   public TaggedHolder(CompositeAdapter adapter, ResultHolder buffer, CompletionCallback callback) {
      this.kind = 27;
      this.formBody = adapter;
      this.primary = buffer;
      this.secondary = callback;
   }

   /**
    * Secondary is the session client that onPauseConfirmed and onDescribed act on; primary is a
    * handler from MediaUtil.createHandler.
    */
   public TaggedHolder(SessionClient client) {
      this.kind = 18;
      this.secondary = client;
      this.primary = MediaUtil.createHandler(null);
   }

   /**
    * The same PositionedStream sits in primary and under the DataReader in secondary, so align
    * reads the position of the stream that readByte and skip consume.
    */
   public TaggedHolder(ByteArrayInputStream input) {
      this.kind = 10;
      PositionedStream stream = new PositionedStream(input);
      this.primary = stream;
      this.secondary = new DataReader(stream);
   }

   /**
    * Looks up a method i(String, String) on the given class by reflection; any failure leaves
    * secondary null, and log then falls back to the slf4j logger.
    */
   public TaggedHolder(Class loggerClass, HeaderStore holder) {
      this.kind = 0;
      this.primary = holder;
      Method method;
      try {
         method = loggerClass.getDeclaredMethod("i", String.class, String.class);
      } catch (Throwable e) {
         method = null;
      }

      this.secondary = method;
   }

   /**
    * The factory creates objects when the calling thread's pool is empty; primary holds the
    * per-thread, softly referenced deque used by acquire and release.
    */
   public TaggedHolder(Supplier factory) {
      this.kind = 23;
      this.secondary = factory;
      InitialValueFactory initialValue = new InitialValueFactory(7);
      this.primary = new PoolThreadLocal(initialValue);
   }

   public TaggedHolder(CacheSource source) {
      this.kind = 11;
      // A synchronized map so concurrent callers can share the cache.
      this.secondary = Collections.synchronizedMap(new HashMap<>());
      this.primary = source;
   }

   public TaggedHolder(FixedList list, int[] indices) {
      this.kind = 6;
      // Primary keeps a copy of the list, so later changes to the caller's list do not reach this
      // holder.
      this.primary = ObjectList.copyOf(list);
      this.secondary = indices;
   }

   public TaggedHolder(CancelAction action) {
      this.kind = 9;
      this.primary = action;
      // The flag starts at 0; cancel flips it to 1 once.
      this.secondary = new AtomicFlag(0);
   }

   public TaggedHolder(StackTraceFilter[] filters) {
      this.kind = 4;
      this.primary = filters;
      // Secondary is the last-resort filter that filter applies when the array filters still leave
      // too many frames.
      this.secondary = new StringUtils(27);
   }

   public static FlagOptions newEnabledOptions() {
      FlagOptions options = new FlagOptions(4);
      options.enabled = true;
      return options;
   }

   /**
    * Requires the client to be in state 2 and moves it to state 1; a stored seek position other
    * than Long.MIN_VALUE + 1 restarts playback there, converted to milliseconds.
    */
   public void onPauseConfirmed() {
      SessionClient client = (SessionClient) this.secondary;
      StateChecks.checkState(client.state == 2);
      client.state = 1;
      client.pausePending = false;
      long pendingSeekUs = client.pendingSeekUs;
      if (pendingSeekUs != -9223372036854775807L) {
         client.startPlayback(MediaUtil.toMillis(pendingSeekUs));
      }
   }

   @Override
   public PendingResult loadFromBytes(byte[] data) {
      data.getClass();
      SettableResult result = new SettableResult();
      WorkScope scope = (WorkScope) this.secondary;
      DispatcherRef dispatcher = DispatcherRegistry.DEFAULT;
      CoroutineLauncher.launch(scope, IoDispatcher.INSTANCE, null, new DownloadApkAction(data, result, null, 24), 2);
      return result;
   }

   public byte readByte() throws IOException {
      // The unsigned value is narrowed, so 255 comes back as -1.
      return (byte) ((DataReader) this.secondary).readUnsignedByte();
   }

   public void accept(ChunkWriter writer) throws IOException {
      // The writer always sees start, content and end in this order with this holder as the
      // source.
      writer.readStart(this);
      writer.readContent(this);
      writer.readEnd(this);
   }

   public void release(Object item) {
      ThreadLocal local = (PoolThreadLocal) this.primary;
      ArrayDeque deque = (ArrayDeque) ((SoftReference) local.get()).get();
      // The soft reference may have been cleared under memory pressure, so a fresh deque is stored
      // for this thread.
      if (deque == null) {
         deque = new ArrayDeque<>();
         local.set(new SoftReference<>(deque));
      }

      // keeps at most 12 pooled objects per thread
      if (deque.size() < 12) {
         deque.push(item);
      }
   }

   /**
    * Builders longer than 8192 characters are dropped instead of pooled, so the pool does not keep
    * large buffers; both slots end null, so hasContent returns false.
    */
   public void reset() {
      StringBuilder builder = (StringBuilder) this.secondary;
      if (builder != null) {
         String[] values = StringBuilders.STRINGS;
         if (builder.length() <= 8192) {
            builder.delete(0, builder.length());
            StringBuilders.BUILDER_POOL.release(builder);
         }

         this.secondary = null;
      }

      this.primary = null;
   }

   /**
    * Creates the wake lock the first time use is allowed and the WAKE_LOCK permission is granted;
    * without the permission or a PowerManager it logs and returns, and a later call tries again.
    * Kind 1 is PowerManager.PARTIAL_WAKE_LOCK, and switching reference counting off means one
    * release undoes any number of acquires.
    */
   public synchronized void updateWakeLock(boolean wakeLockAllowed, boolean playWhenReady) {
      boolean needWakeLock = wakeLockAllowed && playWhenReady;
      if (wakeLockAllowed && this.secondary == null) {
         Context applicationContext = (Context) this.primary;
         int permissionStatus = applicationContext.checkSelfPermission("android.permission.WAKE_LOCK");
         if (permissionStatus == 0) {
            PowerManager powerManager = (PowerManager) applicationContext.getSystemService("power");
            if (powerManager == null) {
               ResponseParser.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
               return;
            }

            this.secondary = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.secondary;
            wakeLock.setReferenceCounted(false);
         } else {
            ResponseParser.warn("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
            return;
         }
      }

      PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.secondary;
      if (wakeLock == null) {
         return;
      }

      if (needWakeLock) {
         wakeLock.acquire();
      } else {
         wakeLock.release();
      }
   }

   /**
    * Turns a builder into a String, recycles the builder and caches the text in primary, so
    * repeated calls return the same string; with nothing appended the result is the empty string.
    */
   public String finish() {
      StringBuilder builder = (StringBuilder) this.secondary;
      if (builder != null) {
         this.primary = builder.toString();
         StringBuilders.recycle((StringBuilder) this.secondary);
         this.secondary = null;
         return (String) this.primary;
      }

      String text = (String) this.primary;
      if (text != null) {
         return text;
      }

      return "";
   }

   @Override
   public Object route(HostRoute route) {
      String target = route.target;
      Connector connector = (Connector) this.secondary;
      HostRoute current = (HostRoute) this.primary;
      String host = route.host;
      String currentHost = current.host;
      if (!Equality.same(host, currentHost)) {
         Connector.LOG.info("Re-routing the connection to host {}", host);
         connector = connector.reroute(route);
      }

      if (Equality.same(host, currentHost) && Equality.same(target, current.target)) {
         return null;
      }

      return connector.open(target);
   }

   @Override
   public int currentItem() {
      return ((ViewPager2) this.secondary).getCurrentItem();
   }

   @Override
   public void selectItem(int item) {
      ((ViewPager2) this.secondary).c(item);
   }

   @Override
   public void cancel() {
      // compareAndSet lets only one caller win, so the action runs at most once even under
      // concurrent cancels.
      if (((AtomicFlag) this.secondary).compareAndSet(0, 1)) {
         ((CancelAction) this.primary).invoke();
      }
   }

   @Override
   public void unregister() {
      // Primary holds only the callback from the latest register call, so only that one can be
      // removed here.
      PageCallbackAdapter callback = (PageCallbackAdapter) this.primary;
      if (callback != null) {
         ((ArrayList) ((ViewPager2) this.secondary).c.b).remove(callback);
      }
   }

   @Override
   public void register(PageListener listener) {
      // Each call replaces the tracked callback; an earlier one stays registered on the pager.
      PageCallbackAdapter callback = new PageCallbackAdapter(listener);
      this.primary = callback;
      ((ArrayList) ((ViewPager2) this.secondary).c.b).add(callback);
   }

   @Override
   public boolean hasItems() {
      PageAdapter adapter = ((ViewPager2) this.secondary).getAdapter();
      // A pager without an adapter counts as empty.
      return (adapter != null ? adapter.itemCount() : 0) > 0;
   }

   @Override
   public void onCompleted(Exception e) {
      CompletionCallback wrapped = (CompletionCallback) this.secondary;
      try {
         if (e != null) throw e;
         ResultHolder endPoint = (ResultHolder) this.primary;
         String encodedResult = endPoint.readString(null);
         endPoint.clear();
         this.formBody.parameters = ParamMap.parse(encodedResult, "&", false, ParamMap.DEFAULT_DECODER);
      } catch (Exception err) {
         wrapped.onCompleted(err);
         return;
      }
      wrapped.onCompleted(null);
   }

   @Override
   public Object get() {
      // Both values are built fresh from their providers on every call.
      Component first = (Component) ((ValueProvider) this.primary).get();
      Component second = (Component) ((ValueProvider) this.secondary).get();
      return new ComponentPair(first, second);
   }

   @Override
   public int getCount() {
      PageAdapter adapter = ((ViewPager2) this.secondary).getAdapter();
      if (adapter != null) {
         return adapter.itemCount();
      }

      return 0;
   }

   @Override
   public ISequentialOutStream getStream(int index, ExtractAskMode mode) {
      File outputDir = (File) this.secondary;
      ResultRef archiveRef = (ResultRef) this.primary;
      mode.getClass();
      if (mode == ExtractAskMode.EXTRACT) {
         try {
            Object pathProperty = ((IInArchive) archiveRef.value).getProperty(index, PropID.PATH);
            String path = pathProperty instanceof String ? (String) pathProperty : null;
            if (path != null) {
               // entries must stay inside the output folder
               if (!new File(outputDir, path).getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                  // With output folder /out, an entry ../evil resolves to /evil and lacks the
                  // /out/ prefix, so it is skipped; the trailing separator also keeps /outside
                  // from passing as /out.
                  return null;
               }

               Object folderProperty = ((IInArchive) archiveRef.value).getProperty(index, PropID.IS_FOLDER);
               Boolean isFolder = folderProperty instanceof Boolean ? (Boolean) folderProperty : null;
               if (isFolder != null ? isFolder.booleanValue() : false) {
                  new File(outputDir, path).mkdirs();
                  return null;
               }

               File file = new File(outputDir, path);
               File parentFile = file.getParentFile();
               if (parentFile != null) {
                  parentFile.mkdirs();
               }

               // Saved so setOperationResult can close it once the entry is done.
               FileOutputStream stream = new FileOutputStream(file);
               this.openStream = stream;
               return new SwitchingDelegate(21, stream);
            }
         } catch (Exception e) {
            Log.e("RarArchiveHelper", "getStream error", e);
            return null;
         }
      }

      return null;
   }

   /**
    * The size acts as a mask one below a power of two: with size 3 and position 5, (3 + 5) & ~3 =
    * 8, so three padding bytes are read.
    */
   public void align(Alignment alignment) throws IOException {
      if (alignment != Alignment.ONE) {
         byte size = alignment.size;
         long position = ((PositionedStream) this.primary).position;
         // skip padding up to the next aligned position
         for (long remaining = (size + position & ~size) - position; remaining > 0L; --remaining) {
            readByte();
         }
      }
   }

   /**
    * The first append keeps a plain String in primary; only a second append moves the text into a
    * pooled builder. Appending 'a' stores "a"; appending 'b' then gives a builder holding "ab" and
    * clears primary.
    */
   public void appendChar(char ch) {
      StringBuilder builder = (StringBuilder) this.secondary;
      if (builder != null) {
         builder.append(ch);
      } else {
         String text = (String) this.primary;
         if (text != null) {
            StringBuilder fresh = StringBuilders.obtain();
            this.secondary = fresh;
            fresh.append(text);
            this.primary = null;
            ((StringBuilder) this.secondary).append(ch);
         } else {
            this.primary = String.valueOf(ch);
         }
      }
   }

   /**
    * A null text on an empty holder leaves it empty, while on a holder with content StringBuilder
    * appends the four characters null.
    */
   public void appendText(String text) {
      StringBuilder builder = (StringBuilder) this.secondary;
      if (builder != null) {
         builder.append(text);
      } else {
         String current = (String) this.primary;
         if (current != null) {
            builder = StringBuilders.obtain();
            this.secondary = builder;
            builder.append((String) this.primary);
            this.primary = null;
            ((StringBuilder) this.secondary).append(text);
         } else {
            this.primary = text;
         }
      }
   }

   /**
    * Returns the most recently released object for this thread, or a new one from the factory when
    * the pool is empty.
    */
   public Object acquire() {
      ThreadLocal local = (PoolThreadLocal) this.primary;
      ArrayDeque deque = (ArrayDeque) ((SoftReference) local.get()).get();
      if (deque == null) {
         deque = new ArrayDeque<>();
         local.set(new SoftReference<>(deque));
      }

      if (!deque.isEmpty()) {
         return deque.pop();
      }

      return ((Supplier) this.secondary).get();
   }

   @Override
   public void log(String message) {
      Logger logger = (Logger) ((HeaderStore) this.primary).value;
      message.getClass();
      Method logMethod = (Method) this.secondary;
      if (logMethod == null) {
         logger.info(message);
         return;
      }

      try {
         logMethod.invoke(null, "Ktor Client", message);
      } catch (Throwable ex) {
         logger.info(message);
      }
   }

   @Override
   public byte[] transform(int mode, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
         IllegalBlockSizeException, ShortBufferException {
      if (input.length <= 64) {
         return ((DirectTransform) this.primary).transform(mode, input);
      }

      return ((CompositeRecord) this.secondary).transform(mode, input);
   }

   @Override
   public StackTraceElement[] filter(StackTraceElement[] elements) {
      if (elements.length <= 1024) {
         return elements;
      }

      StackTraceFilter[] filters = (StackTraceFilter[]) this.primary;
      StackTraceElement[] result = elements;
      for (int i = 0; i < 1; i++) {
         StackTraceFilter filter = filters[i];
         if (result.length <= 1024) {
            break;
         }

         result = filter.filter(elements);
      }

      if (result.length > 1024) {
         return ((StringUtils) this.secondary).filter(result);
      }

      return result;
   }

   @Override
   public void onLine(String line) {
      HeaderStore request = (HeaderStore) this.primary;
      MultipartParser parser = (MultipartParser) this.secondary;
      if (!"\r".equals(line)) {
         request.parseHeaderLine(line);
         return;
      }
      // a bare line ends the headers of the current part
      parser.flushPart();
      parser.callback = null;
      // The new part takes the collected headers, with Content-Disposition split on semicolons
      // into its parameters.
      PartInfo partHeaders = new PartInfo();
      partHeaders.headers = request;
      String fileNameRaw = request.getHeader("Content-Disposition");
      partHeaders.disposition = ParamMap.parse(fileNameRaw, ";", true, null);
      if (parser.callback == null) {
         parser.partHeaders = partHeaders;
         parser.buffer = new ResultHolder();
         // Body text is collected into a fresh buffer, and the callback hands it back to this
         // holder.
         parser.callback = new DelayedTaskScheduler(23, this);
      }
   }

   @Override
   public void prepareOperation(ExtractAskMode mode) {
      mode.getClass();
   }

   public void clear() {
      // Every slot is reset to -1, the empty marker, and the anchor list is dropped.
      int[] positions = (int[]) this.primary;
      if (positions != null) {
         Arrays.fill(positions, -1);
      }
      this.secondary = null;
   }

   /**
    * Encoders are looked up by the exact runtime class, so a subclass without its own entry throws
    * EncodingException.
    */
   public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
      HashMap encoders = (HashMap) this.primary;
      EncoderContext context = new EncoderContext(stream, encoders, (HashMap) this.secondary);
      ObjectEncoder encoder = (MappedEncoder) encoders.get(value.getClass());
      if (encoder == null) {
         throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
      }
      encoder.encode(value, context);
   }

   @Override
   public PendingResult loadFromUri(Uri uri) {
      uri.getClass();
      MediaPlaybackService service = (MediaPlaybackService) this.primary;
      WorkScope scope = (WorkScope) this.secondary;
      UiDispatcher mainDispatcher = UiDispatchers.MAIN;
      scope.getClass();
      SettableResult result = new SettableResult();
      DispatcherRef dispatcher = DispatcherRegistry.DEFAULT;
      CoroutineLauncher.launch(scope, IoDispatcher.INSTANCE, null, new ServiceTask(service, uri, result, null, 15), 2);
      return result;
   }

   @Override
   public void setCompleted(long completed) {
   }

   @Override
   public void setOperationResult(ExtractOperationResult result) {
      result.getClass();
      FileOutputStream stream = this.openStream;
      if (stream != null) {
         this.openStream = null;
         try {
            stream.close();
         } catch (IOException e) {
            Log.e("RarArchiveHelper", "close error", e);
         }
      }
   }

   @Override
   public void setTotal(long total) {
   }

   /**
    * The first array has max(position, 10) + 1 slots, so position 3 gives 11 and position 25 gives
    * 26. Later growth doubles the length until it exceeds position: length 11 and position 30 give
    * 22, then 44. New slots are set to -1.
    */
   public void ensureCapacity(int position) {
      int[] existingArray = (int[]) this.primary;
      if (existingArray == null) {
         int initialSize = Math.max(position, 10) + 1;
         int[] newArray = new int[initialSize];
         this.primary = newArray;
         Arrays.fill(newArray, -1);
      } else if (position >= existingArray.length) {
         int newSize = existingArray.length;
         while (newSize <= position) {
            newSize *= 2;
         }
         int[] biggerArray = new int[newSize];
         System.arraycopy(existingArray, 0, biggerArray, 0, existingArray.length);
         this.primary = biggerArray;
         Arrays.fill(biggerArray, existingArray.length, biggerArray.length, -1);
      }
   }

   @Override
   public String toString() {
      String obj;
      // Kind 13 prints the nine grid cells and then the grid, kind 26 the current text, and other
      // kinds use Object.toString.
      switch (this.kind) {
         case 13:
            Grid grid = (Grid) this.primary;
            String text = "[ ";
            if (grid != null) {
               for (int i = 0; i < 9; ++i) {
                  text = new StringBuilder(text).append(((Grid) this.primary).cells[i]).append(" ").toString();
               }
            }

            obj = TextUtil.builderOf(text, "] ").append((Grid) this.primary).toString();
            break;
         case 26:
            StringBuilder builder = (StringBuilder) this.secondary;
            obj = builder != null ? builder.toString() : ((String) this.primary != null ? (String) this.primary : "");
            break;
         default:
            obj = super.toString();
      }

      return obj;
   }

   public void skip(int count) throws IOException {
      // Fewer bytes skipped than asked means the input ended early.
      if (count != ((DataReader) this.secondary).skipBytes(count)) {
         ReadErrors.truncated();
      }
   }

   public boolean hasContent() {
      return (StringBuilder) this.secondary != null || (String) this.primary != null;
   }

   /**
    * Does nothing without an array or when index is past its end. Otherwise it shifts entries
    * right by count and fills the gap with -1; the copy keeps the array length, so the last count
    * entries drop off. With index 2 and count 3, slots 2 to 4 become -1 and anchors at 2 or later
    * move up by 3.
    */
   public void insertRange(int index, int count) {
      int[] existingArray = (int[]) this.primary;
      if (existingArray == null || index >= existingArray.length) {
         return;
      }

      int newSize = index + count;
      ensureCapacity(newSize);

      int[] grownArray = (int[]) this.primary;
      System.arraycopy(grownArray, index, grownArray, newSize, grownArray.length - index - count);
      Arrays.fill((int[]) this.primary, index, newSize, -1);

      List<Anchor> anchors = (ArrayList<Anchor>) this.secondary;
      if (anchors != null) {
         for (int j = anchors.size() - 1; j >= 0; j--) {
            Anchor anchor = anchors.get(j);
            int anchorPosition = anchor.position;
            if (anchorPosition >= index) {
               anchor.position = anchorPosition + count;
            }
         }
      }
   }

   @Override
   public PendingResult loadFromMetadata(MediaDetails metadata) {
      metadata.getClass();
      Uri imageUri = metadata.imageUri;
      if (imageUri != null) {
         imageUri.getClass();
         return loadFromUri(imageUri);
      }

      byte[] imageData = metadata.imageData;
      if (imageData != null) {
         imageData.getClass();
         return loadFromBytes(imageData);
      }

      return null;
   }

   /**
    * Does nothing without an array or when index is past its end. Otherwise it shifts later
    * entries left by count and fills the freed tail with -1. With index 2 and count 3, anchors at
    * 2 to 4 are removed and an anchor at 7 moves to 4.
    */
   public void removeRange(int index, int count) {
      int[] existingArray = (int[]) this.primary;
      if (existingArray == null || index >= existingArray.length) {
         return;
      }

      int end = index + count;
      ensureCapacity(end);

      int[] grownArray = (int[]) this.primary;
      System.arraycopy(grownArray, end, grownArray, index, grownArray.length - index - count);
      Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - count, ((int[]) this.primary).length, -1);

      List<Anchor> anchors = (ArrayList<Anchor>) this.secondary;
      if (anchors != null) {
         for (int j = anchors.size() - 1; j >= 0; j--) {
            Anchor anchor = anchors.get(j);
            int p = anchor.position;
            if (p >= index) {
               if (p < end) {
                  anchors.remove(j);
               } else {
                  anchor.position = p - count;
               }
            }
         }
      }
   }

   /**
    * Reads the range attribute, keeping the default timing when it is absent and reporting a parse
    * failure to the listener. Supported tracks are collected, and with none the session fails.
    * Otherwise a loader starts for each track, and the source gets the duration and its live and
    * seek flags before the timeline is marked ready.
    */
   public void onDescribed(CompositeRecord sdp) {
      SessionClient rtspClient = (SessionClient) this.secondary;
      SessionTiming timeRange = SessionTiming.DEFAULT;
      String rangeAttribute = (String) ((SdpInfo) sdp.description).attributes.get("range");
      if (rangeAttribute != null) {
         try {
            timeRange = SessionTiming.parse(rangeAttribute);
         } catch (ParseFailure parseException) {
            rtspClient.listener.onFailure("SDP format error.", parseException);
            return;
         }
      }
      Uri lastReportedUri = rtspClient.uri;
      ArgChecks.checkNonNegative(4, "initialCapacity");
      Object[] tracksArray = new Object[4];
      int tracksArrayPosition = 0;
      for (int index = 0; index < ((SdpInfo) sdp.description).media.count; index++) {
         FixedList descriptions = ((SdpInfo) sdp.description).media;
         TrackDescription description = (TrackDescription) descriptions.get(index);
         // Upper-casing makes the encoding match case-insensitive.
         String encoding = ResponseParser.upper(description.mapping.mediaEncoding);
         encoding.getClass();
         // only these payload formats can be played
         switch (encoding) {
            case "MPEG4-GENERIC":
            case "L8":
            case "AC3":
            case "AMR":
            case "L16":
            case "VP8":
            case "VP9":
            case "H264":
            case "H265":
            case "OPUS":
            case "PCMA":
            case "PCMU":
            case "MP4A-LATM":
            case "AMR-WB":
            case "MP4V-ES":
            case "H263-1998":
            case "H263-2000":
               MediaTrack track = new MediaTrack((TrackSource) sdp.source, description, lastReportedUri);
               int length = tracksArray.length;
               int next = tracksArrayPosition + 1;
               // The array starts with 4 slots and is copied into a larger one only when the next
               // track needs more.
               int capacity = Capacity.expandedSize(length, next);
               if (capacity > tracksArray.length) {
                  tracksArray = Arrays.copyOf(tracksArray, capacity);
               }
               tracksArray[tracksArrayPosition] = track;
               tracksArrayPosition = next;
               break;
            default:
               break;
         }
      }
      FixedList validTracks = ObjectList.ofArray(tracksArrayPosition, tracksArray);
      boolean empty = validTracks.isEmpty();
      SessionListener listener = rtspClient.listener;
      if (empty) {
         listener.onFailure("No playable track.", null);
         return;
      }
      long rangeEnd = timeRange.endMs;
      PlaybackSession session = (PlaybackSession) listener.target;
      for (int i = 0; i < validTracks.count; ++i) {
         MediaTrack track = (MediaTrack) validTracks.get(i);
         TrackLoader loader = new TrackLoader(session, track, i, session.loaderCallback);
         session.loaders.add(loader);
         LoadTask task = loader.source.task;
         SessionListener sessionListener = session.listener;
         loader.runner.start(task, sessionListener, 0);
      }
      PlaybackSource source = (PlaybackSource) session.holder.value;
      source.durationUs = MediaUtil.toMicros(rangeEnd - timeRange.startMs);
      // An end of Long.MIN_VALUE + 1 marks the source live and not seekable.
      source.seekable = !(rangeEnd == -9223372036854775807L);
      source.live = rangeEnd == -9223372036854775807L;
      source.placeholder = false;
      source.refresh();
      rtspClient.timelineReady = true;
   }
}
