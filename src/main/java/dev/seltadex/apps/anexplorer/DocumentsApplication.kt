package dev.seltadex.apps.anexplorer

import android.content.Context
import android.content.pm.PackageManager
import dev.seltadex.apps.anexplorer.model.ConnectedClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import unnamed.AdsVisibility
import unnamed.AppInstance
import unnamed.AppServices
import unnamed.PreferenceManager2
import unnamed.RootsCache
import unnamed.RootsLoader
import unnamed.RootsRepository

/** The program's Application, named in the manifest. Callers reach it through [instance]. */
class DocumentsApplication : AdsVisibility() {

    override fun onCreate() {
        super.onCreate()
        // Set first: instance is lateinit and throws until assigned, and the steps below and
        // getRootsCache read it.
        instance = this
        services = AppServices(this)
        // Run here, on the main thread, before any activity is created.
        RootsLoader(this, 0).run()
        setupBilling()
    }

    /** The media queue, shared by the playback service and the player screens. */
    @JvmField
    var playlist: MutableList<Any?> = CopyOnWriteArrayList()

    companion object : AppInstance() {
        @JvmStatic
        lateinit var instance: DocumentsApplication

        @JvmStatic
        fun getAppContext(): DocumentsApplication = instance

        /** The roots the documents providers report. */
        @JvmStatic
        fun getRootsCache(): RootsCache = instance.rootsRepository.value.getRootsCache()

        @JvmField
        var services: AppServices? = null

        /** A watch: it can't edit connections. */
        @JvmStatic
        val isWatch: Boolean
            get() = instance.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)

        /** A TV, watch or car, whose system UI has no quick settings tiles to add. */
        @JvmStatic
        val isSpecialDevice: Boolean
            get() = isWatch || instance.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                    || instance.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)

        /** Whether an update check has compared a newest version with this one. */
        @JvmField
        var updateChecked: Boolean = false

        /** Whether the web server serves https; it serves plain http. */
        @JvmField
        var secure: Boolean = false

        /** The id this installation gives itself once and keeps in the settings; support messages carry it. */
        @JvmStatic
        val deviceUuid: String by lazy {
            val prefs = PreferenceManager2.getDefaultPreferences(instance)
            // The first read stores a random UUID, and later launches read that same value back.
            // lazy computes it only once per process.
            prefs.getString("DEVICE_UUID", null)
                ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString("DEVICE_UUID", it).apply() }
        }

        /** The icon of the device's own storage among the folder icons. */
        @JvmField
        var storageIcon: Int = R.drawable.ic_root_storage
    }

    /** The drawer's roots; RootsLoader fills them when the app starts. */
    @JvmField
    val rootsRepository: Lazy<RootsRepository> = lazy { RootsRepository(this) }

    /** The web transfer server's clients by address, each with the user agent it last sent. */
    val mConnectedClients: MutableMap<String, ConnectedClient> = ConcurrentHashMap()

    /** What the program knows of its running web server; cleared when the server starts or stops. */
    @JvmField
    val serverCache: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    /** The media played last and where each stopped; MediaHelper keeps it in the settings. */
    @JvmField
    val playbackHistory: unnamed.PlaybackHistory = unnamed.PlaybackHistory()
}
