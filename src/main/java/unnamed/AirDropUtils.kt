/*
 * Serves two unrelated roles. As an abstract request handler, it attaches per-client callbacks to
 * each incoming exchange and counts UTF-8 bytes, leaving encoding, decoding and reflective lookups
 * to subclasses. Its companion gathers static helpers: unsigned 160-bit arithmetic on five
 * little-endian 32-bit words, carry-less polynomial multiply, square and reduce on LongArray
 * words, JSON parsing wrappers, header list building and validation, media thumbnails, cancellable
 * content queries, Bundle access, HTML snippet builders, Topics client selection and save-ability
 * checks. Beyond the companion fields, the helpers share no state. The word helpers need arrays of
 * at least five entries, and ten for product outputs.
 */
package unnamed

import android.adservices.topics.TopicsManager
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.SparseArray

import java.io.Closeable
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.InetAddress
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import kotlin.math.max

abstract class AirDropUtils : RequestHandler {
  /**
   * Default hook does nothing; subclasses may override it to react to a client's address.
   */
  open fun onClientAddress(address: InetAddress) {}

  /**
   * Subclasses decide how to answer the client at address, given a handle to this side and a
   * dispatcher source.
   */
  abstract fun respondToAddress(
    address: InetAddress,
    selfHandle: ClientHandle,
    dispatcherProvider: DispatcherSource
  )

  /**
   * Wires one exchange by deriving the client address from the socket and installing three
   * callbacks that all capture it. The close listener goes on the channel, a completion handler
   * goes on the request's job, and a responder goes on the request. The completion handler and the
   * responder share one CancelFlag, so they observe the same state for this request.
   */
  override fun handleAirDropRequest(request: ServerExchange, callback: ExchangeCallback) {
    Log.d("AirDropServer", "Request: ${request.method} ${request.path}")
    val transport = request.transport
    // Only socket-backed transports work here; any other transport type fails this cast with
    // ClassCastException, before any callback is installed.
    val channel = (transport as SocketTransport).channel
    val address = channel.remoteSocketAddress.address // Client address
    val scope = request.scope
    // The request scope must be a JobScope; otherwise the cast fails after the close listener has
    // not yet been set, so nothing is left half-wired.
    val job = (scope as JobScope).job
    // A fresh flag per request, so cancellation of one exchange never leaks into another.
    val cancelFlag = CancelFlag(0)
    channel.closeListener = AddressCallback(
      0,
      this,
      address
    )
    job.onCompletion(
      CancelHandler(
        5,
        cancelFlag
      )
    )
    // Installed last, after the close and completion hooks are already in place.
    request.responder = AddressResponder(
      cancelFlag,
      callback,
      this,
      address
    )
  }

  /**
   * Starts from the UTF-16 length and adds the extra bytes each char needs. ASCII adds nothing,
   * and chars below 0x800 add one. Everything from the first char at or above 0x800 onward is left
   * to Utf8Lengths.remainingLength. Example: "aé" has length 2, 'a' is skipped, 'é' (0xE9) adds 1,
   * so the result is 3.
   */
  open fun utf8Length(s: String): Int {
    val utf16Length = s.length
    var utf8Length = utf16Length

    // This loop optimizes for pure ASCII.
    var i = 0
    while (i < utf16Length && s[i] < '\u0080') {
      i++
    }

    // This loop optimizes for UTF-16 characters requiring 2 bytes or fewer (UTF-8 characters
    // requiring 2 bytes or fewer).
    while (i < utf16Length) {
      val c = s[i]
      if (c < '\u0800') {
        // Adds one for every char at or above 0x80.
        utf8Length += (0x7F - c.code) ushr 31
        i++
        continue
      }

      try {
        // Counts the remaining chars, including surrogates and chars requiring 3 bytes.
        utf8Length += ads_mobile_sdk.Utf8Lengths.remainingLength(i, s)
      } catch (e: MalformedSurrogateException) {
        // On a malformed surrogate pair, the count falls back to the size the platform UTF-8
        // encoder produces for the whole string.
        return s.toByteArray(StandardCharsets.UTF_8).size
      }
      // remainingLength has already counted every char from i to the end, so the loop stops here.
      break
    }

    // The Int accumulator can only shrink below the UTF-16 length by wrapping past Int.MAX_VALUE.
    // A smaller value therefore signals overflow, and adding 2^32 in the message restores the
    // intended count.
    if (utf8Length >= utf16Length) {
      return utf8Length
    }
    Assertions.illegalArgument(StringFormat.withNumber(utf8Length + 4294967296L, "UTF-8 length does not fit in int: "))
    return 0
  }

  /**
   * Abstract codec and reflection hooks; copyUtf8Bytes in the companion takes the same arguments
   * as encodeUtf8 and returns the offset just past the written bytes.
   */
  abstract fun encodeUtf8(sequence: String, target: ByteArray, offset: Int, length: Int): Int

  abstract fun decodeString(offset: Int, size: Int, bytes: ByteArray): String

  abstract fun constructorFor(type: Class<*>): Constructor<*>

  abstract fun namesFor(type: Class<*>): Array<String>

  abstract fun handlesClass(type: Class<*>): Boolean

  abstract fun accessorFor(type: Class<*>, field: Field): Method

  companion object {

    /**
     * The seven types canBeSaved accepts by isInstance; that loop is bounded by the literal 7, so
     * the array length and that bound must change together.
     */
    @JvmField
    val parcelableTypes = arrayOf(
      Serializable::class.java,
      Parcelable::class.java,
      String::class.java,
      SparseArray::class.java,
      Binder::class.java,
      Size::class.java,
      SizeF::class.java
    )

    /**
     * A single shared holder whose three fields are all null.
     */
    @JvmField
    val emptyResult = ResultHolder(null, null, null)

    /**
     * Built once, when the companion is initialised.
     */
    @JvmField
    val lightweightApi = run {
      val clientKey = ApiClientKey(11)
      ApiDescriptor("AppDataSearch.LIGHTWEIGHT_API", ApiClientBuilder(5), clientKey)
    }

    @JvmField
    val lockPool = LockPool(8)

    /**
     * Mutable companion-wide holder; it is null until some caller assigns it.
     */
    @JvmField
    var sharedSession: ResultHolder? = null

    @JvmStatic
    suspend fun transformBitmap(
      result: DecodeOutcome,
      request: ImageRequestInfo,
      options: DecodeOptions,
      transformScope: TransformScope
    ): DecodeOutcome? {
      // An empty transformation list returns the decode result untouched, with no bitmap
      // conversion at all.
      val transformations: List<*> = Extras.forRequest(request, RequestKeys.transformations) as List<*>
      if (transformations.isEmpty()) return result
      val image = result.image
      val isBitmap: Boolean = image is BitmapImageData
      // Non-bitmap images are only converted when the request's convertToBitmap extra is true;
      // otherwise the result passes through unchanged.
      if (!isBitmap && !(Extras.forRequest(request, RequestKeys.convertToBitmap) as Boolean)) return result
      var bitmap: Bitmap? = null
      if (isBitmap) {
        val candidate = (image as BitmapImageData).bitmap
        val config = candidate.config
        // An existing bitmap is reused only if its config is in TransformationConfigs.valid; a
        // null config is checked as ARGB_8888.
        if (ArrayHelpers.contains(config ?: Bitmap.Config.ARGB_8888, TransformationConfigs.valid)) {
          bitmap = candidate
        }
      }
      if (bitmap == null) {
        // Otherwise the image is redrawn through a Drawable into a new bitmap, using the options'
        // bitmap config, size, scale and max bitmap size. The bitmap is allowed to be inexact only
        // when the options' precision is INEXACT.
        bitmap = DrawableConversions.toBitmap(
          ImageConversions.toDrawable(image, options.context.resources),
          Extras.forOptions(options, OptionKeys.bitmapConfig) as Bitmap.Config,
          options.size,
          options.scale,
          Extras.forOptions(options, RequestKeys.maxBitmapSize) as PixelSize,
          options.precision === SizePrecision.INEXACT
        )
      }
      for (transformation in transformations) {
        if (transformation != null) {
          Failures.unsupported()
          return null
        }
        // A null transformation cannot be applied.
        throw NullPointerException()
      }
      return DecodeOutcome(BitmapImageData(bitmap), result.sampled, result.origin, result.cacheKey)
    }


    /**
     * Words are little-endian (index 0 least significant), so the scan runs from word 4 down, and
     * stops at the first differing word.
     */
    @JvmStatic
    fun equalWords(x: IntArray, y: IntArray): Boolean {
      for (i in 4 downTo 0) {
        if (x[i] != y[i]) {
          return false
        }
      }
      return true
    }

    /**
     * Unsigned comparison, high word first. Flipping the sign bit maps unsigned order onto signed
     * order: 0xFFFFFFFF becomes 0x7FFFFFFF (largest) and 1 becomes 0x80000001 (near smallest). The
     * first word where the two differ decides the result, and fully equal arrays return true.
     */
    @JvmStatic
    fun isGreaterOrEqual(x: IntArray, y: IntArray): Boolean {
      for (i in 4 downTo 0) {
        val left = x[i] xor Int.MIN_VALUE
        val right = y[i] xor Int.MIN_VALUE
        if (left < right) {
          return false
        }
        if (left > right) {
          break
        }
      }
      return true
    }

    @JvmStatic
    fun isZero(x: IntArray): Boolean {
      for (i in 0 until 5) {
        if (x[i] != 0) {
          return false
        }
      }
      return true
    }

    @JvmStatic
    fun isOne(x: IntArray): Boolean {
      // One means word 0 is exactly 1 and words 1 to 4 are all zero.
      if (x[0] == 1) {
        for (i in 1 until 5) {
          if (x[i] != 0) {
            return false
          }
        }
        return true
      }
      return false
    }

    @JvmStatic
    fun lowBit(x: IntArray): Int {
      // Bit 0 of the least significant word, i.e. whether the 160-bit value is odd.
      return x[0] and 1
    }

    @JvmStatic
    fun parseJsonReader(reader: JsonTokenReader): JsonNode {
      // Strictness mode 2 is swapped for 1 during the parse. The finally block restores the
      // caller's original mode whether parsing succeeds or throws.
      val mode: Int = reader.strictnessMode
      if (mode == 2) {
        reader.strictnessMode = 1
      }
      return try {
        JsonStreams.parse(reader)
      } catch (ex: StackOverflowError) {
        throw JsonParseFailure("Failed parsing JSON source: $reader to Json", ex)
      } catch (ex: OutOfMemoryError) {
        throw JsonParseFailure("Failed parsing JSON source: $reader to Json", ex)
      } finally {
        reader.setStrictnessMode(mode)
      }
    }

    @JvmField
    val gfConstants =
      longArrayOf(2791191049453778211L, 2791191049453778402L, 6L)

    /**
     * Returns the embedded thumbnail of the file at [filePath], or `null` if none.
     */
    @JvmStatic
    fun extractThumbnailFromPath(
      filePath: String,
      point: Point
    ): Bitmap? {
      // The retriever is created inside the try, so a failing constructor or setDataSource also
      // yields null. The finally block hands it to releaseQuietly even when it is still null.
      var retriever: MediaMetadataRetriever? = null
      return try {
        retriever = MediaMetadataRetriever()
        retriever.setDataSource(filePath)
        extractEmbeddedThumbnail(retriever, point)
      } catch (e: Exception) {
        null
      } finally {
        CommonUtils.releaseQuietly(retriever)
      }
    }

    /**
     * Decodes the file's embedded picture, sampled toward point. It returns null when there is no
     * embedded picture or when anything throws, in which case the stack trace is printed.
     */
    @JvmStatic
    fun extractEmbeddedThumbnail(
      retriever: MediaMetadataRetriever,
      point: Point
    ): Bitmap? {
      try {
        val bytes = retriever.embeddedPicture
        if (bytes != null) {
          val bitmap = ImageDecoders.get().decodeSampled(bytes, point)
          // Only shrinks, never enlarges. With point 96x96, a decoded 200x150 bitmap is cropped
          // and scaled to 96x96 and the decoded bitmap is recycled, while an 80x60 bitmap is
          // returned as is.
          return if (bitmap != null && (bitmap.width > point.x || bitmap.height > point.y)) {
            ThumbnailUtils.extractThumbnail(bitmap, point.x, point.y, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
          } else bitmap
        }
        return null
      } catch (e: Exception) {
        e.printStackTrace()
        return null
      }
    }

    /**
     * Returns the thumbnail of the file at [path] as a file descriptor.
     */
    @JvmStatic
    fun openThumbnailDescriptor(path: String, dim: Point): AssetFileDescriptor? {
      // Wraps whatever loadThumbnail produces, including its null result, into a descriptor.
      return BitmapDescriptors.toAssetFileDescriptor(loadThumbnail(path, dim))
    }

    @JvmStatic
    fun loadThumbnail(path: String, dim: Point): Bitmap? {
      var bitmap: Bitmap? = null
      try {
        if (AndroidVersion.isRecent()) {
          bitmap = extractThumbnailFromPath(path, dim)
        } else {
          val kind = if (dim.x < 100) MediaStore.Images.Thumbnails.MICRO_KIND else MediaStore.Images.Thumbnails.MINI_KIND
          bitmap = LegacyThumbnails.create(kind, path)
        }
      } catch (ignored: Throwable) {
      }

      // Any throwable from the first attempt is swallowed; a null result then falls back to
      // extracting the embedded thumbnail from the path.
      return bitmap ?: extractThumbnailFromPath(path, dim)
    }

    @JvmStatic
    fun queryWithCancellation(
      resolver: ContentResolver,
      uri: Uri,
      selection: String?,
      selectionArgs: Array<String>?,
      cancellationConsumer: CancellationHolder?
    ): Cursor? {
      // One CancellationSignal is created lazily per holder and reused on later calls, under the
      // holder's monitor. If the holder was already marked canceled before any signal existed, the
      // new signal is canceled at once, so the query aborts instead of running. A null holder
      // means the query cannot be canceled.
      val cs = if (cancellationConsumer == null) null else {
        synchronized(cancellationConsumer) {
          if (cancellationConsumer.signal == null) {
            cancellationConsumer.signal = CancellationSignal().apply {
              if (cancellationConsumer.canceled) cancel()
            }
          }
          cancellationConsumer.signal
        }
      }
      return try {
        resolver.query(uri, null, selection, selectionArgs, null, cs)
      } catch (e: Exception) {
        // The platform's OperationCanceledException is translated into OperationCanceledError;
        // every other exception is rethrown unchanged.
        if (e is OperationCanceledException) {
          throw OperationCanceledError()
        } else {
          throw e
        }
      }
    }


    /**
     * Always stores under the key "value". Double and Long keep their type, and anything else is
     * stored as its toString. An Int 5, for example, becomes the String "5", so readers must
     * expect a String for it.
     */
    @JvmStatic
    fun setValue(bundle: Bundle, value: Any) {
      when (value) {
        is Double -> bundle.putDouble("value", value)
        is Long -> bundle.putLong("value", value)
        else -> bundle.putString("value", value.toString())
      }
    }

    /**
     * Get a typed value from a bundle.
     *
     * @param bundle The bundle to get the value from.
     * @param fieldName The name of the field to get from the bundle.
     * @param clazz The type of the field.
     * @param defaultValue The value to return if the field is not present within the bundle.
     * @return The value of the field, or `null` if its type doesn't match.
     */
    @JvmStatic
    fun <T> getTypedValue(
      bundle: Bundle,
      fieldName: String?,
      clazz: Class<T>,
      defaultValue: T?
    ): T? {
      // A missing key and a key mapped to null both return defaultValue.
      val objectValue: Any? = bundle.get(fieldName)
      if (objectValue == null) {
        return defaultValue
      }
      // Bundle values are boxed, so clazz must be the boxed type: Long::class.javaObjectType
      // matches a stored Long, while the primitive long class never does.
      if (clazz.isAssignableFrom(objectValue.javaClass)) {
        @Suppress("UNCHECKED_CAST")
        return objectValue as T?
      }
      // Example message: Invalid conditional user property field type. 'count' expected
      // [java.lang.Long] but was [java.lang.String].
      Assertions.illegalState(
        StringJoin.finish(
          TemplateUtils.concat(
            "Invalid conditional user property field type. '",
            fieldName,
            "' expected [",
            clazz.getCanonicalName(),
            "] but was ["
          ),
          objectValue.javaClass.canonicalName,
          "]"
        )
      )
      return null
    }

    /**
     * Adds two 160-bit values word by word, masking each word to its unsigned value in a Long and
     * carrying bit 32 into the next word. Returns the final carry, 0 or 1. Example: a =
     * [0xFFFFFFFF,0,0,0,0] plus b = [1,0,0,0,0] gives r = [0,1,0,0,0] and returns 0. Each word is
     * read before it is written, so r may be the same array as a or b.
     */
    @JvmStatic
    fun addWords(
      a: IntArray,
      b: IntArray,
      r: IntArray
    ): Int {
      var c: Long = (a[0].toLong() and 0xffffffffL) + (b[0].toLong() and 0xffffffffL)
      r[0] = c.toInt()
      c = (a[1].toLong() and 0xffffffffL) + (b[1].toLong() and 0xffffffffL) + (c ushr 32)
      r[1] = c.toInt()
      c = (a[2].toLong() and 0xffffffffL) + (b[2].toLong() and 0xffffffffL) + (c ushr 32)
      r[2] = c.toInt()
      c = (a[3].toLong() and 0xffffffffL) + (b[3].toLong() and 0xffffffffL) + (c ushr 32)
      r[3] = c.toInt()
      c = (a[4].toLong() and 0xffffffffL) + (b[4].toLong() and 0xffffffffL) + (c ushr 32)
      r[4] = c.toInt()
      return (c ushr 32).toInt()
    }

    /**
     * Subtracts b from a. A borrow is propagated by the signed shr 32, which yields -1 after a
     * negative step and 0 otherwise. Returns 0 or -1. Example: [0,0,0,0,0] minus [1,0,0,0,0] gives
     * all words 0xFFFFFFFF and returns -1.
     */
    @JvmStatic
    fun subtractWords(
      a: IntArray,
      b: IntArray,
      r: IntArray
    ): Int {
      var c: Long = (a[0].toLong() and 0xffffffffL) - (b[0].toLong() and 0xffffffffL)
      r[0] = c.toInt()
      c = (a[1].toLong() and 0xffffffffL) - (b[1].toLong() and 0xffffffffL) + (c shr 32)
      r[1] = c.toInt()
      c = (a[2].toLong() and 0xffffffffL) - (b[2].toLong() and 0xffffffffL) + (c shr 32)
      r[2] = c.toInt()
      c = (a[3].toLong() and 0xffffffffL) - (b[3].toLong() and 0xffffffffL) + (c shr 32)
      r[3] = c.toInt()
      c = (a[4].toLong() and 0xffffffffL) - (b[4].toLong() and 0xffffffffL) + (c shr 32)
      r[4] = c.toInt()
      return (c shr 32).toInt()
    }

    /**
     * Accumulates r += a + b. Three 32-bit addends plus a carry stay below 2^34, so each step's
     * carry, and the returned value, is 0, 1 or 2.
     */
    @JvmStatic
    fun addWordsWithCarry(
      a: IntArray,
      b: IntArray,
      r: IntArray
    ): Int {
      var c: Long = (a[0].toLong() and 0xffffffffL) + (b[0].toLong() and 0xffffffffL) +
        (r[0].toLong() and 0xffffffffL)
      r[0] = c.toInt()
      c = (a[1].toLong() and 0xffffffffL) + (b[1].toLong() and 0xffffffffL) +
        (r[1].toLong() and 0xffffffffL) + (c ushr 32)
      r[1] = c.toInt()
      c = (a[2].toLong() and 0xffffffffL) + (b[2].toLong() and 0xffffffffL) +
        (r[2].toLong() and 0xffffffffL) + (c ushr 32)
      r[2] = c.toInt()
      c = (a[3].toLong() and 0xffffffffL) + (b[3].toLong() and 0xffffffffL) +
        (r[3].toLong() and 0xffffffffL) + (c ushr 32)
      r[3] = c.toInt()
      c = (a[4].toLong() and 0xffffffffL) + (b[4].toLong() and 0xffffffffL) +
        (r[4].toLong() and 0xffffffffL) + (c ushr 32)
      r[4] = c.toInt()
      return (c ushr 32).toInt()
    }

    /**
     * Computes r -= a in place. The borrow out of the top word is dropped, so the result wraps
     * modulo 2^160.
     */
    @JvmStatic
    fun subtractFromWords(
      a: IntArray,
      r: IntArray
    ) {
      var c: Long = (r[0].toLong() and 0xffffffffL) - (a[0].toLong() and 0xffffffffL)
      r[0] = c.toInt()
      c = (r[1].toLong() and 0xffffffffL) - (a[1].toLong() and 0xffffffffL) + (c shr 32)
      r[1] = c.toInt()
      c = (r[2].toLong() and 0xffffffffL) - (a[2].toLong() and 0xffffffffL) + (c shr 32)
      r[2] = c.toInt()
      c = (r[3].toLong() and 0xffffffffL) - (a[3].toLong() and 0xffffffffL) + (c shr 32)
      r[3] = c.toInt()
      r[4] = ((r[4].toLong() and 0xffffffffL) - (a[4].toLong() and 0xffffffffL) + (c shr 32)).toInt()
    }

    /**
     * XOR of the five words is addition of the two binary polynomials; z may be the same array as
     * x or y.
     */
    @JvmStatic
    fun xorFields(
      x: LongArray,
      y: LongArray,
      z: LongArray
    ) {
      z[0] = x[0] xor y[0]
      z[1] = x[1] xor y[1]
      z[2] = x[2] xor y[2]
      z[3] = x[3] xor y[3]
      z[4] = x[4] xor y[4]
    }

    /**
     * Carry-less product of two polynomials held in three longs. Each operand is split into 44-bit
     * limbs: a4 holds bits 0-43, a3 bits 44-87 and a2 bits 88-131. Five limb products follow,
     * taken at the points 0, infinity (a2*b2), 1, x and x+1, since shl 1 multiplies by x. All
     * inputs are read into locals first, so r may share an array with a or b. r needs at least
     * eight entries and r[0] must start at 0, because multiplyChunk uses r as its lookup table.
     */
    @JvmStatic
    fun gfMultiply(a: LongArray, b: LongArray, r: LongArray) {
      val a0 = a[0]
      val a1 = a[1]
      val a2 = (a1 ushr 24) xor (a[2] shl 40) and 0xFFFFFFFFFFFL
      val a3 = (a0 ushr 44) xor (a1 shl 20) and 0xFFFFFFFFFFFL
      val a4 = a0 and 0xFFFFFFFFFFFL
      val b0 = b[0]
      val b1 = b[1]
      val b2 = (b1 ushr 24) xor (b[2] shl 40) and 0xFFFFFFFFFFFL
      val b3 = (b0 ushr 44) xor (b1 shl 20) and 0xFFFFFFFFFFFL
      val b4 = b0 and 0xFFFFFFFFFFFL
      val w = LongArray(10)
      // Stage 1 - Karatsuba-style partial products; r is used as the lookup table
      multiplyChunk(r, a4, b4, w, 0)
      multiplyChunk(r, a2, b2, w, 2)
      multiplyChunk(r, a4 xor a3 xor a2, b4 xor b3 xor b2, w, 4)
      multiplyChunk(
        r,
        a4 xor (a3 shl 1) xor (a2 shl 2),
        b4 xor (b3 shl 1) xor (b2 shl 2),
        w,
        6
      )
      multiplyChunk(
        r,
        a4 xor (a3 shl 1) xor (a2 shl 2) xor a3 xor a2,
        b4 xor (b3 shl 1) xor (b2 shl 2) xor b3 xor b2,
        w,
        8
      )

      // Stage 2 - Merging
      val w6 = w[6]
      // Interpolation from the five products back into the limbs of the full product. s68 and s79
      // pair the products taken at x and x+1.
      val s68 = w[8] xor w6
      val w7 = w[7]
      val s79 = w7 xor w[9]
      val w0 = w[0]
      val w1 = w[1]
      val c1 = w1 xor w0 xor w[4]
      val c2 = w1 xor w[5]
      val w2 = w[2]
      val d0 = (s68 shl 1) xor w6 xor w0 xor (w2 shl 4) xor (w2 shl 1)
      val w3 = w[3]
      val d1 = c1 xor (s68 xor (s79 shl 1) xor w7) xor (w3 shl 4) xor (w3 shl 1) xor (d0 ushr 44)
      val d2 = c2 xor s79 xor (d1 ushr 44)
      var u = ((d0 and 0xFFFFFFFFFFFL) ushr 1) xor ((d1 and 1L) shl 43)
      val high = d2 ushr 1
      // Each run of shifts and XORs by 1, 2, 4, 8, 16 and 32 turns every bit into the XOR of
      // itself and all lower bits. This divides by (1+x) in GF(2)[x], which interpolation at the
      // points x and x+1 requires. The 44-bit masks keep each limb in range.
      u = u xor (u shl 1)
      u = u xor (u shl 2)
      u = u xor (u shl 4)
      u = u xor (u shl 8)
      u = u xor (u shl 16)
      val e0 = (u xor (u shl 32)) and 0xFFFFFFFFFFFL
      var v = ((d1 and 0xFFFFFFFFFFFL) ushr 1) xor ((d2 and 1L) shl 43) xor (e0 ushr 43)
      v = v xor (v shl 1)
      v = v xor (v shl 2)
      v = v xor (v shl 4)
      v = v xor (v shl 8)
      v = v xor (v shl 16)
      val e1 = 0xFFFFFFFFFFFL and (v xor (v shl 32))
      var t = high xor (e1 ushr 43)
      t = t xor (t shl 1)
      t = t xor (t shl 2)
      t = t xor (t shl 4)
      t = t xor (t shl 8)
      t = t xor (t shl 16)
      val e2 = t xor (t shl 32)

      r[0] = w0
      val r1 = c1 xor e0 xor w2
      r[1] = r1
      val r2 = c2 xor e1 xor e0 xor w3
      r[2] = r2
      val r3 = e1 xor e2
      r[3] = r3
      val r4 = e2 xor w[2]
      r[4] = r4
      val r5 = w[3]
      r[5] = r5
      // Repacks the limbs into 64-bit words, with limb i starting at bit 44*i. For example, r[2]
      // gets bits 128-191: the top of r2 (bit 88 and up), r3 at bit 132 and r4 at bit 176. r[5]
      // ends at zero.
      r[0] = w0 xor (r1 shl 44)
      r[1] = (r1 ushr 20) xor (r2 shl 24)
      r[2] = (r2 ushr 40) xor (r3 shl 4) xor (r4 shl 48)
      r[3] = (r3 ushr 60) xor (r5 shl 28) xor (r4 ushr 16)
      r[4] = r5 ushr 36
      r[5] = 0L
    }

    @JvmStatic
    fun multiplyChunk(
      table: LongArray,
      x: Long,
      y: Long,
      result: LongArray,
      offset: Int
    ) {
      // table[k] becomes the carry-less product y*k for k from 1 to 7. table[0] is never written
      // but is read for every all-zero 3-bit group of x, so it must already hold 0.
      table[1] = y
      table[2] = y shl 1
      table[3] = table[2] xor y
      table[4] = y shl 2
      table[5] = table[4] xor y
      table[6] = table[3] shl 1
      table[7] = table[6] xor y
      // Bits 0-14 of x are handled in five 3-bit windows, each looking up y times that window and
      // shifting it into place.
      var r = table[x.toInt() and 7] xor
        (table[(x ushr 3).toInt() and 7] shl 3) xor
        (table[(x ushr 6).toInt() and 7] shl 6) xor
        (table[(x ushr 9).toInt() and 7] shl 9) xor
        (table[(x ushr 12).toInt() and 7] shl 12)
      var z = 0L
      // Two more 15-bit passes handle bits 30-44 and then 15-29. The part of each shifted term
      // that spills past bit 63 is collected in z: the JVM masks shift counts to six bits, so ushr
      // -i shifts right by 64 - i.
      var i = 30
      do {
        val ix = (x ushr i).toInt()
        val rx = table[ix and 7] xor
          (table[ix ushr 3 and 7] shl 3) xor
          (table[ix ushr 6 and 7] shl 6) xor
          (table[ix ushr 9 and 7] shl 9) xor
          (table[ix ushr 12 and 7] shl 12)
        r = r xor (rx shl i)
        z = z xor (rx ushr -i)
        i += -15
      } while (i > 0)
      // The 128-bit product is split at bit 44. result[offset] gets the low 44 bits, and
      // result[offset + 1] gets the rest, with z supplying bits 64 and up at shift 20.
      result[offset] = r and 0xFFFFFFFFFFFL
      result[offset + 1] = (r ushr 44) xor (z shl 20)
    }

    @JvmStatic
    fun parseJson(s: String): JsonNode {
      val reader = StringReader(s)
      return try {
        val tokenReader = JsonTokenReader(reader)
        val b: JsonNode = parseJsonReader(tokenReader)
        // Token 10 marks the end of the document.
        if (b !is JsonNullNode && tokenReader.peekToken() != 10) {
          throw JsonSyntaxFailure("Did not consume the entire document.")
        }
        b
      } catch (e: MalformedJsonFailure) {
        throw JsonSyntaxFailure(e)
      } catch (e: NumberFormatException) {
        throw JsonSyntaxFailure(e)
      } catch (e: IOException) {
        throw JsonIoFailure(e)
      }
    }

    @JvmStatic
    fun addHeaderPair(builder: HeadersBuilder, name: String, value: String) {
      // Headers are kept as one flat list alternating name, value, name, value, so pair i sits at
      // indices 2i and 2i+1. Adding never replaces an earlier pair with the same name.
      val namesAndValues = builder.namesAndValues
      namesAndValues.add(name)
      // Only the value is trimmed; the name is stored as given, and neither is validated here.
      namesAndValues.add(StringUtils2.trimWhitespace(value).toString())
    }

    @JvmStatic
    fun buildHeaders(builder: HeadersBuilder): HeaderList {
      // toTypedArray copies the list, so later edits to the builder do not change the built
      // HeaderList.
      val array = builder.namesAndValues.toTypedArray()
      return HeaderList(array)
    }

    @JvmStatic
    fun toBuilder(headers: HeaderList): HeadersBuilder {
      val builder = HeadersBuilder(0)
      // The copy keeps the flat order, so pair indexes in the new builder match those in headers.
      builder.namesAndValues.addAll(headers.namesAndValues.asList())
      return builder
    }

    @JvmStatic
    fun nameAt(headers: HeaderList, i: Int): String {
      // Pair 1's name is at index 2. A pair index past the end gives null from getOrNull and is
      // reported as IndexOutOfBoundsException naming the pair.
      return ArrayHelpers.getOrNull(i * 2, headers.namesAndValues) as String?
        ?: throw IndexOutOfBoundsException("name[$i]")
    }

    @JvmStatic
    fun valueAt(headers: HeaderList, i: Int): String {
      // Pair 1's value is at index 3.
      return ArrayHelpers.getOrNull(i * 2 + 1, headers.namesAndValues) as String?
        ?: throw IndexOutOfBoundsException("value[$i]")
    }

    @JvmStatic
    fun computeSpacing(value: Float, baseDimension: Float, scale: Int): Float {
      // A positive scale adds half of baseDimension; otherwise value is returned. With value 10,
      // base 8 and scale 1, the result is 14.
      return if (scale > 0) baseDimension / 2.0f + value else value
    }

    @JvmStatic
    fun computeOffsetWithSpacing(value: Float, prevOffset: Float, baseDimension: Float, scale: Int): Float {
      // With a positive scale, value is ignored and the result is prevOffset plus half of
      // baseDimension.
      return if (scale > 0) baseDimension / 2.0f + prevOffset else value
    }

    @JvmStatic
    fun offsetByStep(value: Float, baseDimension: Float, scale: Int): Float {
      // Adds one baseDimension for each step after the first. Value 2, base 8 and scale 3 give 18,
      // while scale 0 or 1 leaves value unchanged.
      return value + max(0, scale - 1) * baseDimension
    }

    /**
     * Validates that the minimum, medium and maximum zoom levels are increasing.
     */
    @JvmStatic
    fun validateZoomLevels(
      minZoom: Float,
      midZoom: Float,
      maxZoom: Float
    ) {
      // Both comparisons are strict and only the first failing one is reported. Levels 1, 1, 3
      // fail on minimum versus medium, and 1, 3, 3 fail on medium versus maximum.
      if (minZoom >= midZoom) {
        Assertions.illegalArgument("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
      } else if (midZoom >= maxZoom) {
        Assertions.illegalArgument("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
      }
    }


    /** Returns the screen height in pixels. */
    @JvmStatic
    fun screenHeightPx(activity: Activity): Int {
      val configuration: Configuration = activity.getResources().getConfiguration()
      // Converts through dpToPx, so the height is rounded the same way as any other converted
      // size.
      return dpToPx(activity, configuration.screenHeightDp)
    }

    /** dp值转px */
    @JvmStatic
    fun dpToPx(activity: Activity, dpValue: Int): Int {
      val scale: Float = activity.getResources().getDisplayMetrics().density
      // Adding 0.5 before truncating rounds positive results to the nearest pixel. At density
      // 2.625, 10 dp is 26.25 and gives 26, while 3 dp is 7.875 and gives 8.
      return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
      // Every non-null entry gets a close attempt even if an earlier one threw. Only Exceptions
      // are swallowed, so Errors still propagate.
      for (closeable in closeables) {
        if (closeable != null) {
          try {
            closeable.close()
          } catch (ignored: Exception) {
          }
        }
      }
    }

    @JvmStatic
    fun gfMulReduce(a: LongArray, b: LongArray, r: LongArray) {
      val w = LongArray(8)
      gfMultiply(a, b, w)
      gfReduce(w, r)
    }

    @JvmStatic
    fun gfReduce(x: LongArray, z: LongArray) {
      // Folds the bits above the field width back into the low words using the fixed shifts of the
      // reduction polynomial. Word 4 is folded first, then word 3, then bits 3 and up of the
      // folded word 2. The result keeps 64 + 64 + 3 = 131 bits in z[0..2].
      val x0 = x[0]
      val x1 = x[1]
      val x2 = x[2]
      val x3 = x[3]
      val x4 = x[4]
      val t3 = x3 xor (x4 ushr 59)
      val t2 = x2 xor ((x4 ushr 3) xor (x4 ushr 1) xor x4 xor (x4 shl 5)) xor (t3 ushr 59)
      val t = t2 ushr 3
      z[0] = x0 xor ((t3 shl 61) xor (t3 shl 63)) xor t xor (t shl 2) xor (t shl 3) xor (t shl 8)
      z[1] = (t2 ushr 59) xor (x1 xor ((x4 shl 61) xor (x4 shl 63)) xor
        ((t3 ushr 3) xor (t3 ushr 1) xor t3 xor (t3 shl 5)))
      z[2] = 7L and t2 // Top 3 bits
    }

    @JvmStatic
    fun gfSquare(x: LongArray, z: LongArray) {
      BitInterleave.expand(2, x, z)
      // Squaring a binary polynomial moves bit k to bit 2k. BitInterleave.expand fills z from
      // words 0 and 1 of x, and the low byte of x[2] is spread here into z[4].
      val p1 = x[2].toInt() and 0xFF

      // Spread the bits of the low byte into the even-numbered bits of a word
      val i1 = p1 or (p1 shl 4) and 0x0F0F
      val i2 = i1 or (i1 shl 2) and 0x3333
      val i3 = i2 or (i2 shl 1) and 0x5555

      z[4] = i3.toLong()
    }

    @JvmStatic
    fun mulAddWords(
      xWords: IntArray,
      yWords: IntArray,
      zWords: IntArray
    ): Int {
      var c: Long = 0
      val y0 = (yWords[0].toLong() and 0xffffffffL)
      val y1 = (yWords[1].toLong() and 0xffffffffL)
      val y2 = (yWords[2].toLong() and 0xffffffffL)
      val y3 = (yWords[3].toLong() and 0xffffffffL)
      val y4 = (yWords[4].toLong() and 0xffffffffL)
      for (i in 0..4) {
        val x = (xWords[i].toLong() and 0xffffffffL)
        val z = (zWords[i].toLong() and 0xffffffffL)
        var product = (x) * (y0) + z
        zWords[i] = product.toInt()
        product = (x) * (y1) + (zWords[i + 1].toLong() and 0xffffffffL) + (product ushr 32)
        zWords[i + 1] = product.toInt()
        product = (x) * (y2) + (zWords[i + 2].toLong() and 0xffffffffL) + (product ushr 32)
        zWords[i + 2] = product.toInt()
        product = (x) * (y3) + (zWords[i + 3].toLong() and 0xffffffffL) + (product ushr 32)
        zWords[i + 3] = product.toInt()
        product = (x) * (y4) + (zWords[i + 4].toLong() and 0xffffffffL) + (product ushr 32)
        zWords[i + 4] = product.toInt()
        product = (product ushr 32) + (zWords[i + 5].toLong() and 0xffffffffL) + c
        zWords[i + 5] = product.toInt()
        c = product ushr 32
      }
      return c.toInt()
    }

    @JvmStatic
    fun mulWords(
      xWords: IntArray,
      yWords: IntArray,
      zWords: IntArray
    ) {
      val y0 = (yWords[0].toLong() and 0xffffffffL)
      val y1 = (yWords[1].toLong() and 0xffffffffL)
      val y2 = (yWords[2].toLong() and 0xffffffffL)
      val y3 = (yWords[3].toLong() and 0xffffffffL)
      val y4 = (yWords[4].toLong() and 0xffffffffL)
      val x = (xWords[0].toLong() and 0xffffffffL)
      var product = (x) * (y0)
      zWords[0] = product.toInt()
      product = (product ushr 32) + (x) * (y1)
      zWords[1] = product.toInt()
      product = (product ushr 32) + (x) * (y2)
      zWords[2] = product.toInt()
      product = (product ushr 32) + (x) * (y3)
      zWords[3] = product.toInt()
      product = (product ushr 32) + (x) * (y4)
      zWords[4] = product.toInt()
      zWords[5] = (product ushr 32).toInt()
      for (i in 1..4) {
        val xi = (xWords[i].toLong() and 0xffffffffL)
        val zc = (zWords[i].toLong() and 0xffffffffL)
        product = (xi) * (y0) + zc
        zWords[i] = product.toInt()
        product = (product ushr 32) + (xi) * (y1) + (zWords[i + 1].toLong() and 0xffffffffL)
        zWords[i + 1] = product.toInt()
        product = (product ushr 32) + (xi) * (y2) + (zWords[i + 2].toLong() and 0xffffffffL)
        zWords[i + 2] = product.toInt()
        product = (product ushr 32) + (xi) * (y3) + (zWords[i + 3].toLong() and 0xffffffffL)
        zWords[i + 3] = product.toInt()
        product = (product ushr 32) + (xi) * (y4) + (zWords[i + 4].toLong() and 0xffffffffL)
        zWords[i + 4] = product.toInt()
        zWords[i + 5] = (product ushr 32).toInt()
      }
    }

    @JvmStatic
    fun squareWords(
      xWords: IntArray,
      zWords: IntArray
    ) {
      val x0 = xWords[0].toLong() and 0xffffffffL
      var zPos = 10
      var carry = 0
      var j = 4
      // Squares of the upper words are stored halved, then the cross products are added and
      // everything is doubled by shifting left by one.
      while (true) {
        val next = j - 1
        val xj = xWords[j].toLong() and 0xffffffffL
        val square = xj * xj
        zWords[zPos - 1] = (carry shl 31) or (square ushr 33).toInt()
        zPos -= 2
        zWords[zPos] = (square ushr 1).toInt()
        carry = square.toInt()
        if (next <= 0) {
          val p0 = x0 * x0
          zWords[0] = p0.toInt()
          val x1 = xWords[1].toLong() and 0xffffffffL
          val z2 = zWords[2].toLong() and 0xffffffffL
          val s1 = x1 * x0 + ((p0 ushr 33) or ((carry shl 31).toLong() and 0xffffffffL))
          val w1 = s1.toInt()
          zWords[1] = ((p0 ushr 32).toInt() and 1) or (w1 shl 1)
          val x2 = xWords[2].toLong() and 0xffffffffL
          val z3 = zWords[3].toLong() and 0xffffffffL
          val z4 = zWords[4]
          val s2 = x2 * x0 + (z2 + (s1 ushr 32))
          val w2 = s2.toInt()
          zWords[2] = (w2 shl 1) or (w1 ushr 31)
          val m12 = WordMath.mulAdd(x2, x1, s2 ushr 32, z3)
          val s4 = (z4.toLong() and 0xffffffffL) + (m12 ushr 32)
          val x3 = xWords[3].toLong() and 0xffffffffL
          val s5 = (zWords[5].toLong() and 0xffffffffL) + (s4 ushr 32)
          val s6 = (zWords[6].toLong() and 0xffffffffL) + (s5 ushr 32)
          val s3 = x3 * x0 + (m12 and 0xffffffffL)
          val w3 = s3.toInt()
          zWords[3] = (w2 ushr 31) or (w3 shl 1)
          val m13 = WordMath.mulAdd(x3, x1, s3 ushr 32, s4 and 0xffffffffL)
          val m23 = WordMath.mulAdd(x3, x2, m13 ushr 32, s5 and 0xffffffffL)
          val s6c = s6 + (m23 ushr 32)
          val x4 = xWords[4].toLong() and 0xffffffffL
          val s7 = (zWords[7].toLong() and 0xffffffffL) + (s6c ushr 32)
          val s8 = (zWords[8].toLong() and 0xffffffffL) + (s7 ushr 32)
          val s4x = x4 * x0 + (m13 and 0xffffffffL)
          val w4 = s4x.toInt()
          zWords[4] = (w3 ushr 31) or (w4 shl 1)
          val m14 = WordMath.mulAdd(x4, x1, s4x ushr 32, m23 and 0xffffffffL)
          val m24 = WordMath.mulAdd(x4, x2, m14 ushr 32, s6c and 0xffffffffL)
          val m34 = WordMath.mulAdd(x4, x3, m24 ushr 32, s7 and 0xffffffffL)
          val s9 = s8 + (m34 ushr 32)
          val w5 = m14.toInt()
          zWords[5] = (w5 shl 1) or (w4 ushr 31)
          val w6 = m24.toInt()
          zWords[6] = (w5 ushr 31) or (w6 shl 1)
          val w7 = m34.toInt()
          zWords[7] = (w6 ushr 31) or (w7 shl 1)
          val w8 = s9.toInt()
          zWords[8] = (w7 ushr 31) or (w8 shl 1)
          zWords[9] = ((zWords[9] + (s9 ushr 32).toInt()) shl 1) or (w8 ushr 31)
          return
        }
        j = next
      }
    }


    @JvmStatic
    fun gfPowSquare(pow: Int, x: LongArray, z: LongArray) {
      // Squares x repeatedly, reducing after each square, for pow squarings in total, giving x
      // raised to 2^pow. pow = 3 gives x^8, and pow of 0 or less still squares once. x is read in
      // full before z is written, so z may be the same array as x.
      val t = LongArray(5)
      gfSquare(x, t)

      var i = pow

      while (true) {
        gfReduce(t, z)
        --i

        if (i <= 0) {
          break
        }

        gfSquare(z, t)
      }
    }

    @JvmStatic
    fun checkTextLayoutResult(node: SemanticsNodeInfo) {
      // The list is handed to the action to fill; only the action's true result together with a
      // non-null first element reaches Failures.unsupported.
      val results = ArrayList<Any?>()
      val key = SemanticsActionKeys.getTextLayoutResult
      val found = node.config.getOrNull(key)
      val info = found as AccessibilityActionInfo?
      if (info != null) {
        val action = info.action as SingleArgFunction?
        if (action != null && (action.invoke(results) as Boolean) && results[0] != null) {
          Failures.unsupported()
        }
      }
    }

    @JvmStatic
    fun checkHeaderName(name: String) {
      // Each name char must lie in '!'..'~' (0x21-0x7E), so space, tab, control chars, DEL and
      // non-ASCII are rejected. The first bad char is reported in hex with its index, e.g. "X Y"
      // gives "Unexpected char 0x20 at 1 in header name: X Y". An empty name fails with "name is
      // empty".
      if (name.length > 0) {
        val length = name.length
        var i = 0
        while (i < length) {
          val c = name[i]
          if ('!' <= c && c < '\u007f') {
            i++
            continue
          }
          val builder = StringBuilder("Unexpected char 0x")
          Radix.check(16)
          val hex = Integer.toString(c.code, 16)
          val message = builder.append(if (hex.length < 2) "0" + hex else hex).append(" at ").append(i)
            .append(" in header name: ").append(name).toString()
          throw IllegalArgumentException(message)
        }
        return
      }
      Assertions.illegalArgument("name is empty")
    }

    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
      // Values may contain tab and 0x20-0x7E, and an empty value passes. For "a\nb" the hex "a" is
      // padded to "0a" and reported at index 1. When HeaderRules marks the name as sensitive, the
      // value itself is left out of the message.
      val length = value.length
      for (i in 0 until length) {
        val c = value[i]
        if (c != '\t' && (' ' > c || c >= '\u007f')) {
          val builder = StringBuilder("Unexpected char 0x")
          Radix.check(16)
          val hex = Integer.toString(c.code, 16)
          val message = builder.append(if (hex.length < 2) "0" + hex else hex).append(" at ").append(i)
            .append(" in ").append(name).append(" value")
            .append(if (HeaderRules.isSensitive(name)) "" else ": " + value).toString()
          throw IllegalArgumentException(message)
        }
      }
    }

    @JvmStatic
    fun appendBackIcon(html: HtmlBuilder) {
      // The svg is marked aria-hidden and its path comes from IconPath. The rtl:rotate-180 class
      // turns the arrow around in right-to-left layouts.
      HtmlBuilder.element(
        html, "svg", "back-icon fill-current " + "rtl:rotate-180", null, null,
        AttributeMaps.of(
          KeyValue("xmlns", "http://www.w3.org/2000/svg"), KeyValue("height", "24px"),
          KeyValue("viewBox", "0 0 24 24"), KeyValue("width", "24px"), KeyValue("fill", "currentColor"),
          KeyValue("aria-hidden", "true")
        ), IconPath(1), 12
      )
    }

    @JvmStatic
    fun appendLazyImage(html: HtmlBuilder, src: String, classes: String?) {
      // The empty alt marks the image as decorative. classes may be null.
      HtmlBuilder.voidElement(
        html, "img", classes,
        AttributeMaps.of(KeyValue("loading", "lazy"), KeyValue("src", src), KeyValue("alt", "")), 12
      )
    }

    @JvmStatic
    fun appendSvgIcon(html: HtmlBuilder) {
      HtmlBuilder.element(
        html, "svg", "fill-current " + "", null, null,
        AttributeMaps.of(
          KeyValue("xmlns", "http://www.w3.org/2000/svg"), KeyValue("enable-background", "new 0 0 24 24"),
          KeyValue("height", "24px"), KeyValue("viewBox", "0 0 24 24"), KeyValue("width", "24px"),
          KeyValue("fill", "currentColor"), KeyValue("aria-hidden", "true")
        ), IconPath(2), 12
      )
    }

    @JvmStatic
    fun appendPicture(html: HtmlBuilder, imageSrc: String, firstSource: String, secondSource: String, classes: String) {
      // The picture element's children are built by PictureContent from the two sources, the image
      // src and the classes.
      HtmlBuilder.element(html, "picture", null, null, null, null, PictureContent(2, firstSource, secondSource, imageSrc, classes), 30)
    }

    @JvmStatic
    fun obtainTopicsManager(context: Context): TopicsClient? {
      // The AdServices version is read only on SDK 33 and above and counts as 0 below, and the
      // three checks pick the first matching band. SDK 33 with version 7 gets
      // TopicsManagerImpl(manager, 4). Version 4 exactly takes the third branch, while versions
      // 1-3 fall through to the extension path.
      val sdk = Build.VERSION.SDK_INT
      val adServices = AdServicesVersionInfo.instance
      if ((if (sdk >= 33) adServices.version() else 0) >= 11) {
        val manager = context.getSystemService(TopicsManager::class.java)
        return TopicsManagerImpl(manager, 2)
      }
      if ((if (sdk >= 33) adServices.version() else 0) >= 5) {
        val manager = context.getSystemService(TopicsManager::class.java)
        return TopicsManagerImpl(manager, 4)
      }
      if ((if (sdk >= 33) adServices.version() else 0) == 4) {
        val manager = context.getSystemService(TopicsManager::class.java)
        return TopicsManagerImpl(manager, 3)
      }
      val extServices = ExtServicesVersionInfo.instance
      // The extension-services version is read only on SDK 31 and 32, and counts as 0 on every
      // other level. So SDK 34 with AdServices version 3 ends with a null client.
      val extVersion = if (sdk != 31 && sdk != 32) 0 else extServices.version()
      var client: TopicsClient? = null
      var created: Any? = null
      if (extVersion >= 11) {
        val factory = TopicsManagerFactory(context, 1)
        try {
          created = factory.invoke(context)
        } catch (e: NoClassDefFoundError) {
          val current = Build.VERSION.SDK_INT
          Log.d(
            "TopicsManager",
            "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
              (if (current == 31 || current == 32) extServices.version() else 0)
          )
        }
        // At extension version 11 or more the method returns here even when the factory failed and
        // left created null; the version-9 path is not tried.
        return created as TopicsClient?
      }
      if ((if (sdk != 31 && sdk != 32) 0 else extServices.version()) >= 9) {
        val factory = TopicsManagerFactory(context, 2)
        try {
          created = factory.invoke(context)
        } catch (e: NoClassDefFoundError) {
          val current = Build.VERSION.SDK_INT
          Log.d(
            "TopicsManager",
            "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
              (if (current == 31 || current == 32) extServices.version() else 0)
          )
        }
        client = created as TopicsClient?
      }
      return client
    }

    @JvmStatic
    fun copyUtf8Bytes(s: String, target: ByteArray, offset: Int, length: Int): Int {
      // Encodes the whole string up front and checks its size against length, not against target's
      // remaining room. Example: "héllo" is 6 bytes, so with offset 10 and length 8 it fills
      // target[10..15] and returns 16. A length of 5 throws instead.
      val bytes = s.toByteArray(StandardCharsets.UTF_8)
      if (bytes.size > length) {
        throw ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string")
      }
      System.arraycopy(bytes, 0, target, offset, bytes.size)
      return offset + bytes.size
    }

    @JvmStatic
    fun valueCodeFor(value: Int): ads_mobile_sdk.ValueCode {
      // Unknown numbers fail with a plain Exception naming this class and the value.
      val code = ads_mobile_sdk.ValueCode.byValue.get(value) as ads_mobile_sdk.ValueCode?
      if (code == null) {
        throw Exception("Invalid for value enum " + AirDropUtils::class.java.name + ": " + value)
      }
      return code
    }

    @JvmStatic
    fun checkHolderFor(host: ComposeHostView, id: Int) {
      // Scans the holder map's entries in iteration order for the first key whose semanticsId
      // equals id; every key must be a LayoutNodeInfo.
      val iterator = (host.layoutNodeToHolder.entries as Iterable<*>).iterator()
      var found: Any? = null
      do {
        if (!iterator.hasNext()) {
          found = null
          break
        }
        found = iterator.next()
      } while (((found as Map.Entry<*, *>).key as LayoutNodeInfo).semanticsId != id)
      val entry = found as Map.Entry<*, *>?
      if (entry != null && entry.value != null) {
        Failures.unsupported()
      }
    }

    @JvmStatic
    fun setTopValue(stack: ValueStack, value: Any?) {
      // Slots are addressed relative to the current (last) frame's base. With no frames,
      // frameCount - 1 is -1 and the frames lookup throws.
      stack.values[stack.top - stack.frames[stack.frameCount - 1].base] = value
    }

    @JvmStatic
    fun setTopValues(stack: ValueStack, firstOffset: Int, firstValue: Any?, secondOffset: Int, secondValue: Any?) {
      // Both offsets count from the same start. top 12 and base 4 with offsets 0 and 1 write
      // indices 8 and 9.
      val start = stack.top - stack.frames[stack.frameCount - 1].base
      val values = stack.values
      values[firstOffset + start] = firstValue
      values[start + secondOffset] = secondValue
    }

    @JvmStatic
    fun appendShortClassTag(builder: StringBuilder, obj: Any?) {
      if (obj == null) {
        builder.append("null")
        return
      }
      var simpleName = obj.javaClass.simpleName
      // Anonymous classes have an empty simple name, so the part of the binary name after the last
      // dot is used; com.example.Foo$1 becomes Foo$1.
      if (simpleName.length <= 0) {
        simpleName = obj.javaClass.name
        val lastDot = simpleName.lastIndexOf('.')
        if (lastDot > 0) {
          simpleName = simpleName.substring(lastDot + 1)
        }
      }
      builder.append(simpleName)
      builder.append('{')
      // Appends the identity hash in hex after the opening brace; no closing brace is written
      // here.
      builder.append(Integer.toHexString(System.identityHashCode(obj)))
    }

    @JvmStatic
    fun canBeSaved(value: Any?): Boolean {
      if (value !is StateValue) {
        // This check runs before the type list, so a Serializable FunctionMarker is refused even
        // though Serializable is listed. A top-level null matches no listed type and returns
        // false.
        if (value is FunctionMarker && value is Serializable) {
          return false
        }
        for (i in 0 until 7) {
          if (parcelableTypes[i].isInstance(value)) {
            return true
          }
        }
        return false
      }
      // Only the three listed equality policies are accepted, compared by identity.
      if (value.policy() !== EqualityPolicies.structuralEquality &&
        value.policy() !== ReferencePolicies.referentialEquality &&
        value.policy() !== ReferencePolicies.neverEqual
      ) {
        return false
      }
      val inner = value.value
      // Nested values are checked recursively. A state holding a String with structural equality
      // returns true, and a state holding null is accepted.
      if (inner != null) {
        return canBeSaved(inner)
      }
      return true
    }

    @JvmStatic
    fun requireNonNegative(value: Long, name: String) {
      // Zero passes. Name "count" with value -3 gives "count (-3) must be >= 0".
      if (value < 0L) {
        throw IllegalArgumentException(StringBuilder(name).append(" (").append(value).append(") must be >= 0").toString())
      }
    }

    @JvmStatic
    fun checkPresent(value: Any?, message: String) {
      if (value != null) {
        return
      }
      Failures.nullValue(message)
    }

    @JvmStatic
    fun checkRoundingUnnecessary(condition: Boolean) {
      if (condition) {
        return
      }
      ArithmeticErrors.raise("mode was UNNECESSARY, but rounding was necessary")
    }

    @JvmStatic
    fun toBigInteger(words: IntArray): BigInteger {
      // Word i is written at byte offset 4*(4-i), so word 4 comes first and the array reads as a
      // big-endian magnitude. Zero words are skipped because the array starts zeroed, and signum 1
      // makes the value non-negative. [1,0,0,0,0] sets byte 19 and gives 1.
      val bytes = ByteArray(20)
      for (i in 0 until 5) {
        val word = words[i]
        if (word != 0) {
          ByteWriter.writeInt(word, (4 - i) shl 2, bytes)
        }
      }
      return BigInteger(1, bytes)
    }

    @JvmStatic
    fun copyWords(offset: Int, source: IntArray, target: IntArray) {
      // Writes five words at target[offset..offset+4], so target needs at least offset + 5
      // entries.
      target[offset] = source[0]
      target[offset + 1] = source[1]
      target[offset + 2] = source[2]
      target[offset + 3] = source[3]
      target[offset + 4] = source[4]
    }

    @JvmStatic
    fun createComponent(context: Context): ComponentHandle {
      context.applicationContext
      // The SDK 31 setting is read only on SDK 31 and above, and counts as 0 below.
      val setting = if (Build.VERSION.SDK_INT >= 31) ApiCompat31.instance.valueFor(context) else 0
      IntSetting(setting)
      ComponentDefaults.config
      val base = ComponentContexts.base
      val dispatcher = Dispatch.defaultDispatcher
      ScopeFactory.create(
        CommonUtils.combineContext(base, dispatcher).plus(ContextMarkers.instance).plus(SupervisorElement(null))
      )
      ComponentConfig(2)
      // Each call returns a new handle.
      val handle = ComponentHandle()
      ComponentCallback(20, handle)
      return handle
    }

    @JvmStatic
    fun findById(id: Int, list: ArrayList<*>): IdentifiedItem? {
      val size = list.size
      // Linear scan returning the first match, so with duplicate ids the earliest entry wins.
      // Every element must be an IdentifiedItem, or the cast throws.
      for (i in 0 until size) {
        if ((list[i] as IdentifiedItem).id == id) {
          return list[i] as IdentifiedItem
        }
      }
      return null
    }

    @JvmStatic
    fun fromBigInteger(integer: BigInteger): IntArray? {
      var value = integer
      // Reverses toBigInteger for 0 ≤ value < 2^160. Each toInt takes the low 32 bits before the
      // next shift, so 2^32 + 5 becomes [5,1,0,0,0]. Negative or wider values go to
      // Failures.invalidArgument.
      if (value.signum() >= 0 && value.bitLength() <= 160) {
        val words = IntArray(5)
        for (i in 0 until 5) {
          words[i] = value.toInt()
          value = value.shiftRight(32)
        }
        return words
      }
      Failures.invalidArgument()
      return null
    }
  }
}
