/*
 * Invocable factory whose selector, fixed at construction, picks one of many unrelated values to
 * build or fetch on each invoke. These include singletons, buffered sources, a started handler
 * thread, application objects, sorted provider lists, a number format, storage stats and a
 * disk-cache configuration. The object keeps no result of its own; case 19 stores the resolved
 * locale in a shared static field. Case 9 builds entries that wrap new instances using selector 4.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.HandlerThread;
import android.os.StatFs;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.server.WebServerService;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;

public final class ServiceProvider implements Invocable {
    /**
     * Selects the branch of invoke; values 0 to 23 have their own cases, and any other value,
     * negatives included, takes the default branch.
     */
    public final int selector;

    public ServiceProvider(int selector) {
        this.selector = selector;
    }

    /**
     * The argument is not read; this constructor always selects case 2.
     */
    public ServiceProvider(LazyDescriptorHolder ref) {
        this.selector = 2;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object value = null;
        switch (selector) {
            case 0:
                return UnitValue.INSTANCE;
            case 1:
                // Falls back to an empty string when the lookup throws, including the
                // NullPointerException raised if it returns null.
                String address = "";
                try {
                    address = PreferenceUtils.findIpv4Address().getHostAddress();
                } catch (Throwable unused) {
                }
                return address;
            case 2:
                // Builds the descriptor for kotlin.Unit as an OBJECT kind with no element
                // descriptors, after the blank-name and CLASS checks.
                StructureKind structureKind = StructureKind.OBJECT;
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[0];
                if (!NameUtils.isBlank("kotlin.Unit")) {
                    if (!(structureKind == StructureKind.CLASS)) {
                        ClassSerialBuilder classSerialBuilder = new ClassSerialBuilder("kotlin.Unit");
                        value = new ClassSerialDescriptor("kotlin.Unit", structureKind, classSerialBuilder.elementNames.size(), ArrayUtils.toList(serialDescriptorArr), classSerialBuilder);
                        break;
                    } else {
                        Assertions.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                        break;
                    }
                } else {
                    // If fail returns instead of throwing, value is still null when invoke returns
                    // it at the end.
                    Assertions.fail("Blank serial names are prohibited");
                    break;
                }
            case 3:
                return new BufferedSource2(new ReadWriteBuffer());
            case 4:
                return new CachedSource(new BufferedSource2(new ReadWriteBuffer()));
            case 5:
                return new NoOpProvider();
            case 6:
                // Lower Android priority values run sooner, so high-priority devices get -10
                // rather than -2. The thread is started before it is handed back.
                HandlerThread handlerThread = new HandlerThread("ArchiveProxy", AndroidVersion.isHighPriority() ? -10 : -2);
                handlerThread.start();
                return handlerThread;
            case 7:
                return SettingsActivity.Companion.getDisplayFileThumbnail(DocumentsApplication.Companion.getInstance());
            case 8:
                return new FlowBuilder(Dispatchers2.INSTANCE, new ArrayFactory(DispatcherHolder.INSTANCE, 0), 1);
            case 9:
                // Sorts with comparator 8, then adds one pair per provider. Each pair holds a
                // wrapper around a new selector-4 ServiceProvider and the MutableSetMarker class
                // reference.
                List<PlatformProvider> m1 = CollectionUtils.sortedWith((List) LazyValueHolder.platformProviders.getValue(), new MediaComparator(8));
                ArrayList arrayList = new ArrayList();
                for (PlatformProvider ref : m1) {
                    arrayList.add(new Pair2(new ProviderWrapper2(new ServiceProvider(4)), ClassReferenceFactory.create(MutableSetMarker.class)));
                }
                return arrayList;
            case 10:
                // Collects each source's create() result in the order given by comparator 9.
                List<SessionStatsSource> m12 = CollectionUtils.sortedWith((List) LazyValueHolder.statsSources.getValue(), new MediaComparator(9));
                ArrayList arrayList2 = new ArrayList();
                for (SessionStatsSource ref2 : m12) {
                    arrayList2.add(ref2.create());
                }
                return arrayList2;
            case 11:
                return null;
            case 12:
                Iterator iterator;
                try {
                    // Any failure while building the fixed provider list is rethrown as
                    // ServiceConfigurationError carrying the cause's message. The result is a
                    // read-only list.
                    iterator = Arrays.asList(new PlatformProvider[]{new PlatformProvider()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return IteratorFactory.toReadOnly(SequenceUtils.toList(SequenceUtils.asSequence(iterator)));
            case 13:
                Iterator iterator2;
                try {
                    iterator2 = Arrays.asList(new SessionStatsSource[]{new ServiceImplA(), new ServiceImplB()}).iterator();
                } catch (Throwable th2) {
                    throw new ServiceConfigurationError(th2.getMessage(), th2);
                }
                return IteratorFactory.toReadOnly(SequenceUtils.toList(SequenceUtils.asSequence(iterator2)));
            case 14:
                return new FlowBuilder(Dispatchers2.INSTANCE, HandlerSource.INSTANCE, 1);
            case 15:
                long j1 = AndroidVersion.getStat(1, true);
                long j2 = AndroidVersion.getStat(1, false);
                long j3 = AndroidVersion.getStat(5, true);
                // The first element sums the stats fetched with false and the second those fetched
                // with true, each adding kind 1 and kind 5.
                return new Pair2(Long.valueOf(AndroidVersion.getStat(5, false) + j2), Long.valueOf(j1 + j3));
            case 16:
                int i = DocumentsApplication.thumbnailSize;
                // Zero means no size has been set, so a 240 dp default is converted to pixels. The
                // result is a square point.
                if (i == 0) {
                    i = AppUtils.dpToPx(240);
                }
                return new Point(i, i);
            case 17:
                Context applicationContext = DocumentsApplication.Companion.getInstance().getApplicationContext();
                ThumbnailCache thumbnailCache = ((DocumentsApplication) applicationContext).thumbnailCache;
                // Fails fast when the application has not yet set its thumbnailCache.
                if (thumbnailCache == null) {
                    NullChecks.throwUninitialized("thumbnailCache");
                    throw null;
                }
                return thumbnailCache;
            case 18:
                return DocumentsApplication.Companion.getInstance().getApplicationContext();
            case 19:
                Context context = TrackUtils.getContext();
                List resourceList = ResourceFormatter.locales;
                AppCompanion companion = DocumentsApplication.Companion;
                Locale locale = ThemeColors2.cachedLocale;
                // Resolves the locale once and stores it in the shared static, so later calls skip
                // the lookup.
                if (locale == null) {
                    locale = ResourceFormatter.getLocale(context);
                    ThemeColors2.cachedLocale = locale;
                }
                NumberFormat numberInstance = NumberFormat.getNumberInstance(locale);
                // Numbers are formatted without grouping separators, e.g. 1234567 rather than
                // 1,234,567.
                numberInstance.setGroupingUsed(false);
                return numberInstance;
            case 20:
                return new ArrayFactory(ExecutorSource.INSTANCE, 0);
            case 21:
                return new ArrayFactory(FSNodeSerializer.INSTANCE, 0);
            case 22:
                Path directory = ImageLoaderSingleton.cacheDir.resolve("coil3_disk_cache");
                // 10485760 bytes is 10 MiB, the lower clamp bound and the size kept if anything
                // below throws.
                long j = 10485760;
                try {
                    File file = directory.toFile();
                    file.mkdir();
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // Takes 2% of the volume size, clamped to 10 MiB–250 MiB. For example,
                    // 1,000,000,000 bytes gives 20,000,000, which is kept, while 64 GiB gives
                    // about 1.37e9, which is cut to 262144000.
                    j = RangeUtils.coerceIn((long) ((statFs.getBlockCountLong() * statFs.getBlockSizeLong()) * 0.02d), 10485760L, 262144000L);
                } catch (Exception unused2) {
                }
                return new DiskCacheConfig(j, ImageLoaderSingleton.fileSystem, directory);
            case 23:
                return EmptyCache.EMPTY;
            default:
                // Returns the broadcaster's state, or null when no broadcaster exists.
                int port = WebServerService.port;
                RootsBroadcaster broadcaster = DocumentsApplication.Companion.getRootsBroadcaster();
                if (broadcaster != null) {
                    value = broadcaster.getState();
                }
                return value;
        }
        return value;
    }
}
