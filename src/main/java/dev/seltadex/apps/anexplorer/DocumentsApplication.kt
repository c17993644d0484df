package dev.seltadex.apps.anexplorer

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import dev.seltadex.apps.anexplorer.model.ConnectedClient
import java.util.concurrent.ConcurrentHashMap

/** The program's Application, named in the manifest. Callers reach it through [instance]. */
class DocumentsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: DocumentsApplication

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** A watch: it can't edit connections. */
        @JvmStatic
        val isWatch: Boolean
            get() = instance.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)

        /** A TV, watch or car, whose system UI has no quick settings tiles to add. */
        @JvmStatic
        val isSpecialDevice: Boolean
            get() = isWatch || instance.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                    || instance.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)
    }

    /** The web transfer server's clients by address, each with the user agent it last sent. */
    val mConnectedClients: MutableMap<String, ConnectedClient> = ConcurrentHashMap()
}
