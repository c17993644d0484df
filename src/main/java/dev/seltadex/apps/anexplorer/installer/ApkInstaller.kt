/*
 * Installs a single APK or a zip bundle of APKs from a content Uri through the platform
 * PackageInstaller session API. installApk opens a full-install session and streams each APK that
 * forEachApk yields into it. It then commits the session with a broadcast PendingIntent aimed at
 * ApkInstallReceiver, and on any failure abandons the session and posts a failure intent through
 * AppReceivers. A context must be set before either method is called, as both dereference it with
 * !!.
 */
package dev.seltadex.apps.anexplorer.installer

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns

import dev.seltadex.apps.anexplorer.misc.Utils

import java.io.IOException
import java.io.InputStream

import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream

import unnamed.AppReceivers

class ApkInstaller {

    var context: Context? = null
    constructor() {
    }
    constructor(context: Context) {
        this.context = context
    }

    fun installApk(file: Uri) {
        var session: PackageInstaller.Session? = null
        try {
            val packageInstaller = context!!.packageManager.packageInstaller
            // Full-install mode makes the written files the complete package, so a bundle must
            // supply the base APK and all its splits.
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            // The install reason setter exists only from API 26.
            if (Utils.hasOreo()) {
                params.setInstallReason(PackageManager.INSTALL_REASON_USER)
            }
            val sessionId = packageInstaller.createSession(params)
            session = packageInstaller.openSession(sessionId)
            // Every APK has to be written into the session before commit, because the session
            // cannot take more files after commit.
            addApkToInstallSession(file, session!!)
            val intent = Intent(context!!, ApkInstallReceiver::class.java)
            intent.action = "dev.seltadex.apps.anexplorer.content.SESSION_API_PACKAGE_INSTALLED"
            intent.setPackage(context!!.packageName)

            // FLAG_MUTABLE lets the system add the install status extras to the intent the
            // receiver gets; with request code 0, FLAG_UPDATE_CURRENT reuses one PendingIntent for
            // every install.
            val pendingIntent = PendingIntent.getBroadcast(
                context!!,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The result arrives later at ApkInstallReceiver, so a successful return here does not
            // mean the package was installed.
            session.commit(pendingIntent.intentSender)
            try {
                session.close()
            } catch (ignored: Exception) {
            }
        } catch (e: Throwable) {
            // The session is still null if the failure came before openSession, so nothing is
            // abandoned in that case.
            session?.abandon()
            Utils.logException(e, false)
            // The failure is posted to the installer screen; the message is empty and the package
            // name null, as nothing was installed.
            val bundle = Bundle()
            bundle.putBoolean("APK_INSTALL_SUCCESS", false)
            bundle.putString("APK_FAILURE_MESSAGE", "")
            bundle.putString("APK_PACKAGE_NAME", null)
            AppReceivers(context!!).post(Intent("android.intent.action.APP_INSTALLATION_ACTION").putExtras(bundle))
        }
    }


    @Throws(IOException::class)
    private fun addApkToInstallSession(file: Uri, session: PackageInstaller.Session) {
        forEachApk(file) { name, size, input ->
            session.openWrite(name, 0, size).use { packageInSession ->
                input.copyTo(packageInSession, 8192)
                // fsync flushes the written bytes to storage before the stream closes.
                session.fsync(packageInSession)
            }
        }
    }

    /**
     * Hands each APK of the package at [file] to [read] with its name, size (-1 when unknown) and
     * bytes: a plain APK whole as base.apk, a bundle (a zip of APKs) each of its APK entries under
     * its own name.
     */
    @Throws(IOException::class)
    fun forEachApk(file: Uri, read: (String, Long, InputStream) -> Unit) {
        val contentResolver: ContentResolver = context!!.contentResolver
        var name: String? = null
        var size = -1L
        val columns = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        val cursor = if (Utils.hasOreo()) contentResolver.query(file, columns, null as Bundle?, null)
            else contentResolver.query(file, columns, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                name = it.getString(0)
                // A null SIZE column leaves size at -1.
                if (!it.isNull(1)) size = it.getLong(1)
            }
        }
        if (name == null) name = file.lastPathSegment
        // The suffix check ignores case, so "App.APK" counts as a base APK; any other name or type
        // is read as a zip archive.
        val isBaseApk = name!!.endsWith(".apk", true)
            || contentResolver.getType(file) == "application/vnd.android.package-archive"
        contentResolver.openInputStream(file).use { `in` ->
            if (isBaseApk) {
                read("base.apk", size, `in`!!)
            } else {
                ZipArchiveInputStream(`in`).use { entries ->
                    var entry = entries.nextEntry
                    while (entry != null) {
                        // Folders are dropped from the entry name, so "splits/config.xx.apk" is
                        // written as "config.xx.apk".
                        val entryName = entry.name.substringAfterLast('/')
                        if (!entry.isDirectory && entryName.endsWith(".apk", true)) {
                            // read gets the archive stream itself, positioned at this entry, and
                            // must consume it before nextEntry moves on; entry.size can be -1 when
                            // the zip does not store the size ahead of the data.
                            read(entryName, entry.size, entries)
                        }
                        entry = entries.nextEntry
                    }
                }
            }
        }
    }
}
