package dev.seltadex.apps.anexplorer.installer

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager

import com.google.android.datatransport.runtime.DaggerTransportRuntimeComponent
import com.google.android.datatransport.runtime.TransportRuntimeComponent
import com.google.android.datatransport.runtime.dagger.internal.Preconditions
import com.google.android.gms.ads.internal.util.zzl

import dev.seltadex.apps.anexplorer.document.TreeDocumentFile
import dev.seltadex.apps.anexplorer.misc.AdManager
import dev.seltadex.apps.anexplorer.misc.Utils

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApkInstaller {

    var context: Context? = null
    constructor() {
    }
    constructor(context: Context) {
        this.context = context
    }

    fun build(): TransportRuntimeComponent {
        Preconditions.checkBuilderRequirement(context, Context::class.java)
        return DaggerTransportRuntimeComponent.builder().setApplicationContext(context!!).build()
    }

    fun installApk(file: TreeDocumentFile) {
        var session: PackageInstaller.Session? = null
        try {
            val packageInstaller = context!!.packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            // setInstallReason exists only from API 26.
            if (Utils.hasOreo()) {
                params.setInstallReason(PackageManager.INSTALL_REASON_USER)
            }
            val sessionId = packageInstaller.createSession(params)
            session = packageInstaller.openSession(sessionId)
            addApkToInstallSession(file, session!!)
            val intent = Intent(context!!, ApkInstallReceiver::class.java)
            intent.action = "dev.seltadex.apps.anexplorer.content.SESSION_API_PACKAGE_INSTALLED"
            // Naming the package keeps the result broadcast inside this app.
            intent.setPackage(context!!.packageName)

            // FLAG_MUTABLE lets the installer add the session status extras to this intent.
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every install.
            val pendingIntent = PendingIntent.getBroadcast(
                context!!,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The session is closed only after commit has handed it to the installer, so a failure
            // to close is ignored.
            session.commit(pendingIntent.intentSender)
            try {
                session.close()
            } catch (ignored: Exception) {
            }
        } catch (e: Throwable) {
            // The session is abandoned on any failure so it does not linger. It is still null if
            // the failure came before openSession.
            session?.abandon()
            AdManager.logException(e, false)
        }
    }


    @Throws(IOException::class)
    private fun addApkToInstallSession(file: TreeDocumentFile, session: PackageInstaller.Session) {
        val contentResolver: ContentResolver = context!!.contentResolver
        session.openWrite(file.name, 0, file.length()).use { packageInSession ->
            contentResolver.openInputStream(file.uri).use { `in` ->
                val buffer = ByteArray(1024)
                var len: Int
                // Only len bytes are written, because the last read may fill just part of the
                // buffer.
                while (`in`!!.read(buffer).also { len = it } != -1) {
                    packageInSession.write(buffer, 0, len)
                }
            }
        }
    }

    fun installApkAdb(file: TreeDocumentFile) {
        val message = zzl(1, context, null)
        // The install runs on the IO dispatcher and is not awaited.
        CoroutineScope(Dispatchers.IO).launch {
            message.install(file)
        }
    }
}
