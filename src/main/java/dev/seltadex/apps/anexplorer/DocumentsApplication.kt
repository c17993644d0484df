package dev.seltadex.apps.anexplorer

import android.app.Application
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/** The program's Application, named in the manifest. Callers reach it through [instance]. */
class DocumentsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** The media queue, shared by the playback service and the player screens. */
    @JvmField
    var playlist: MutableList<Any?> = CopyOnWriteArrayList()

    companion object {
        @JvmStatic
        lateinit var instance: DocumentsApplication

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
