/*
 * Serves as one callback object for several unrelated interfaces; classId records which role an
 * instance plays and target holds the object that role works on. Most methods cast target to the
 * type their role expects, so calling a method on an instance built for another role fails with
 * ClassCastException. The constructors that take only a classId pick target through initialTarget,
 * while the zzi constructor assembles a chain of providers through buildTarget. No other state is
 * kept, so instances share nothing except what their targets share.
 */
package com.google.crypto.tink

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.util.SparseBooleanArray
import android.view.View

import androidx.media3.common.util.`ListenerSet$$ExternalSyntheticLambda1`
import androidx.media3.common.util.NetworkTypeObserver
import androidx.room.TransactorKt
import androidx.work.Data

import coil3.ImageLoader

import com.google.android.gms.internal.ads.zzfa
import com.google.android.gms.tasks.zzaa
import com.google.android.gms.tasks.zzb
import com.google.android.gms.tasks.zzs
import com.google.android.play.core.appupdate.internal.zzad
import com.google.android.play.core.appupdate.internal.zzaf
import com.google.android.play.core.appupdate.zzc
import com.google.android.play.core.appupdate.zzi
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.internal.zzbx
import com.google.android.play.core.splitinstall.internal.zzcb
import com.google.android.play.core.splitinstall.testing.zzr
import com.google.android.play.core.splitinstall.zza
import com.google.android.play.core.splitinstall.zzac
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.common.`CrashlyticsController$2`
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.sessions.SessionsActivityLifecycleCallbacks
import com.google.firebase.sessions.SharedSessionRepositoryImpl
import com.google.firebase.sessions.dagger.internal.Factory
import com.google.firebase.sessions.dagger.internal.Provider
import com.jcraft.jsch.Packet
import com.koushikdutta.async.DataEmitter
import com.koushikdutta.async.PushParser
import com.koushikdutta.async.http.filter.GZIPInputFilter
import com.koushikdutta.async.http.server.HttpServerRequestCallback

import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.common.RecyclerCommonFragment
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment
import dev.seltadex.apps.anexplorer.misc.AdManager
import dev.seltadex.apps.anexplorer.misc.IconUtils
import dev.seltadex.apps.anexplorer.model.DocumentInfo

import fi.iki.elonen.NanoHTTPD

import java.io.File
import java.io.IOException
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import java.util.regex.Matcher

/**
 * Shared implementation of several callbacks; [classId] selects the behaviour
 * and [target] holds the object each behaviour works on.
 */
class KeyTemplate(@JvmField val classId: Int, @JvmField var target: Any?) :
    zzaf, zzr, zzcb, Factory<Any>, PushParser.ParseCallback<Any?>,
    RecyclerCommonFragment.RecyclerItemClickListener.OnItemClickListener {

    /**
     * Uses classId 4, and the target is the provider chain that buildTarget returns.
     */
    constructor(contextModule: zzi?) : this(4, buildTarget(contextModule))
    /**
     * Target comes from initialTarget, so classId decides what kind of object is stored.
     */
    constructor(classId: Int) : this(classId, initialTarget(classId))
    /**
     * The matcher is not kept; the request callback becomes the target under classId 14.
     */
    constructor(matcher: Matcher?, callback: HttpServerRequestCallback?) : this(14, callback)

    // The flag only selects this overload; the target stays unset.
    constructor(classId: Int, flag: Boolean) : this(classId, null)

    companion object {
        // Maps classId to a starting object: 7 gives the map used by putString, 11 an eight-slot
        // double array, 19 the list that clear() empties, 20 a concurrent map with initial
        // capacity 16, and any other id a zzb(0).
        private fun initialTarget(classId: Int): Any? {
            when (classId) {
                7 -> return HashMap<String, String>()
                11 -> return DoubleArray(8)
                19 -> {
                    // Makes sure the temp directory exists before the list of temp files is handed
                    // out.
                    val file = File(System.getProperty("java.io.tmpdir"))
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    return ArrayList<Any?>()
                }
                20 -> return ConcurrentHashMap<Any, Any>(16)
                else -> return zzb(0)
            }
        }

        // Order matters here because each provider wraps earlier ones: the holder comes first, the
        // packet needs the tasks provider, and the builder needs both the packet and
        // update-service providers.
        private fun buildTarget(contextModule: zzi?): Any? {
            val holder = zzb(3, contextModule)
            val tasksProvider = zzad.zzb(zzs(2, holder))
            val packetProvider = zzad.zzb(Packet(5, holder, tasksProvider, false))
            // A nested instance with classId 3, whose zza() later reads the context out of this
            // same holder.
            val updateServiceProvider = zzad.zzb(KeyTemplate(3, holder))
            val builderProvider = zzad.zzb(ImageLoader.Builder(packetProvider, updateServiceProvider, holder, 17))
            return zzad.zzb(zzaa(3, builderProvider))
        }
    }

    /**
     * Hands this instance itself to the Data builder.
     */
    fun build(): Data.Builder {
        return Data.Builder(this)
    }

    /**
     * Expects the classId 19 list; a failed delete or a non-TempFile element is caught and logged,
     * so the loop goes on and the list is still emptied afterwards.
     */
    fun clear() {
        val files = target as ArrayList<*>
        for (file in files) {
            try {
                (file as NanoHTTPD.TempFile).delete()
            } catch (e: Exception) {
                NanoHTTPD.LOG.log(Level.WARNING, "could not delete file ", e)
            }
        }
        files.clear()
    }

    /**
     * Asks the provider for the repository on every call, so each call returns a new callbacks
     * object.
     */
    override fun get(): Any {
        val repository = (target as Provider<*>).get() as SharedSessionRepositoryImpl
        return SessionsActivityLifecycleCallbacks(repository)
    }

    override fun onItemClick(view: View, position: Int) {
        val fragment = target as DirectoryFragment
        // A null adapter or null cursor leaves the click unhandled.
        val item: Cursor? = fragment.documentsAdapter?.getItem(position)
        if (item != null) {
            // The returned id is not used.
            DocumentInfo.getCursorString(item, "document_id")
            val mimeType = DocumentInfo.getCursorString(item, "mime_type")
            // Disabled documents are ignored, so no pick and no event follow.
            if (fragment.isDocumentEnabled(DocumentInfo.getCursorInt(item, "flags"), mimeType)) {
                val info = DocumentInfo.fromDirectoryCursor(item)
                (fragment.activity as DocumentsActivity).onDocumentPicked(info)
                val bundle = Bundle()
                val typeName = IconUtils.getTypeNameFromMimeType(info.mimeType)
                bundle.putString("file_type", typeName)
                // Directories log "browse" with the fragment's root and stop; files log "open_"
                // plus the type name, so a type name of image gives "open_image".
                if (info.isDirectory()) {
                    AdManager.logEvent("browse", fragment.root, bundle)
                    return
                }
                AdManager.logEvent(bundle, "open_$typeName")
            }
        }
    }

    // Long clicks are not handled.
    override fun onItemLongClick(view: View) {
    }

    /**
     * Position -1 means the view no longer maps to an item, so the click is dropped.
     */
    override fun onItemViewClick(view: View, position: Int) {
        val fragment = target as DirectoryFragment
        if (position != -1) {
            val choiceMode: Int? = fragment.documentsAdapter?.multiChoiceHelper?.zzi
            val id = view.id
            if (id == android.R.id.icon) {
                // A null or nonzero mode toggles the item: the new state is the opposite of its
                // flag in the adapter's SparseBooleanArray, and with no adapter it becomes
                // checked.
                if (choiceMode == null || choiceMode != 0) {
                    val helper = fragment.multiChoiceHelper
                    if (helper != null) {
                        val adapter = fragment.documentsAdapter
                        helper.setItemChecked(
                            position,
                            !(adapter != null
                                    && (adapter.multiChoiceHelper.zzc as SparseBooleanArray).get(position)),
                            true
                        )
                        return
                    }
                } else {
                    // In mode 0 the action mode is started first, then the item is checked.
                    val helper = fragment.multiChoiceHelper
                    helper?.startSupportActionModeIfNeeded()
                    val checkHelper = fragment.multiChoiceHelper
                    if (checkHelper != null) {
                        checkHelper.setItemChecked(position, true, true)
                        return
                    }
                }
            } else if (id == R.id.button_popup) {
                // Posting defers the popup until the view's queued work has run.
                view.post(`ListenerSet$$ExternalSyntheticLambda1`(fragment, view, position, 6))
            }
        }
    }

    /**
     * Locks the controller so that concurrent crashes are handled one at a time.
     */
    fun onUncaughtException(settingsProvider: zzfa?, thread: Thread, e: Throwable?) {
        val controller = target as CrashlyticsController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            // Level 3 is Log.DEBUG, so the message is built but logged only when debug logging is
            // on.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            TransactorKt.notifyCrashOccurred()
            val timestamp = System.currentTimeMillis()
            // The crash is recorded on the common worker with the timestamp taken above, and this
            // thread blocks until that work ends.
            val task = controller.crashlyticsWorkers.common.submitTask(
                `CrashlyticsController$2`(controller, timestamp, e, thread, settingsProvider)
            )
            try {
                Utils.awaitEvenIfOnMainThread(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (error: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", error)
            }
        }
    }

    override fun parsed(data: Any?) {
        // The bytes hold the checksum as a short that peekShort reads.
        val bytes = data as ByteArray
        val order = ByteOrder.LITTLE_ENDIAN
        val expectedCrc = GZIPInputFilter.peekShort(bytes)
        val observer = target as NetworkTypeObserver
        val filter = observer.lock as GZIPInputFilter
        // Only the low 16 bits of the running CRC are compared; a CRC value of 0x1234ABCD is
        // checked against 0xABCD.
        if (filter.crc.value.toInt().toShort() != expectedCrc) {
            // On mismatch the error is reported and the filter keeps its CRC and header flag
            // unchanged.
            filter.report(IOException("CRC mismatch"))
            return
        }
        // The CRC is reset and the header flag cleared before the emitter is handed over, so the
        // next member starts fresh.
        filter.crc.reset()
        filter.mNeedsHeader = false
        filter.setDataEmitter(observer.backgroundExecutor as DataEmitter)
    }

    /**
     * Expects the classId 7 map; a repeated key replaces its old value, and HashMap accepts null
     * keys and values.
     */
    @Suppress("UNCHECKED_CAST")
    fun putString(key: String?, value: String?) {
        (target as HashMap<String?, String?>).put(key, value)
    }

    override fun zza(state: zza?): zza {
        val request = target as SplitInstallRequest
        try {
            if (state != null) {
                val status = state.zzb
                // Only statuses 0, 5, 6 and 7 are accepted; any other status throws
                // SplitInstallException(-1).
                if (status != 0 && status != 5 && status != 6 && status != 7) {
                    throw SplitInstallException(-1)
                }
            }
            // The first value counts up from the previous state, so a previous zza of 4 gives 5,
            // and a null state gives 1.
            return zza.create(if (state != null) 1 + state.zza else 1, 1, 0, 0L, 0L, request.zza, ArrayList())
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw zzbx(
                "TunnelExceptions should always be unwrapped to deal with the checked exception underneath, this message should never be seen if TunnelException is used properly.",
                e
            )
        }
    }

    override fun zza(): Any? {
        when (classId) {
            // Role 3 builds a zzc from the context stored in the holder; every other role reads
            // zza from a zzac target.
            3 -> {
                val context: Context = ((target as zzb).zza as zzi).zza
                return zzc(context)
            }
            else -> return (target as zzac).zza
        }
    }
}
