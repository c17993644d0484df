package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the package at [uri] off the main thread and shows it on the installer screen: kind 0 its
 * label and package name, kind 1 its icon. A bundle of APKs is read through its base.apk.
 */
class ThumbnailLoadTask2(
    private val fragment: InstallerFragment,
    private val context: Context,
    private val uri: Uri,
    private val continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind but 0 loads the icon.
        if (kind == 0) {
            // A package that cannot be read shows an empty label and name.
            val info = withContext(Dispatchers.IO) {
                readPackage { pm, packageInfo ->
                    val label = packageInfo.applicationInfo?.let { pm.getApplicationLabel(it).toString() }
                    RenderResult(label ?: "", packageInfo.packageName ?: "")
                }
            } ?: RenderResult("", "")
            // The fragment may have left its activity while the package was read.
            if (fragment.isAdded) fragment.bindInfo(context, info)
        } else {
            val icon: Drawable? = withContext(Dispatchers.IO) {
                readPackage { pm, packageInfo -> packageInfo.applicationInfo?.loadIcon(pm) }
            }
            if (icon != null && fragment.isAdded) {
                // The tint is cleared so the app's icon shows in its own colours.
                fragment.iconView?.imageTintList = null
                fragment.iconView?.setImageDrawable(icon)
            }
        }
    }

    /**
     * Copies the package to the cache (the package manager reads only files) and parses it. Each
     * read has a file of its own: a package parsed before at the same path would be given back.
     */
    private fun <T> readPackage(read: (PackageManager, PackageInfo) -> T): T? {
        // createTempFile gives each read a fresh name.
        val file = File.createTempFile("package", ".apk", context.cacheDir)
        // The bundle's base.apk goes beside the copy, sharing its unique name.
        val base = File(file.path.removeSuffix(".apk") + "_base.apk")
        try {
            // A resolver with no stream for the uri gives null before any parse.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it, 8192) }
            } ?: return null
            val pm = context.packageManager
            var path = file.absolutePath
            // Flags 0: only the basic package fields are read.
            var packageInfo = pm.getPackageArchiveInfo(path, 0)
            if (packageInfo == null) {
                // Not an APK itself: a bundle whose base.apk holds the package's manifest.
                ZipInputStream(file.inputStream()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        // The base.apk may sit at the bundle's top or inside a folder.
                        if (entry.name == "base.apk" || entry.name.endsWith("/base.apk")) {
                            base.outputStream().use { zip.copyTo(it, 8192) }
                            break
                        }
                        entry = zip.nextEntry
                    }
                }
                // A bundle without a base.apk gives null.
                if (!base.exists()) return null
                path = base.absolutePath
                packageInfo = pm.getPackageArchiveInfo(path, 0) ?: return null
            }
            // The archive's resources (label, icon) are read through these paths.
            packageInfo.applicationInfo?.sourceDir = path
            packageInfo.applicationInfo?.publicSourceDir = path
            return read(pm, packageInfo)
        } catch (e: Exception) {
            // Any failure in copying or parsing is reported and gives null.
            ErrorReporter.report(e.toString())
            return null
        } finally {
            // Both files go whether or not the read succeeded; deleting a file never made just
            // returns false.
            file.delete()
            base.delete()
        }
    }
}
