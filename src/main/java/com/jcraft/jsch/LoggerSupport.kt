/*
 * Gathers standalone helpers: integer-code lookup tables for method names, archive names and
 * extensions, compression names, reason phrases and JSON token names; JSON number reading; running
 * an OkHttp engine call inside its own child job; hashing, string and resource-closing helpers;
 * and compare-and-set loops over atomic field updaters. The functions share no state; each works
 * only on its arguments or receiver. Method codes go both ways: valueOf and lookup turn a name
 * into a code, and toMethodName turns the code back. Most tables throw on codes outside their
 * range, but stringValueOf and toMethodName return the text "null".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jcraft.jsch

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

import androidx.appcompat.widget.TooltipPopup

import coil3.network.HttpException

import com.google.gson.internal.LazilyParsedNumber
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import com.google.protobuf.CodedOutputStream

import dev.seltadex.apps.anexplorer.fragment.RootsFragment.RootItem
import unnamed.RootInfo
import dev.seltadex.apps.anexplorer.provider.ExtraDocumentsProvider.RootMapping

import io.ktor.client.engine.CALL_COROUTINE
import io.ktor.client.engine.KtorCallContextElement
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.util.StringValues
import io.ktor.utils.io.InternalAPI

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.SafePublicationLazyImpl
import kotlin.UNINITIALIZED_VALUE
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext

import okhttp3.Request

fun StringValues.forEach(action: (name: String, values: List<String>) -> Unit) {
    // Calls the action once per name, passing that name's whole value list.
    for ((key, value) in entries()) action(key, value)
}

// Policy 1 reads a double, 2 a lazily parsed number, 3 a long or double, anything else a BigDecimal
@Throws(MalformedJsonException::class)
fun dispatchReadNumber(stringPool: Int, reader: JsonReader): Number {
    return when (stringPool) {
        1 -> reader.nextDouble()
        2 -> LazilyParsedNumber(reader.nextString())
        3 -> {
            val numberStr = reader.nextString()
            // A string with no dot is tried as a long first. For example, "12" gives Long 12,
            // "1.5" gives Double 1.5, and "1e5" fails toLong and becomes 100000.0.
            if (numberStr.indexOf('.') >= 0) {
                parseAsDouble(numberStr, reader)
            } else {
                try {
                    numberStr.toLong()
                } catch (_: NumberFormatException) {
                    // A value too large for a long, such as "99999999999999999999", ends up here
                    // and becomes 1.0E20.
                    parseAsDouble(numberStr, reader)
                }
            }
        }

        else -> {
            val numberStr = reader.nextString()
            try {
                Streams.parseBigDecimal(numberStr)
            } catch (e: NumberFormatException) {
                // Wraps the parse failure so the message carries the reader's previous path,
                // keeping the original exception as the cause.
                throw HttpException(19, "Cannot parse $numberStr; at path ${reader.previousPath}", e)
            }
        }
    }
}


// Returns 0 when the name is null or not a known method
fun lookup(name: String?): Int {
    // Unlike valueOf, a null name gives 0 instead of throwing, and an unknown name also gives 0
    // because the IllegalArgumentException is caught below. For example, "PATCH" gives 9 and "FOO"
    // gives 0.
    if (name == null) return 0
    return try {
        valueOf(name)
    } catch (_: IllegalArgumentException) {
        0
    }
}

@Throws(MalformedJsonException::class)
fun parseAsDouble(numberStr: String, reader: JsonReader): Double {
    try {
        val d = numberStr.toDouble()
        // Strings such as "NaN" or "Infinity" parse without error, so they must be rejected
        // explicitly here unless the reader is lenient.
        if ((d.isInfinite() || d.isNaN()) && !reader.isLenient) {
            // This exception is not a NumberFormatException, so the catch below does not wrap it.
            throw MalformedJsonException("JSON forbids NaN and infinities: $d; at path ${reader.previousPath}")
        }
        return d
    } catch (e: NumberFormatException) {
        throw HttpException(19, "Cannot parse $numberStr; at path ${reader.previousPath}", e)
    }
}


@OptIn(InternalCoroutinesApi::class, InternalAPI::class)
suspend fun executeWithinCallContext(
    engine: OkHttpEngine,
    requestData: TooltipPopup
): Any? {
    // The call job is a child of the engine's job, so cancelling the engine also cancels the call.
    val callJob = Job(engine.coroutineContext[Job])
    val callContext = engine.coroutineContext + callJob + CALL_COROUTINE

    // Ties the call job to the caller's job
    val userJob = currentCoroutineContext()[Job]
    if (userJob != null) {
        // With onCancelling the handler fires as soon as the caller's job starts cancelling, and
        // with invokeImmediately it fires at once if that job is already cancelling. A null cause
        // means normal completion, which leaves the call running.
        val cleanupHandler = userJob.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            if (cause != null) callJob.cancel()
        }
        // Removes the handler from the caller's job once the call finishes, so the caller's job
        // holds no reference to a finished call.
        callJob.invokeOnCompletion { cleanupHandler.dispose() }
    }

    // Runs in the engine's scope with the call context, and the element exposes that context to
    // code inside the call. await passes on the call's result or its failure.
    return engine.async(callContext + KtorCallContextElement(callContext)) {
        engine.execute(requestData)
    }.await()
}

fun valueOf(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Codes 1 to 16 match toMethodName exactly, so a known name round-trips. Any other name throws
    // IllegalArgumentException.
    return when (name) {
        "GET" -> 1
        "PUT" -> 2
        "POST" -> 3
        "DELETE" -> 4
        "HEAD" -> 5
        "OPTIONS" -> 6
        "TRACE" -> 7

        "CONNECT" -> 8
        "PATCH" -> 9
        "PROPFIND" -> 10
        "PROPPATCH" -> 11
        "MKCOL" -> 12
        "MOVE" -> 13
        "COPY" -> 14
        "LOCK" -> 15
        "UNLOCK" -> 16
        else -> throw IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.$name")
    }
}

fun getName(type: Int): String =
    when (type) {
        1 -> "ar"
        2 -> "cpio"
        3 -> "dump"
        4 -> "jar"
        5 -> "7z"
        6 -> "tar"
        // Codes 7 through 11 all share the name "zip", even though getDefaultFileExtension gives
        // each of them its own extension. For example, code 8 is named "zip" but has the extension
        // ".apks".
        7, 8, 9, 10, 11 -> "zip"
        else -> throw NullPointerException()
    }

fun getDefaultFileExtension(type: Int): String =
    when (type) {
        1 -> ".ar"
        2 -> ".cpio"
        3 -> ".dump"
        4 -> ".jar"
        5 -> ".7z"
        6 -> ".tar"
        7 -> ".zip"
        8 -> ".apks"
        9 -> ".apkm"
        10 -> ".xapk"
        11 -> ".apk+"
        else -> throw NullPointerException()
    }

fun compressionName(type: Int): String =
    when (type) {
        1 -> "bzip2"
        2 -> "gz"
        3 -> "xz"
        4 -> "pack200"
        else -> throw NullPointerException()
    }

/**
 * Returns the code unchanged as a Long for 1 to 64; 0, negatives and anything above 64 throw
 * NullPointerException.
 */
fun getValue(type: Int): Long =
    when (type) {
        1 -> 1L
        2 -> 2L
        3 -> 3L
        4 -> 4L
        5 -> 5L
        6 -> 6L
        7 -> 7L
        8 -> 8L
        9 -> 9L
        10 -> 10L
        11 -> 11L
        12 -> 12L
        13 -> 13L
        14 -> 14L
        15 -> 15L
        16 -> 16L
        17 -> 17L
        18 -> 18L
        19 -> 19L
        20 -> 20L
        21 -> 21L
        22 -> 22L
        23 -> 23L
        24 -> 24L
        25 -> 25L
        26 -> 26L
        27 -> 27L
        28 -> 28L
        29 -> 29L
        30 -> 30L
        31 -> 31L
        32 -> 32L
        33 -> 33L
        34 -> 34L
        35 -> 35L
        36 -> 36L
        37 -> 37L
        38 -> 38L
        39 -> 39L
        40 -> 40L
        41 -> 41L
        42 -> 42L
        43 -> 43L
        44 -> 44L
        45 -> 45L
        46 -> 46L
        47 -> 47L
        48 -> 48L
        49 -> 49L
        50 -> 50L
        51 -> 51L
        52 -> 52L
        53 -> 53L
        54 -> 54L
        55 -> 55L
        56 -> 56L
        57 -> 57L
        58 -> 58L
        59 -> 59L
        60 -> 60L
        61 -> 61L
        62 -> 62L
        63 -> 63L
        64 -> 64L
        else -> throw NullPointerException()
    }


fun getDescription(status: Int): String =
    when (status) {
        1 -> "Switching Protocols"
        2 -> "OK"
        3 -> "Created"
        4 -> "Accepted"
        5 -> "No Content"
        6 -> "Partial Content"
        7 -> "Multi-Status"
        8 -> "Moved Permanently"
        9 -> "Found"
        10 -> "See Other"
        11 -> "Not Modified"
        12 -> "Temporary Redirect"
        13 -> "Bad Request"
        14 -> "Unauthorized"
        15 -> "Forbidden"
        16 -> "Not Found"
        17 -> "Method Not Allowed"
        18 -> "Not Acceptable"
        19 -> "Request Timeout"
        20 -> "Conflict"
        21 -> "Gone"
        22 -> "Length Required"
        23 -> "Precondition Failed"
        24 -> "Payload Too Large"
        25 -> "Unsupported Media Type"
        26 -> "Requested Range Not Satisfiable"
        27 -> "Expectation Failed"
        28 -> "Too Many Requests"
        29 -> "Internal Server Error"
        30 -> "Not Implemented"
        31 -> "Service Unavailable"
        32 -> "HTTP Version Not Supported"
        else -> throw NullPointerException()
    }

// Builds "RootMapping[rootId=..., pathSupplier=..., ...]" from the component values in declaration order
fun rootMappingToString(values: Array<Any?>): String {
    // The five names are matched to values by index, so values must hold at least five entries,
    // and any extra entries are ignored. A null value prints as "null".
    val fieldNames = "rootId;pathSupplier;titleResId;icon;checkEmpty"
    val names = if (fieldNames.isEmpty()) emptyArray() else fieldNames.split(";").toTypedArray()
    val builder = StringBuilder()
    builder.append(RootMapping::class.java.simpleName)
    builder.append("[")
    for (i in names.indices) {
        builder.append(names[i])
        builder.append("=")
        builder.append(values[i])
        // Leaves out the separator after the last field. For example, values a, b, c, d, e give
        // "RootMapping[rootId=a, pathSupplier=b, titleResId=c, icon=d, checkEmpty=e]".
        if (i != names.size - 1) {
            builder.append(", ")
        }
    }
    return builder.append("]").toString()
}

fun stringValueOf(token: Int): String =
    when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

fun toMethodName(method: Int): String =
    when (method) {
        1 -> "GET"
        2 -> "PUT"
        3 -> "POST"
        4 -> "DELETE"

        5 -> "HEAD"
        6 -> "OPTIONS"
        7 -> "TRACE"
        8 -> "CONNECT"
        9 -> "PATCH"
        10 -> "PROPFIND"
        11 -> "PROPPATCH"
        12 -> "MKCOL"
        13 -> "MOVE"
        14 -> "COPY"
        15 -> "LOCK"
        16 -> "UNLOCK"
        else -> "null"
    }

fun combineHash(flag: Boolean, first: Int, second: Int, third: Any, fourth: Any): Int {
    // Starts from 1231 or 1237, the values Java's Boolean.hashCode gives for true and false, then
    // multiplies by 31 before adding each next part; Int overflow wraps silently. For example,
    // false with zeros and hash-zero objects gives 1237 then 38347, 1188757 and 36851467, and
    // finally 1142395477.
    val partial = (((if (flag) 1231 else 1237) * 31 + first) * 31 + second) * 31
    val withThird = (third.hashCode() + partial) * 31
    return fourth.hashCode() + withThird
}

fun IOException.appendMessage(builder: StringBuilder): String {
    // Mutates the caller's builder and returns everything it holds. A null message is appended as
    // "null".
    builder.append(message)
    return builder.toString()
}

fun Exception.appendDescription(builder: StringBuilder): String {
    builder.append(toString())
    return builder.toString()
}

fun IllegalArgumentException.appendArgumentMessage(builder: StringBuilder): String {
    builder.append(message)
    return builder.toString()
}

/**
 * Appends the exception's toString, which includes its class name, not only its message.
 */
fun String.concatWithException(e: Exception): String = StringBuilder(this).append(e).toString()

fun computeEncodedSizes(
    byteSize: Int,
    doubleSize: Int,
    treeMapSize: Int,
    lazilyParsedNumberByteSize: Int
) = CodedOutputStream.computeUInt32SizeNoTag(byteSize) + doubleSize + treeMapSize + lazilyParsedNumberByteSize

/**
 * Request.Builder.url throws IllegalArgumentException when the string is not a valid HTTP or HTTPS
 * URL.
 */
fun String.buildGetRequest(): Request = Request.Builder().url(this).get().build()

fun RootInfo.addRootItem(list: ArrayList<in RootItem>) {
    // Wraps the receiver in a new RootItem; the in-projection lets lists of any supertype of
    // RootItem accept it.
    list.add(RootItem(this))
}

@Throws(Exception::class)
fun AutoCloseable?.closeResource() {
    // A null receiver matches no branch and throws IllegalArgumentException.
    when (this) {
        is AutoCloseable -> close()
        is ExecutorService -> close()
        is TypedArray -> recycle()
        is MediaMetadataRetriever -> release()
        is MediaDrm -> release()
        is DrmManagerClient -> release()
        is ContentProviderClient -> release()
        else -> throw IllegalArgumentException()
    }
}

fun AtomicReferenceFieldUpdater<SafePublicationLazyImpl<*>, Any?>.casSafePublicationValue(
    thisRef: SafePublicationLazyImpl<*>,
    newValue: Any?
): Boolean {
    do {
        // Stores newValue only while the field still holds UNINITIALIZED_VALUE. The loop retries
        // as long as that holds, and a false result means another thread has already published a
        // value.
        if (this.compareAndSet(thisRef, UNINITIALIZED_VALUE, newValue)) return true
    } while (this.get(thisRef) === UNINITIALIZED_VALUE)
    return false
}

fun AtomicReferenceFieldUpdater<CancellableContinuationImpl<*>, Any?>.casContinuationState(
    thisRef: CancellableContinuationImpl<*>,
    expect: Any?,
    update: CompletedContinuation
): Boolean {
    do {
        // Fields are compared by reference. The loop ends with true on a successful swap, or with
        // false as soon as the field holds something other than expect.
        if (this.compareAndSet(thisRef, expect, update)) return true
    } while (this.get(thisRef) === expect)
    return false
}

fun AtomicReferenceFieldUpdater<CancellableContinuationImpl<*>, Any?>.casContinuationReplace(
    thisRef: CancellableContinuationImpl<*>,
    expect: CompletedContinuation,
    update: CompletedContinuation
): Boolean {
    do {
        // Works the same way as casContinuationState, but swaps one CompletedContinuation for
        // another, so the expected value must be the exact instance currently stored.
        if (this.compareAndSet(thisRef, expect, update)) return true
    } while (this.get(thisRef) === expect)
    return false
}
