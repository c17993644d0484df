package dev.seltadex.apps.anexplorer

import android.app.Application
import android.content.Context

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
    }
}
