/*
 * Packs many small callbacks into one ListContinuation: the int kind picks a branch in invoke, and
 * target is the one captured object that branch casts and acts on. The branches fall into a few
 * groups. Some are toString helpers that print a self-reference as a placeholder. Some are
 * completion handlers that take a Throwable and release, close or cancel the captured object.
 * Others wrap a SecretKey in a crypto provider, and the rest are lookups or UI and HTML steps.
 * Handlers return Unit.INSTANCE, formatters, factories and lookups return their computed value,
 * and case 10 returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

import org.slf4j.Logger;

public final class ActionDispatcher implements ListContinuation {
    /**
     * Branch selector for invoke: values 0 to 28 each have a case, and any other value falls to
     * the Bitmap branch.
     */
    public final int kind;
    /**
     * The runtime type must match what the chosen kind casts it to, or invoke throws
     * ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 24, the branch that unlocks the captured mutex when invoked.
     */
    public ActionDispatcher(Mutex mutex, LockOwner owner) {
        this.kind = 24;
        this.target = mutex;
    }

    // The kind chosen at construction selects which callback this instance performs.
    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Prints the collection itself as "(this Collection)" instead of calling its
                // toString, so a collection that holds itself does not recurse forever.
                return o == (BaseCollection) target ? "(this Collection)" : String.valueOf(o);
            case 1: {
                BaseMap map = (BaseMap) target;
                Map.Entry entry = (Map.Entry) o;
                // getClass() here serves only as a null check on the argument; the same pattern
                // recurs in later branches.
                entry.getClass();
                Object key = entry.getKey();
                String s = key == map ? "(this Map)" : String.valueOf(key);
                StringBuilder builder = new StringBuilder(s).append('=');
                Object value = entry.getValue();
                // Key and value are each replaced by "(this Map)" when they are the map itself, so
                // key k mapped to the map prints "k=(this Map)".
                return builder.append(value != map ? String.valueOf(value) : "(this Map)").toString();
            }
            case 2: {
                BaseMediaActivity activity = (BaseMediaActivity) target;
                EventArgs args = (EventArgs) o;
                activity.reloadMedia();
                return unit;
            }
            case 3: {
                StreamStateChecker checker = (StreamStateChecker) target;
                Throwable error = (Throwable) o;
                // A null Throwable means normal completion, so fail runs only for a non-null error
                // on a checker that is not yet closed.
                if (error != null && !checker.isClosed()) {
                    checker.fail(error);
                }
                return unit;
            }
            case 4: {
                StringBuilder builder = (StringBuilder) target;
                Byte boxed = (Byte) o;
                byte byteValue = boxed;
                // Byte 32 (ASCII space) becomes "%20"; bytes in neither the unreserved nor the
                // safe set go through encodeByte, and the rest are appended as single characters.
                if (byteValue == 32) {
                    builder.append("%20");
                } else if (!UrlEncoder.unreservedBytes.contains(boxed) && !UrlEncoder.safeBytes.contains(boxed)) {
                    builder.append(UrlEncoder.encodeByte(byteValue));
                } else {
                    builder.append((char) byteValue);
                }
                return unit;
            }
            case 5: {
                ChainedFuture future = (ChainedFuture) target;
                Throwable error = (Throwable) o;
                // Cancels pending work on any completion; the Throwable is not consulted.
                future.cancelPending();
                return unit;
            }
            case 6: {
                StreamHolder holder = (StreamHolder) target;
                IOException error = (IOException) o;
                // Marks the holder closed whatever the IOException was.
                holder.closed = true;
                return unit;
            }
            case 7: {
                SessionDataHolder holder = (SessionDataHolder) target;
                CorruptionException exception = (CorruptionException) o;
                exception.getClass();
                // Logs the corruption and returns a SessionData built from store.read(null) as the
                // replacement for the unreadable data.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                return new SessionData(holder.store.read(null), null, null);
            }
            case 8: {
                ArrayList list = (ArrayList) target;
                HtmlBuilder htmlBuilder = (HtmlBuilder) o;
                htmlBuilder.getClass();
                // Adds one script per entry, carrying a hash-navigation snippet and the entry's
                // flag; an empty list adds nothing.
                for (ScriptEntry entry : (ArrayList<ScriptEntry>) list) {
                    Dialogs.appendScript(htmlBuilder, entry.name, null, "window.location.hash='open-about';", null, entry.flag, false);
                }
                return unit;
            }
            case 9: {
                LinkEntry entry = (LinkEntry) target;
                HtmlBuilder htmlBuilder = (HtmlBuilder) o;
                htmlBuilder.getClass();
                HtmlHelper.appendLink(htmlBuilder, entry.url);
                return unit;
            }
            case 10: {
                Tracker tracker = (Tracker) target;
                MultiMap multi = (MultiMap) o;
                Key root = Tracker.rootKey;
                Map map = multi.map();
                Map backing = multi.backing;
                long count = 0L;
                // Walks every entry and skips values that are not Sets; a Set is kept only if it
                // contains the tracker's formatting of the current time.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    Key key = (Key) entry.getKey();
                    Set value = (Set) entry.getValue();
                    String s = tracker.format(System.currentTimeMillis());
                    if (!value.contains(s)) {
                        key.getClass();
                        // Drops a stale set: compact runs before the key is removed from the
                        // backing map.
                        multi.compact();
                        backing.remove(key);
                        continue;
                    }
                    Object[] os = {s};
                    HashSet set = new HashSet<>(1);
                    Object o1 = os[0];
                    Objects.requireNonNull(o1);
                    if (!set.add(o1)) {
                        Assertions.fail(DeviceUtils.concat(o1, "duplicate element: "));
                        return null;
                    }
                    // A surviving set is narrowed to an unmodifiable one-element set holding the
                    // formatted time, and then counted.
                    multi.put(key, Collections.unmodifiableSet(set));
                    count += 1L;
                }
                // The root key records how many sets survived: with two sets where only one holds
                // the formatted time, root becomes 1, and with none the root key is removed.
                if (count == 0L) {
                    root.getClass();
                    multi.compact();
                    backing.remove(root);
                } else {
                    multi.put(root, count);
                }
                return null;
            }
            case 11: {
                Binding binding = (Binding) target;
                Scope scope = (Scope) o;
                scope.getClass();
                // Gets or creates the store in the scope cache; the registry must hold an entry
                // for binding.getKey(), because a missing one throws at the getClass check below.
                Store store = (Store) scope.cache.getOrCreate(CacheKeys.KEY, new StoreFactory(6));
                Object o1 = ((LinkedHashMap) scope.registry.entries).get(binding.getKey());
                o1.getClass();
                // Creates the object from the registered entry, binds it to the scope, and then
                // caches it in the store under the same key.
                Object o2 = binding.create((ListContinuation) o1);
                binding.bind(o2, scope);
                store.put(binding.getKey(), o2);
                return unit;
            }
            case 12: {
                Resource resource = (Resource) target;
                Throwable error = (Throwable) o;
                resource.close();
                return unit;
            }
            case 13: {
                RequestJob job = (RequestJob) target;
                Throwable error = (Throwable) o;
                Logger logger = LoggerHolder.LOGGER;
                // A non-null error cancels the request job with a wrapped "Engine failed" error; a
                // normal engine completion completes the job instead.
                if (error != null) {
                    logger.trace("Cancelling request because engine Job failed with error: " + error);
                    job.cancel(ErrorFactory.create("Engine failed", error));
                } else {
                    logger.trace("Cancelling request because engine Job completed");
                    job.complete();
                }
                return unit;
            }
            case 14: {
                Releasable releasable = (Releasable) target;
                Throwable error = (Throwable) o;
                releasable.release();
                return unit;
            }
            case 15: {
                Job job = (Job2) target;
                Throwable error = (Throwable) o;
                job.cancel(null);
                return unit;
            }
            case 16: {
                SivHolder holder = (SivHolder) target;
                SecretKey key = (SecretKey) o;
                key.getClass();
                // Builds an SIV provider from the holder's crypto context and the key; cases 18
                // and 19 do the same for GMAC and GCM.
                CryptoContext builder = holder.builder;
                return new SivProvider(builder, key);
            }
            case 17: {
                CmacHolder holder = (CmacHolder) target;
                SecretKey key = (SecretKey) o;
                key.getClass();
                CryptoContext builder = holder.builder;
                CmacProvider cmac = new CmacProvider(key);
                // The factory is cached under "AESCMAC"; putIfAbsent makes concurrent callers keep
                // whichever factory was stored first, and the new CmacProvider is returned either
                // way.
                ConcurrentHashMap cache = (ConcurrentHashMap) builder.cache;
                Object existing = cache.get("AESCMAC");
                if (existing == null) {
                    CmacSpec spec = new CmacSpec(1, "AESCMAC");
                    CmacFactory factory = new CmacFactory(spec);
                    existing = cache.putIfAbsent("AESCMAC", factory);
                    if (existing == null) {
                        existing = factory;
                    }
                }
                CmacFactory factory = (CmacFactory) existing;
                return cmac;
            }
            case 18: {
                GmacHolder holder = (GmacHolder) target;
                SecretKey key = (SecretKey) o;
                key.getClass();
                CryptoContext builder = holder.builder;
                return new GmacProvider(builder, key);
            }
            case 19: {
                GcmHolder holder = (GcmHolder) target;
                SecretKey key = (SecretKey) o;
                key.getClass();
                CryptoContext builder = holder.builder;
                return new GcmProvider(builder, key);
            }
            case 20:
                // Delegates straight to the captured mapper, with o cast to Integer.
                return ((IntegerMapper) target).apply((Integer) o);
            case 21: {
                Uri uri = (Uri) target;
                HistoryItem item = (HistoryItem) o;
                item.getClass();
                ClassRef fileIcons = MediaHelper.fileIcons;
                // True when the history item points at the captured URI, as judged by
                // MediaHelper.isSameUri.
                return MediaHelper.isSameUri(uri, item.getUri());
            }
            case 22: {
                String[] types = (String[]) target;
                // Normalizes the file name and lower-cases it with Locale.ROOT so matching does
                // not depend on the device locale, then tests it against the captured type
                // strings.
                String name = ResultUtils.normalize(((ContentUriFile) o).getName()).toLowerCase(Locale.ROOT);
                name.getClass();
                return CollectionsUtils.containsAny(name, types);
            }
            case 23:
                return ((MediaBrowserHelper) target).getMediaInfo(((ContentUriFile) o).uri);
            case 24: {
                Mutex mutex = (Mutex) target;
                Throwable error = (Throwable) o;
                // Unlocks the captured mutex with a null owner, whatever caused the completion.
                mutex.unlock(null);
                return unit;
            }
            case 25: {
                ClosableResource resource = (ClosableResource) target;
                Throwable error = (Throwable) o;
                resource.close();
                return unit;
            }
            case 26: {
                ActivityHost host = (DocumentsActivity) target;
                // Acts only when the flag is false and the host is still active, and then removes
                // the "OperationFragment" fragment only if one is found, committing with true.
                if (!(Boolean) o && ActivityStates.isActive(host)) {
                    FragmentManagerHost supportFragmentManager = host.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    OperationFragment fragment = (OperationFragment) supportFragmentManager.findFragmentByTag("OperationFragment");
                    if (fragment != null) {
                        FragmentTransactionHelper transaction = new FragmentTransactionHelper(supportFragmentManager);
                        transaction.remove(fragment);
                        transaction.commit(true);
                    }
                }
                return unit;
            }
            case 27: {
                OperationRequest request = (OperationRequest) target;
                OperationStatus status = (OperationStatus) o;
                OperationTracker tracker = OperationDispatcher.INSTANCE;
                // Forwards the status to the dispatcher under the request's key.
                OperationDispatcher.dispatch(request.key, status);
                return unit;
            }
            case 28:
                // Same self-reference guard as case 0, printing "(this)" for the owner.
                return o == (Owner) target ? "(this)" : String.valueOf(o);
            default: {
                // Every kind without its own case lands here and hands the captured bitmap to the
                // sink.
                Bitmap bitmap = (Bitmap) target;
                ((BitmapSink) o).setBitmap(bitmap);
                return unit;
            }
        }
    }
}
