/*
 * Implements many single-method callback interfaces by capturing two untyped values at
 * construction. In the methods that switch on kind, that number picks the body that runs, and each
 * body casts first and second to the types it expects. Methods without a switch treat first and
 * second the same way for every kind. Callers must pair each kind with the right interface method
 * and value types, because a mismatch appears only as a ClassCastException when the callback
 * fires. In onResult, kind 15 creates a kind 16 instance to chain a converted result back into its
 * subscriber.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.Button;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class DispatchingCallback 
        implements ItemConsumer, ResultCallback, ItemProcessor, 
                Listener, Registrar, CallbackHandler, EventHandler, Presenter, 
                Mapper, Observer, Verifier, UpdateListener {
    // Selects which callback body runs for the captured pair of values.
    public final int kind;
    /**
     * First captured value; its runtime type depends on kind and on which interface method is
     * invoked.
     */
    public final Object first;
    /**
     * Second captured value, cast per case just like first.
     */
    public final Object second;

    public DispatchingCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void execute(CallbackHolder callbackHolder) {
        // Kind 0 hands the session's player to the queue callback; every other kind removes a
        // queue item by its media ID.
        switch(this.kind) {
            case 0: {
                ((QueueCallback)this.second).handle(((SessionHolder)this.first).session.player);
                return;
            }
            default: {
                String id = ((MediaIdHolder)this.second).mediaId;
                // A null or empty media ID is rejected with a warning, and nothing is removed.
                if(TextUtils.isEmpty(id)) {
                    ResponseParser.warn("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn\'t be null");
                    return;
                }
                Player player = ((SessionHolder)this.first).session.player;
                // Command 17, which the warning text names COMMAND_GET_TIMELINE, must be available
                // before the timeline is read; otherwise the removal is skipped with a warning.
                if(!player.isCommandAvailable(17)) {
                    ResponseParser.warn("MediaSessionLegacyStub", "Can\'t remove item by ID without COMMAND_GET_TIMELINE being available");
                    return;
                }
                Timeline timeline = player.getTimeline();
                // One Window object is reused as the output holder for every getWindow call in the
                // scan.
                Window window = new Window();
                // A linear scan removes only the first window whose media ID matches; if none
                // matches, the player is left unchanged.
                for(int i = 0; i < timeline.getWindowCount(); ++i) {
                    if(TextUtils.equals(timeline.getWindow(i, window, 0L).mediaItem.mediaId, id)) {
                        player.removeMediaItem(i);
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch(this.kind) {
            // Rebinds track overrides to the session's current track groups before applying them.
            // For example, an override on a group with index 1 and type 2 is rebuilt on
            // trackGroups entry 1 only if that entry also has type 2; otherwise the original
            // override is added as it was.
            case 2: {
                SessionRef sessionRef = (SessionRef)this.first;
                TrackState trackState = (TrackState)this.second;
                Player player = (Player)obj;
                OverrideCollection overrides = trackState.overrides;
                // With no overrides, the incoming state is applied unchanged and no builder is
                // created.
                if(!overrides.isEmpty()) {
                    TrackSelectionBuilder builder = trackState.copy().newBuilder();
                    Iterator iterator = overrides.values().iterator();
                    while(iterator.hasNext()) {
                        TrackGroupRef element = (TrackGroupRef)iterator.next();
                        TrackGroupKey trackGroupKey2 = element.group;
                        TrackGroupKey trackGroupKey = (TrackGroupKey)sessionRef.state.trackGroups.get(trackGroupKey2.index);
                        // A null lookup result or a type mismatch falls through to keeping the
                        // original override.
                        if(trackGroupKey != null && element.group.type == trackGroupKey.type) {
                            builder.addOverride(new TrackGroupRef(trackGroupKey, element.trackIndices));
                            continue;
                        }
                        builder.addOverride(element);
                    }
                    trackState = builder.build();
                }
                player.setTrackState(trackState);
                return;
            }
            case 3: {
                SessionRef sessionRef = (SessionRef)this.first;
                CallbackHolder callbackHolder = (CallbackHolder)this.second;
                // The controller is reached through a reference whose get may return null, so
                // update runs only while a dispatcher is present and not released.
                ResultDispatcher dispatcher = (ResultDispatcher)sessionRef.controllerRef.get();
                if(dispatcher != null && !dispatcher.isReleased()) {
                    dispatcher.update(callbackHolder, false);
                }
                return;
            }
            case 4: {
                SessionRef sessionRef = (SessionRef)this.first;
                Surface surface = (Surface)this.second;
                Player player = (Player)obj;
                ((ResultDispatcher)sessionRef.controllerRef.get()).getClass();
                // A null surface clears the player's video output and forgets the stored sink;
                // otherwise a new SurfaceSink is stored on the session and passed to the player.
                if(surface == null) {
                    player.setVideoOutput(null);
                    sessionRef.surfaceSink = null;
                }
                else {
                    player.setVideoOutput(sessionRef.surfaceSink = new SurfaceSink(surface));
                }
                return;
            }
            default: {
                // Forwards the pair's two parts, together with the captured argument, to the
                // listener target received as obj.
                ListenerPair pair = (ListenerPair)this.first;
                ListenerArgument argument = (ListenerArgument)this.second;
                ((ListenerTarget)obj).dispatch(pair.first, (ListenerInfo)pair.second, argument);
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch(this.kind) {
            case 12: {
                // Loads up to loadBatchSize events for the event's own origin, tops the list up
                // from each other origin, and then attaches stored metadata rows to the loaded
                // events.
                EventStore eventStore = (EventStore)this.first;
                Event event = (Event)this.second;
                SQLiteDatabase database = (SQLiteDatabase)obj;
                EventStoreConfig config = eventStore.config;
                ArrayList arrayList = eventStore.loadEvents(database, event, config.loadBatchSize);
                for(EventOrigin eventOrigin : EventOrigin.values()) {
                    if(eventOrigin != event.origin) {
                        // The remaining capacity shrinks as events are added. With a batch size of
                        // 50 and 30 already loaded, the next origin is asked for at most 20
                        // events, and the loop stops once the batch is full.
                        int remaining = config.loadBatchSize - arrayList.size();
                        if(remaining <= 0) {
                            break;
                        }
                        arrayList.addAll(eventStore.loadEvents(database, event.withOrigin(eventOrigin), remaining));
                    }
                }
                HashMap hashMap = new HashMap<>();
                // Builds the selection from the loaded IDs; for example, IDs 3, 7 and 9 give
                // event_id IN (3,7,9).
                StringBuilder stringBuilder = new StringBuilder("event_id IN (");
                for(int i = 0; i < arrayList.size(); ++i) {
                    stringBuilder.append(((EventRow)arrayList.get(i)).id);
                    if(i < arrayList.size() - 1) {
                        stringBuilder.append(',');
                    }
                }
                stringBuilder.append(')');
                // Metadata rows are grouped into a set per event ID. The cursor is closed in
                // finally even when reading a row throws.
                Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);
                try {
                    while(cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set set = (Set)hashMap.get(eventId);
                        if(set == null) {
                            set = new HashSet<>();
                            hashMap.put(eventId, set);
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                }
                finally {
                    cursor.close();
                }
                // Each event that has metadata is replaced in place, through the list iterator, by
                // a copy whose details carry those name/value entries. Events without metadata
                // stay as loaded.
                ListIterator listIterator = arrayList.listIterator();
                while(listIterator.hasNext()) {
                    EventRow row = (EventRow)listIterator.next();
                    long id = row.id;
                    if(!hashMap.containsKey(id)) {
                        continue;
                    }
                    EventBuilder eventBuilder = row.details.toBuilder();
                    for(MetadataEntry entry : (Set<MetadataEntry>)hashMap.get(id)) {
                        eventBuilder.addMetadata(entry.name, entry.value);
                    }
                    listIterator.set(new EventRow(id, row.event, eventBuilder.build()));
                }
                return arrayList;
            }
            default: {
                // For a file that has a path, children come from findChildren when a key is given
                // and that call returns non-null, and from listFiles otherwise. A null file or
                // null path gives a new empty list.
                String key = (String)this.first;
                CloudStorage storage = (CloudStorage)this.second;
                CloudFile cloudFile = (CloudFile)obj;
                if(cloudFile != null) {
                    String path = cloudFile.path;
                    if(path != null) {
                        List list;
                        if(key == null || (list = storage.findChildren(key, path)) == null) {
                            list = storage.listFiles(path);
                        }
                        return CollectionUtils.toList((Collection)list);
                    }
                }
                return new ArrayList<>();
            }
        }
    }

    @Override
    public void onResult(Exception throwable, Object obj, SubscriptionContext subscriptionContext) {
        switch(this.kind) {
            // Errors pass straight to the subscriber. Otherwise the value is converted and wrapped
            // in an already-completed ListSubscriber, which is recorded as the subscriber's next
            // unless the subscriber is done, and is then chained through a kind 16 callback.
            case 15: {
                ListSubscriber subscriber = (ListSubscriber)this.first;
                ConverterHolder holder = (ConverterHolder)this.second;
                if(throwable != null) {
                    subscriber.complete(throwable, null, subscriptionContext);
                }
                else {
                    ListSubscriber converted;
                    try {
                        Object value = ((Converter)holder.converter).convert(obj);
                        converted = new ListSubscriber();
                        converted.complete(null, value, null);
                    }
                    catch(Exception e) {
                        subscriber.complete(e, null, subscriptionContext);
                        return;
                    }
                    // Holding the subscriber's lock makes the done check and the assignment of
                    // next one step with respect to other code that synchronizes on the
                    // subscriber.
                    synchronized(subscriber) {
                        if(!subscriber.done) {
                            subscriber.next = converted;
                        }
                    }
                    ListSubscriber next = new ListSubscriber();
                    converted.addCallback(subscriptionContext, new DispatchingCallback(16, subscriber, next));
                }
                return;
            }
            default: {
                // Reached as kind 16. The result is forwarded to the first subscriber; if that
                // completion reports false, the second subscriber is completed with a
                // CancellationException, and otherwise with no error, passing the same value
                // either way.
                ListSubscriber subscriber = (ListSubscriber)this.first;
                ((ListSubscriber)this.second).complete(!subscriber.complete(throwable, obj, subscriptionContext) ? new CancellationException() : null, obj, subscriptionContext);
                return;
            }
        }
    }

    @Override
    public Object call() {
        // Both kinds take their stores from the StoreHolder captured in first.
        StoreHolder holder = (StoreHolder)this.first;
        switch(this.kind) {
            case 17: {
                Iterable iterable = (Iterable)this.second;
                EventStore store = (EventStore)holder.primaryStore;
                store.getClass();
                // An empty iterable skips the statement, so DELETE runs only when there is at
                // least one ID to place in the IN clause.
                if(iterable.iterator().hasNext()) {
                    // All listed events are removed with one compiled statement instead of one
                    // delete per ID.
                    String s = "DELETE FROM events WHERE _id in ".concat(EventStore.toInClause(iterable));
                    store.getDatabase().compileStatement(s).execute();
                }
                return null;
            }
            default: {
                // For each map entry, the secondary store records the entry's count as dropped
                // events, with reason INVALID_PAYLOD, under the entry's string key.
                for(Map.Entry entry : (Set<Map.Entry>)((HashMap)this.second).entrySet()) {
                    EventStore store = (EventStore)holder.secondaryStore;
                    // The Integer count is widened to long to match recordDroppedEvents.
                    long count = ((Integer)entry.getValue()).intValue();
                    String key = (String)entry.getKey();
                    store.recordDroppedEvents(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }

    /**
     * Does not depend on kind. The factory is asked for a primitive of the class picked by
     * spec.kind, where values 0 to 3 map to fixed classes and any other value maps to fj6.
     */
    public Object createPrimitive(KeyRecord keyRecord) throws GeneralSecurityException {
        PrimitiveFactory factory = (PrimitiveFactory)this.first;
        PrimitiveSpec spec = (PrimitiveSpec)this.second;
        KeyMaterial keyMaterial = keyRecord.getKeyMaterial();
        Class primitiveClass;
        switch(spec.kind) {
            case 0:
                primitiveClass = pd.class;
                break;
            case 1:
                primitiveClass = gz0.class;
                break;
            case 2:
                primitiveClass = sn4.class;
                break;
            case 3:
                primitiveClass = ej6.class;
                break;
            default:
                primitiveClass = fj6.class;
                break;
        }
        return factory.getPrimitive(keyMaterial, primitiveClass);
    }

    @Override
    public Object attach(SignatureCallback signatureCallback) {
        Context context = (Context)this.first;
        ads_mobile_sdk.l7 adsConfig = (ads_mobile_sdk.l7)this.second;
        // Below API level 31, the callback is completed with an empty string straight away and no
        // certificate check is made.
        if(Build.VERSION.SDK_INT < 31) {
            signatureCallback.set("");
            return "";
        }
        try {
            String packageName = context.getPackageName();
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // The configured certificate hex is paired with a built-in fallback, and the loop
            // below takes the first non-empty entry.
            String[] candidates = new String[2];
            candidates[0] = adsConfig.I();
            int debugIndex = 0;
            candidates[1] = "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a";
            int index = 0;
            String certHex;
            // First non-empty candidate wins.
            while(true) {
                if(index >= 2) {
                    certHex = "";
                    break;
                }
                certHex = candidates[index];
                if(!TextUtils.isEmpty(certHex)) {
                    break;
                }
                ++index;
            }
            // The chosen text is decoded as lowercase hex, and those bytes are parsed as an X.509
            // certificate.
            byte[] certBytes = TextEncoding.HEX.lowerCase().decode(certHex);
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(certificateFactory.generateCertificate(new ByteArrayInputStream(certBytes)));
            // Builds whose Build.TYPE is not user also accept a second certificate, chosen the
            // same way from the configured debug value or its built-in fallback.
            if(!Build.TYPE.equals("user")) {
                String[] debugCandidates = {adsConfig.t(),
                        "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b"};
                String debugCertHex;
                while(true) {
                    if(debugIndex >= 2) {
                        debugCertHex = "";
                        break;
                    }
                    debugCertHex = debugCandidates[debugIndex];
                    if(!TextUtils.isEmpty(debugCertHex)) {
                        break;
                    }
                    ++debugIndex;
                }
                byte[] debugCertBytes = TextEncoding.HEX.lowerCase().decode(debugCertHex);
                arrayList.add(certificateFactory.generateCertificate(new ByteArrayInputStream(debugCertBytes)));
            }
            // The verification outcome reaches the caller's callback through CompleterCallback;
            // attach itself returns an empty string on this path too.
            SignatureChecker.verify(context.getPackageManager(), packageName, arrayList, new CompleterCallback(signatureCallback));
            return "";
        }
        catch(PackageManager.NameNotFoundException | CertificateException | NoClassDefFoundError e) {
            signatureCallback.set("");
            return "";
        }
    }

    @Override
    public void perform(Context context) {
        // Reports a storage change keyed by the URI text. Availability is false for the
        // media-unmounted and USB-detached actions and true for any other action.
        Uri uri = (Uri)this.first;
        String action = (String)this.second;
        String value;
        // A null URI, or a null toString result, falls back to the literal deviceId.
        if(uri == null || (value = uri.toString()) == null) {
            value = "deviceId";
        }
        boolean result = !TextUtils.equals(action, "android.intent.action.MEDIA_UNMOUNTED")
                && !TextUtils.equals(action, "android.hardware.usb.action.USB_DEVICE_DETACHED");
        // An empty URI string returns before anything is reported.
        if(TextUtils.isEmpty(value)) {
            return;
        }
        SuspendRunner.onStorageChanged(context, value, result);
    }

    public void onChecked(boolean z) {
        // Hides the button (visibility 8, View.GONE) only when z is true and the fragment's
        // activity passes ActivityUtils.checkActivity.
        BaseFragment fragment = (OptionsFragment)this.first;
        View button = (Button)this.second;
        if(ActivityUtils.checkActivity(fragment.getActivity()) && z) {
            button.setVisibility(8);
        }
    }

    @Override
    public Object process(ResultDispatcher resultDispatcher, CallbackHolder callbackHolder, int seq) {
        ItemProcessor processor = (ItemProcessor)this.first;
        // Both kinds fail fast with a completed ErrorResult(-100) once the dispatcher is released.
        // Otherwise they run the wrapped processor and map its pending result through
        // ResultMapper, whose last argument is 0 for kind 5 and 1 for every other kind.
        switch(this.kind) {
            case 5: {
                ResultListener listener = (ResultListener)this.second;
                if(resultDispatcher.isReleased()) {
                    return PreferenceUtils.completed(new ErrorResult(-100));
                }
                return FutureUtils.transform(((Pending)processor.process(resultDispatcher, callbackHolder, seq)), new ResultMapper(resultDispatcher, callbackHolder, listener, 0));
            }
            default: {
                CommandListener listener = (CommandListener)this.second;
                if(resultDispatcher.isReleased()) {
                    return PreferenceUtils.completed(new ErrorResult(-100));
                }
                return FutureUtils.transform(((Pending)processor.process(resultDispatcher, callbackHolder, seq)), new ResultMapper(resultDispatcher, callbackHolder, listener, 1));
            }
        }
    }

    @Override
    public Object removeEntry(Task task) {
        PendingRequests requests = (PendingRequests)this.first;
        String key = (String)this.second;
        // The key is removed from the shared entries map under the requests lock, and the same
        // task is returned unchanged.
        synchronized(requests) {
            ((IntKeyMap)requests.entries).remove(key);
            return task;
        }
    }

    @Override
    public void register(RegistryTarget target) {
        Registrar firstRegistrar = (Registrar)this.first;
        Registrar secondRegistrar = (Registrar)this.second;
        // The target is registered with first and then with second, in that order.
        firstRegistrar.register(target);
        secondRegistrar.register(target);
    }

    @Override
    public void onComplete(Task task) {
        ads_mobile_sdk.u13 owner = (ads_mobile_sdk.u13)this.first;
        PendingTask pending = (PendingTask)this.second;
        // The pending task is removed from the owner's collection while the owner's lock object is
        // held.
        synchronized(owner.f) {
            owner.e.remove(pending);
        }
    }
}
