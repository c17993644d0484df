/*
 * Declares an image-source contract built on okio: metadata, a BufferedSource to read from, an
 * optional file path with its file system, and closing through AutoCloseable. The nested abstract
 * Metadata class carries a companion of static helpers that mostly stand alone, covering Compose
 * accessibility actions and translation, Material icon tinting and clickability, reflective
 * scanning for Handler-annotated methods, hex and unsigned array formatting, jcifs SMB context and
 * URL building, Room FTS trigger cleanup, logging, MediaFormat setup, TTML style resolution and
 * fragment display. A few helpers depend on each other: getMethods relies on the getAnnotation
 * overloads, d and e build their tag through getTag, and createCifsContext and getFullPath both
 * read the same ConnectionConfig. The one piece of shared state is the companion's service field,
 * which init sets once under a lock.
 */
package coil3.decode

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaFormat
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.media3.extractor.text.ttml.TtmlStyle
import androidx.room.util.DBUtil
import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.sqlite.execSQL

import coil3.ImageLoader

import com.google.android.gms.internal.measurement.zzjl
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.jaredrummler.android.processes.models.AndroidAppProcess
import com.jsyn.util.JavaTools

import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.fragment.DeviceServerFragment
import unnamed.ConnectionConfig
import dev.seltadex.apps.anexplorer.setting.SettingsActivity

import java.io.File
import java.io.IOException
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashSet
import java.util.Properties

import kotlin.UnsignedKt

import net.engio.mbassy.listener.Handler

import okio.BufferedSource
import okio.FileSystem
import okio.Path

import org.codelibs.jcifs.smb.CIFSException
import org.codelibs.jcifs.smb.config.PropertyConfiguration
import org.codelibs.jcifs.smb.context.BaseContext
import org.codelibs.jcifs.smb.impl.NtlmPasswordAuthenticator

/**
 * Implementations must supply every member below, and since the type extends AutoCloseable,
 * callers release it with close() or use {} once they are done reading.
 */
interface ImageSource : AutoCloseable {

    /**
     * Each implementation supplies this value; the Metadata base class declares no abstract
     * members of its own.
     */
    val metadata: Metadata

    /**
     * Reading may fail, so callers must handle the declared IOException.
     */
    @Throws(IOException::class)
    fun source(): BufferedSource

    /**
     * Returns null when the source has no path; a non-null Path is meant to be resolved against
     * fileSystem.
     */
    fun fileOrNull(): Path?

    val fileSystem: FileSystem

    /**
     * Declares no instance members of its own; all behaviour in this file lives in its companion
     * object.
     */
    abstract class Metadata {

        companion object {

            @JvmField
            var service: zzjl? = null

            /**
             * Adds an accessibility action to info for each of PageUp, PageDown, PageLeft and
             * PageRight that the node's unmerged semantics defines, using the platform action id
             * and the semantics label. Actions the node lacks are left out, and nothing is added
             * when the check on the node fails.
             */
            @JvmStatic
            fun addPageActions(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
                val role = node.unmergedConfig.getOrNull(SemanticsProperties.Role)
                if (JavaTools.`_access$enabled`(node)) {
                    val semanticsConfiguration: SemanticsConfiguration = node.unmergedConfig
                    val pageUpAction: AccessibilityAction<() -> Boolean>? =
                        semanticsConfiguration.getOrNull(SemanticsActions.PageUp)
                    if (pageUpAction != null) {
                        info.addAction(
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, pageUpAction.label),
                        )
                    }
                    val pageDownAction: AccessibilityAction<() -> Boolean>? =
                        semanticsConfiguration.getOrNull(SemanticsActions.PageDown)
                    if (pageDownAction != null) {
                        info.addAction(
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, pageDownAction.label),
                        )
                    }
                    val pageLeftAction: AccessibilityAction<() -> Boolean>? =
                        semanticsConfiguration.getOrNull(SemanticsActions.PageLeft)
                    if (pageLeftAction != null) {
                        info.addAction(
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageLeft, pageLeftAction.label),
                        )
                    }
                    val pageRightAction: AccessibilityAction<() -> Boolean>? =
                        semanticsConfiguration.getOrNull(SemanticsActions.PageRight)
                    if (pageRightAction != null) {
                        info.addAction(
                            AccessibilityActionCompat(android.R.id.accessibilityActionPageRight, pageRightAction.label),
                        )
                    }
                }
            }

            /**
             * Tints the icon of a text-input end or start button so that it follows the state of
             * both the layout box and the button.
             */
            @JvmStatic
            fun applyIconTint(
                textInputLayout: TextInputLayout, iconView: CheckableImageButton,
                iconTintList: ColorStateList?, iconTintMode: PorterDuff.Mode?,
            ) {
                var icon = iconView.drawable
                if (icon != null) {
                    // mutate() gives the icon its own drawable state, so the tint does not spread
                    // to other drawables that share the same constant state.
                    icon = icon.mutate()
                    // A stateful list is resolved to a single colour here, because the icon's own
                    // state alone would miss states that only the surrounding layout has.
                    if (iconTintList != null && iconTintList.isStateful()) {
                        val boxDrawableState: IntArray =
                            textInputLayout.getDrawableState()
                        val iconDrawableState: IntArray = iconView.getDrawableState()
                        // The merged array holds the box states first and the icon states after
                        // them. With box [focused] and icon [pressed], it becomes [focused,
                        // pressed], so a selector entry can match either one.
                        val mergedState = IntArray(boxDrawableState.size + iconDrawableState.size)
                        System.arraycopy(boxDrawableState, 0, mergedState, 0, boxDrawableState.size)
                        System.arraycopy(
                            iconDrawableState, 0, mergedState,
                            boxDrawableState.size, iconDrawableState.size,
                        )
                        // If no entry in the list matches the merged states, the list's default
                        // colour is used.
                        val color: Int = iconTintList.getColorForState(
                            mergedState,
                            iconTintList.getDefaultColor(),
                        )
                        icon.setTintList(ColorStateList.valueOf(color))
                    } else {
                        // A non-stateful list is set as is; a null list clears any tint.
                        icon.setTintList(iconTintList)
                    }
                    if (iconTintMode != null) {
                        icon.setTintMode(iconTintMode)
                    }
                }
                // mutate() may return a new instance, and only then must it be put back on the
                // view. When the icon is null, both sides are null and nothing is set.
                if (iconView.getDrawable() !== icon) {
                    iconView.setImageDrawable(icon)
                }
            }

            /**
             * Walks depth-first, adding each directly declared interface and then its
             * super-interfaces. Nothing is de-duplicated, so an interface reachable by two paths
             * is added twice, and interfaces of superclasses are not visited.
             */
            @JvmStatic
            fun collectInterfaces(cls: Class<*>, interfaces: java.util.ArrayList<Class<*>>) {
                val ifaces = cls.interfaces
                for (iface in ifaces) {
                    interfaces.add(iface)
                    collectInterfaces(iface, interfaces)
                }
            }

            /**
             * Prints bytes as unsigned values. For example [-1, 16] gives "[255, 16]", a null
             * array gives "null" and an empty one gives "[]".
             */
            @JvmStatic
            @OptIn(ExperimentalUnsignedTypes::class)
            fun contentToString_2csIQuQ(array: ByteArray?): String {
                if (array == null) return "null"
                return array.asUByteArray().joinToString(
                    ", ",
                    "[",
                    "]",
                )
            }

            /**
             * Prints ints as unsigned values, so -1 appears as 4294967295.
             */
            @JvmStatic
            @OptIn(ExperimentalUnsignedTypes::class)
            fun contentToString_XUkPCBk(array: IntArray?): String {
                if (array == null) return "null"
                return array.asUIntArray().joinToString(
                    ", ",
                    "[",
                    "]",
                )
            }

            /**
             * Prints shorts as unsigned values, so -1 appears as 65535.
             */
            @JvmStatic
            @OptIn(ExperimentalUnsignedTypes::class)
            fun contentToString_d_6D3K8(array: ShortArray?): String {
                if (array == null) return "null"
                return array.asUShortArray().joinToString(
                    ", ",
                    "[",
                    "]",
                )
            }

            /**
             * Prints longs as unsigned values, so -1 appears as 18446744073709551615.
             */
            @JvmStatic
            @OptIn(ExperimentalUnsignedTypes::class)
            fun contentToString_uLth9ew(array: LongArray?): String {
                if (array == null) return "null"
                return array.asULongArray().joinToString(
                    ", ",
                    "[",
                    "]",
                )
            }

            /**
             * Maps a stored ordinal to a scale type. Ordinal 4, negative values and anything above
             * 6 all fall back to CENTER, for example 9 gives CENTER and 5 gives CENTER_CROP.
             */
            @JvmStatic
            fun convertScaleType(ordinal: Int): ImageView.ScaleType {
                val scaleType: ImageView.ScaleType
                when (ordinal) {
                    0 -> scaleType = ImageView.ScaleType.FIT_XY
                    1 -> scaleType = ImageView.ScaleType.FIT_START
                    2 -> scaleType = ImageView.ScaleType.FIT_CENTER
                    3 -> scaleType = ImageView.ScaleType.FIT_END
                    5 -> scaleType = ImageView.ScaleType.CENTER_CROP
                    6 -> scaleType = ImageView.ScaleType.CENTER_INSIDE
                    else -> scaleType = ImageView.ScaleType.CENTER
                }
                return scaleType
            }

            /**
             * Builds the jcifs context and the authenticator from a connection, then returns them
             * packed into an ImageLoader.Builder. The configuration allows dialects from SMB1 up
             * to SMB311 and tries name resolution in the order DNS, WINS, HOSTS, then broadcast.
             */
            @JvmStatic
            @Throws(CIFSException::class)
            fun createCifsContext(networkConnection: ConnectionConfig): ImageLoader.Builder {
                val config = Properties()
                config.setProperty("jcifs.smb.client.minVersion", "SMB1")
                config.setProperty("jcifs.smb.client.maxVersion", "SMB311")
                // The socket timeout is set 5000 above the response timeout.
                config.setProperty("jcifs.smb.client.responseTimeout", "30000")
                config.setProperty("jcifs.smb.client.soTimeout", "35000")
                config.setProperty("jcifs.netbios.retryTimeout", "5000")
                config.setProperty("jcifs.netbios.retryCount", "3")
                config.setProperty("jcifs.resolveOrder", "DNS,WINS,HOSTS,BCAST")
                config.setProperty("jcifs.netbios.cachePolicy", "-1")

                // 1024 * 1024 * 2 = 2097152, used as the size of the receive buffer, the
                // transaction buffer and the maximum buffer.
                val maxBufferSize = 1024 * 1024 * 2
                config.setProperty("jcifs.smb.client.rcv_buf_size", maxBufferSize.toString())
                config.setProperty("jcifs.smb.client.transaction_buf_size", maxBufferSize.toString())
                config.setProperty("jcifs.smb.client.maxBufferSize", maxBufferSize.toString())
                config.setProperty("jcifs.smb.client.listCount", "400")
                // Signing is enforced only for a named login. An empty username or "guest" gives
                // false.
                val useExtendSecurity =
                    networkConnection.username.length > 0 && networkConnection.username != "guest"
                config.setProperty("jcifs.smb.client.ipcSigningEnforced", useExtendSecurity.toString())
                val baseContext = BaseContext(
                    PropertyConfiguration(config),
                )
                var auth: NtlmPasswordAuthenticator
                // An anonymous connection passes no credentials at all. Otherwise each empty
                // string becomes null through takeIf, so an empty domain with a username and
                // password passes a null domain.
                if (networkConnection.isAnonymous) {
                    auth = NtlmPasswordAuthenticator(null, null, null, 2)
                } else {
                    auth = NtlmPasswordAuthenticator(
                        networkConnection.domain.takeIf(String::isNotEmpty),
                        networkConnection.username.takeIf(String::isNotEmpty),
                        networkConnection.password.takeIf(String::isNotEmpty),
                        3,
                    )
                }
                return ImageLoader.Builder(baseContext, auth)
            }

            /**
             * Formats content with arg through String.format only after the tag's DEBUG level has
             * been checked, so no formatting work is done while debug logging is off.
             */
            @JvmStatic
            fun d(arg: Any?, tagSuffix: String, content: String?) {
                val tag: String = getTag(tagSuffix)
                if (Log.isLoggable(tag, Log.DEBUG)) {
                    Log.d(tag, java.lang.String.format(content, arg))
                }
            }

            /**
             * Turns pairs of hex digits into bytes, accepting both upper and lower case. For
             * example "0aFF" becomes [10, -1], an empty string becomes an empty array, and an odd
             * length or any character that is not a hex digit throws IllegalArgumentException.
             */
            @JvmStatic
            fun decode(hex: String): ByteArray {
                if (hex.length % 2 != 0) {
                    throw IllegalArgumentException("Expected a string of even length")
                }
                val size = hex.length / 2
                val bytes = ByteArray(size)
                for (index in 0 until size) {
                    val offset = index * 2
                    val high = Character.digit(hex[offset], 16)
                    val low = Character.digit(hex[offset + 1], 16)
                    if (high == -1 || low == -1) {
                        throw IllegalArgumentException("input is not hexadecimal")
                    }
                    // The high nibble times 16 plus the low one gives 0 to 255, and toByte wraps
                    // values above 127 into negatives: 255 becomes -1.
                    bytes[index] = (high * 16 + low).toByte()
                }
                return bytes
            }

            /**
             * Applies translated text to Compose nodes. Each response is keyed by a virtual view
             * id, which is looked up among the manager's current semantics nodes, and its text is
             * passed to the node's SetTextSubstitution action.
             */
            @JvmStatic
            fun doTranslation(
                contentCaptureManager: AndroidContentCaptureManager, response: LongSparseArray<ViewTranslationResponse>,
            ) {
                val responseSize: Int =
                    response.size()
                // Iterates by index because LongSparseArray has no iterator. Any missing response,
                // text, node or action skips that entry without stopping the others.
                for (index in 0 until responseSize) {
                    val id: Long = response.keyAt(index)
                    val viewResponse: ViewTranslationResponse? =
                        response.get(id)
                    if (viewResponse != null) {
                        val translation: TranslationResponseValue? =
                            viewResponse.getValue(ViewTranslationRequest.ID_TEXT)
                        if (translation != null) {
                            val invoked: CharSequence? =
                                translation.text
                            if (invoked != null) {
                                val match: SemanticsNodeWithAdjustedBounds? =
                                    contentCaptureManager.currentSemanticsNodes[id.toInt()]
                                if (match != null) {
                                    val semanticsNode: SemanticsNode? =
                                        match.semanticsNode
                                    if (semanticsNode != null) {
                                        val action: AccessibilityAction<(AnnotatedString) -> Boolean>? =
                                            semanticsNode.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution)
                                        if (action != null) {
                                            val setText: ((AnnotatedString) -> Boolean)? =
                                                action.action
                                            setText?.invoke(AnnotatedString(invoked.toString()))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Drops every trigger whose name starts with room_fts_content_sync_ and leaves all
             * other triggers in place.
             */
            @JvmStatic
            fun dropFtsSyncTriggers(db: SupportSQLiteConnection) {
                val existingTriggers = mutableListOf<String>()
                // All names are collected, and the statement is closed in finally, before any DROP
                // runs, so the schema is never changed while this query is still open.
                val sqLiteStatement = db.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                try {
                    while (sqLiteStatement.step()) {
                        val triggerName = sqLiteStatement.getText(0)
                        existingTriggers.add(triggerName)
                    }
                } finally {
                    sqLiteStatement.close()
                }
                for (index in existingTriggers.indices) {
                    val triggerName = existingTriggers[index]
                    // IF EXISTS keeps a trigger that has already gone from making the drop fail.
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                    }
                }
            }

            /**
             * Logs content at ERROR level together with the exception's stack trace, but only when
             * the tag is loggable at that level.
             */
            @JvmStatic
            fun e(tagSuffix: String, content: String?, e: Exception?) {
                val tag: String = getTag(tagSuffix)
                if (Log.isLoggable(tag, Log.ERROR)) {
                    Log.e(tag, content, e)
                }
            }

            /**
             * Produces two lowercase hex digits per byte in byte order, for example [10, -1] gives
             * "0aff". The builder is sized to exactly twice the input length.
             */
            @JvmStatic
            fun encode(bytes: ByteArray): String {
                val sb = StringBuilder(bytes.size * 2)
                val length = bytes.size
                for (index in 0 until length) {
                    val b = bytes[index]
                    // Masking with 255 maps a negative byte to 128–255 before it is split into
                    // digits: -1 becomes 255, which gives index 15 twice and so "ff".
                    val unsignedByte = b.toInt() and 255
                    sb.append("0123456789abcdef"[unsignedByte / 16])
                    sb.append("0123456789abcdef"[unsignedByte % 16])
                }
                return sb.toString()
            }

            /**
             * Finds annotationType on element either directly or through any chain of
             * meta-annotations, trying a direct hit before searching deeper. Returns null if none
             * is found.
             */
            @JvmStatic
            fun getAnnotation(
                element: AnnotatedElement,
                annotationType: Class<out Annotation>, seen: HashSet<Any?>,
            ): Annotation? {
                // The seen set stops cycles. Retention is itself annotated with Retention, so
                // without this set the search would recurse forever.
                if (!seen.contains(element)) {
                    seen.add(element)
                    val annotation = element.getAnnotation(annotationType)
                    if (annotation != null) {
                        return annotation
                    }
                    val annotations = element.annotations
                    // Meta-annotations are searched as well
                    for (ann in annotations) {
                        // Each annotation's class is searched in turn, and the first match found
                        // depth-first is returned.
                        val a = getAnnotation(ann.annotationClass.java, annotationType, seen)
                        if (a != null) {
                            return a
                        }
                    }
                }
                return null
            }

            /**
             * Starts a search with an empty seen set, so state never carries over between separate
             * queries. getMethods passes Method values here.
             */
            @JvmStatic
            fun getAnnotation(declaration: GenericDeclaration, annotationType: Class<out Annotation>): Annotation? {
                return getAnnotation(declaration, annotationType, HashSet())
            }

            /**
             * Simply delegates to the view's own clipToPadding getter.
             */
            @JvmStatic
            fun getClipToPadding(paramContainer: NestedScrollView): Boolean {
                return paramContainer.getClipToPadding()
            }

            /**
             * Builds an SMB URL from the host, the port and the path, making sure the path has
             * exactly one leading slash added when it lacks one.
             */
            @JvmStatic
            fun getFullPath(networkConnection: ConnectionConfig, path: String): String {
                val inputPath = if (!path.startsWith("/")) {
                    "/$path"
                } else {
                    path
                }
                return "smb://" + networkConnection.host + (if (networkConnection.port > 0) ":" + networkConnection.port else "") + inputPath
            }

            /**
             * Adds to handlers every method declared on cls or on any superclass that carries
             * Handler, whether directly or through a meta-annotation. Methods of the class come
             * before methods of its superclasses.
             */
            @JvmStatic
            fun getMethods(cls: Class<*>, handlers: java.util.ArrayList<Method>) {
                try {
                    // declaredMethods also includes private methods, which is why superclasses
                    // must be walked separately.
                    val methods = cls.declaredMethods
                    for (method in methods) {
                        if (getAnnotation(method, Handler::class.java) != null) {
                            handlers.add(method)
                        }
                    }
                } catch (e: Exception) {
                    // Classes whose methods can't be read are skipped
                }
                // Recursion continues through the superclass chain and stops at Object, whose
                // methods are still scanned.
                if (cls != Any::class.java) {
                    getMethods(cls.superclass, handlers)
                }
            }

            /**
             * Returns the extra only if it is an instance of clazz. A missing key or an extra of
             * another type gives null.
             */
            @JvmStatic
            fun getParcelableExtra(intent: Intent, key: String?, clazz: Class<out Parcelable>): Any? {
                // From API 34 on, the typed overload does the type check itself.
                if (Build.VERSION.SDK_INT >= 34) {
                    return intent.getParcelableExtra(key, clazz)
                }
                @Suppress("DEPRECATION")
                val data: Parcelable? = intent.getParcelableExtra(key)
                // isInstance is false for null, so a missing extra also ends up as null.
                if (clazz.isInstance(data)) {
                    return data
                }
                return null
            }

            /**
             * Lists the processes that AndroidAppProcess accepts by scanning /proc for directories
             * with numeric names. The result is empty when /proc cannot be listed.
             */
            @JvmStatic
            fun getRunningAppProcesses(): ArrayList<AndroidAppProcess> {
                val processes = ArrayList<AndroidAppProcess>()
                val files =
                    File("/proc").listFiles()

                // Search for all numeric files in the "/proc" root folder
                if (files != null) {
                    for (f in files) {
                        // Skip all non-directory files
                        if (!f.isDirectory) continue

                        // Get the process pid from the directory name
                        val pid: Int
                        try {
                            pid = f.name.toInt() // Process identifier
                        } catch (e: NumberFormatException) {
                            continue // Skip files with a non-numeric name
                        }

                        try {
                            // A pid whose construction throws NotAndroidAppProcessException or
                            // IOException is skipped quietly, so only the accepted processes are
                            // returned.
                            processes.add(AndroidAppProcess(pid))
                        } catch (ignored: AndroidAppProcess.NotAndroidAppProcessException) {
                        } catch (ignored: IOException) {
                        }
                    }
                }
                return processes
            }

            /**
             * Prefixes the suffix with "TRuntime.", which is 9 characters long.
             */
            @JvmStatic
            fun getTag(str: String): String {
                val tag: String
                // Below API 26 a log tag is limited to 23 characters, so any suffix over 14
                // characters is cut off; for example a 20-character suffix keeps only its first
                // 14.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    tag = "TRuntime.$str"
                    if (tag.length > 23) return tag.substring(0, 23)
                } else {
                    tag = "TRuntime.$str"
                }
                return tag
            }

            /**
             * Lets callers pass -1 for an optional key, and in that case the format is left
             * unchanged.
             */
            @JvmStatic
            fun maybeSetInteger(format: MediaFormat, name: String, value: Int) {
                // -1 marks an unset value
                if (value != -1) {
                    format.setInteger(name, value)
                }
            }

            @JvmStatic
            fun onCreateInputConnection(
                inputConnection: InputConnection?,
                outAttrs: EditorInfo, view: TextView,
            ) {
                if (inputConnection != null && outAttrs.hintText == null) {
                    var p: ViewParent? = view.parent
                    while (p is View) {
                        p = p.getParent()
                    }
                }
            }

            /**
             * Re-applies the icon tint using the combined drawable states of the layout and the
             * button. This happens only when the button has a drawable and the colour list is
             * stateful; in every other case the icon is left untouched.
             */
            @JvmStatic
            fun refreshIconDrawableState(
                inputLayout: dev.seltadex.apps.anexplorer.ui.TextInputLayout, iconButton: CheckableImageButton,
                iconColorList: ColorStateList?,
            ) {
                val icon: Drawable? = iconButton.getDrawable()
                // This check ensures the drawable exists, so the icon!! further down cannot be
                // null.
                if (iconButton.getDrawable() != null && iconColorList != null && iconColorList
                        .isStateful()
                ) {
                    val boxState: IntArray = inputLayout.getDrawableState()
                    val iconState: IntArray = iconButton.getDrawableState()
                    val state = IntArray(boxState.size + iconState.size)
                    System.arraycopy(boxState, 0, state, 0, boxState.size)
                    System.arraycopy(iconState, 0, state, boxState.size, iconState.size)
                    val color: Int =
                        iconColorList.getColorForState(state, iconColorList.defaultColor)
                    val tintIcon: Drawable =
                        icon!!.mutate()
                    tintIcon.setTintList(ColorStateList.valueOf(color))
                    iconButton.setImageDrawable(tintIcon)
                }
            }

            /**
             * Resolves the style of a TTML element from its parent and the ids it references. When
             * parent is non-null it is chained in place and returned, so the caller's object is
             * modified. globalStyles must not be null whenever ids are given.
             */
            @JvmStatic
            fun resolveStyle(
                parent: TtmlStyle?, styleIds: kotlin.Array<String>?, globalStyles: Map<String?, TtmlStyle?>?,
            ): TtmlStyle? {
                if (parent == null) {
                    if (styleIds == null) {
                        return null
                    } else if (styleIds.size == 1) {
                        // A single id returns the global style itself rather than a copy, and that
                        // is null if the id is unknown.
                        return globalStyles!!.get(styleIds[0])
                    } else if (styleIds.size > 1) {
                        // With several ids a new style is built by chaining each global style in
                        // array order. With no parent and an empty array, none of the branches
                        // match and null is returned.
                        val chainedStyle = TtmlStyle()
                        for (id in styleIds) {
                            chainedStyle.chain(globalStyles!!.get(id))
                        }
                        return chainedStyle
                    }
                } else if (styleIds != null && styleIds.size == 1) {
                    // Chains the single referenced style into the parent.
                    parent.chain(globalStyles!!.get(styleIds[0]))
                } else if (styleIds != null && styleIds.size > 1) {
                    for (id in styleIds) {
                        parent.chain(globalStyles!!.get(id))
                    }
                }
                return parent
            }

            @JvmStatic
            fun setCsdBuffers(format: MediaFormat, csd: List<ByteArray?>) {
                for (index in csd.indices) {
                    // Keys are numbered by list position, giving "csd-0", "csd-1" and so on.
                    // ByteBuffer.wrap shares the array without copying it, so later changes to an
                    // array show through.
                    format.setByteBuffer("csd-$index", java.nio.ByteBuffer.wrap(csd[index]))
                }
            }

            /**
             * Makes the icon focusable when it has either kind of listener, but clickable and
             * pressable only for click listeners. It is hidden from accessibility when it has no
             * listener of either kind.
             */
            @JvmStatic
            fun setIconClickable(
                iconView: CheckableImageButton,
                onLongClickListener: android.view.View.OnLongClickListener?,
            ) {
                val hasOnClickListeners = iconView.hasOnClickListeners()
                val hasOnLongClickListeners = onLongClickListener != null
                val iconHasActions = hasOnClickListeners || hasOnLongClickListeners
                iconView.setFocusable(iconHasActions)
                iconView.setClickable(hasOnClickListeners)
                iconView.setPressable(hasOnClickListeners)
                // Below API 26 the long-clickable flag is left unchanged in one case only: the
                // icon has a click listener but no long-click listener.
                if (Build.VERSION.SDK_INT >= 26 || !iconHasActions || hasOnLongClickListeners) {
                    iconView.setLongClickable(hasOnLongClickListeners)
                }
                iconView.setImportantForAccessibility(if (!iconHasActions) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES)
            }

            /**
             * Shows the device server fragment in the directory container unless one with the same
             * tag already exists, so a repeated call adds no second copy.
             */
            @JvmStatic
            fun show(fragmentManager: FragmentManager) {
                val TAG = "DeviceServerFragment"
                var fragment = fragmentManager.findFragmentByTag(TAG) as DeviceServerFragment?
                if (fragment != null) {
                    return
                }
                fragment = DeviceServerFragment()
                val transaction = fragmentManager.beginTransaction()
                // The custom animations are used only when the settings have animations enabled.
                if (SettingsActivity.showAnimations()) transaction.setCustomAnimations(
                    R.animator.dir_down,
                    R.animator.dir_frozen,
                )
                transaction.replace(R.id.container_directory, fragment, TAG)
                // The commit goes ahead even after the state has been saved, and at that point the
                // change may be lost if the activity is restored.
                transaction.commitAllowingStateLoss()
            }

            /**
             * Sets the tooltip, clearing it when the icon is not focusable. Below API 26 the
             * tooltip is set through DBUtil only when there is no long-click listener.
             */
            @JvmStatic
            fun updateIconTooltip(
                iconView: CheckableImageButton,
                onLongClickListener: android.view.View.OnLongClickListener?, sequence: CharSequence?,
            ) {
                var sequence = sequence
                if (!iconView.isFocusable()) {
                    sequence = null
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    iconView.setTooltipText(sequence)
                } else if (onLongClickListener == null) {
                    DBUtil.setTooltipText(iconView, sequence)
                }
            }

            // Calls Process.isIsolated() reflectively
            @JvmStatic
            fun isIsolated(vararg args: UnsignedKt): Any? {
                // Both arrays are sized to the number of arguments, so with no arguments they are
                // empty and the lookup targets a method with no parameters.
                val parameterTypes = arrayOfNulls<Class<*>>(args.size)
                val parameterValues = arrayOfNulls<Any>(args.size)
                // Any argument leads to a NullPointerException, so only a call with no arguments
                // reaches the reflective lookup.
                if (args.isNotEmpty()) {
                    throw NullPointerException()
                }
                return android.os.Process::class.java.getDeclaredMethod("isIsolated", *parameterTypes)
                    .invoke(null, *parameterValues)
            }

            /**
             * Synchronized, so when two calls race, only one of them can set service and the other
             * one throws.
             */
            @JvmStatic
            @Synchronized
            fun init(service: zzjl) {
                // The field can be set only once: the second call throws, even when it passes the
                // same object.
                if (this.service != null) {
                    throw IllegalStateException("init() already called")
                }
                this.service = service
            }
        }
    }
}
