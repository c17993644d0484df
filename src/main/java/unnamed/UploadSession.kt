/*
 * Uploads a file in fixed chunks and then finalises it with one JSON request, encrypting each
 * chunk and computing a per-chunk MAC. uploadChunk checks the chunk against its slot in chunks,
 * encrypts it, posts it with retries, and then writes the chunk's MAC state into keys and any
 * non-empty response into cachedResult under the mutex. requestUploadSession reads that shared
 * state afterwards, so every chunk should be uploaded first. It chains the stored MACs, builds an
 * encrypted 32-byte key, and returns the first result the server reports.
 */
package unnamed

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.readBytes
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class UploadSession(
    val client: FileRepository,
    val fileName: String,
    val uploadUrl: String,
    val uploadPath: String,
    val iv: ByteArray,
    val nonce: ByteArray,
    val encryptedKey: ByteArray,
    val macKey: ByteArray,
    val keyParts: IntArray,
    val chunks: List<ChunkSize>,
    val keys: Array<ByteArray>,
    var cachedResult: ByteArray?
) {
    val mutex = Mutex()

    /**
     * Each cipher is built once, on first use, and then reused by every later call on this
     * session.
     */
    val ctrCipher = lazy(LazyThreadSafetyMode.NONE) {
        CipherFactory.getCtrCipher(nonce, encryptedKey)
    }

    val cbcCipher = lazy(LazyThreadSafetyMode.NONE) {
        CipherFactory.getCbcCipher(macKey)
    }

    val blockCipher = lazy(LazyThreadSafetyMode.NONE) { 
        CipherFactory.getBlockCipher(macKey) 
    }

    /**
     * Returns the chunk's byte offset and length; with three chunks, ids 0 to 2 are valid and 3
     * throws.
     */
    fun getChunkInfo(chunkId: Int): Pair<Long, Int> {
        return if (chunkId in chunks.indices) {
            val chunk = chunks[chunkId]
            chunk.position to chunk.size
        } else {
            throw IllegalArgumentException("Invalid chunk ID")
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        ApiException::class
    )
    /**
     * When keys is empty the fold returns the 16 zero bytes unchanged, so both MAC words are zero.
     */
    suspend fun requestUploadSession(): UploadResult {
        // Chain the per-chunk MACs and fold the result down to two ints
        val chunkMacsInt: IntArray = keys.fold(ByteArray(16)) { macData, chunkKey ->
            cbcCipher.value.encrypt(macData, chunkKey)
        }
            .let { it ->
            val ints = CryptoUtils.bytesToInts(it)

            intArrayOf(
                ints[0] xor ints[1],
                ints[2] xor ints[3]
            )
        }

        val encAttr = CryptoUtils.encryptAttributes(encryptedKey, xr2(uploadUrl))

        // The first four words mix keyParts with the MAC words, and the last four carry
        // keyParts[4], keyParts[5] and the two MAC words unchanged, so keyParts needs at least six
        // entries.
        val keyArray = IntArray(8).apply {
            this[0] = keyParts[0] xor keyParts[4]
            this[1] = keyParts[1] xor keyParts[5]
            this[2] = keyParts[2] xor chunkMacsInt[0]
            this[3] = keyParts[3] xor chunkMacsInt[1]
            this[4] = keyParts[4]
            this[5] = keyParts[5]
            this[6] = chunkMacsInt[0]
            this[7] = chunkMacsInt[1]
        }
        val accountKeyBytes = CryptoUtils.intsToBytes(keyArray)

        // Encrypt both 16-byte halves of the key in place
        val zeroIv = ByteArray(16)
        blockCipher.value.encrypt(zeroIv, accountKeyBytes.copyOfRange(0, 16))
            .copyInto(accountKeyBytes, 0, 0, 16)
        blockCipher.value.encrypt(zeroIv, accountKeyBytes.copyOfRange(16, 32))
            .copyInto(accountKeyBytes, 16, 0, 16)

        val payLoad = Json.encodeToString(
            arrayOf(
                UploadCompleteMsg(
                    fileName,
                    null,
                    listOf(
                        UploadItem(
                            cachedResult.toHex(),
                            encAttr,
                            CryptoUtils.encodeBase64Url(accountKeyBytes),
                            0
                        )
                    )
                )
            )
        )

        val result = client.sendRequest(payLoad)
        val parsed = Json.decodeFromString<Array<UploadResponse>>(result)

        // An empty results list is reported as an ApiException, not as a null result.
        return parsed[0].results.firstOrNull()
            ?: throw ApiException("Upload failed")
    }

    suspend fun uploadChunk(chunkId: Int, chunkData: ByteArray) {
        val (chunkPos, chunkSize) = getChunkInfo(chunkId)
        // A size mismatch is rejected before any encryption or network work is done.
        if (chunkData.size != chunkSize) {
            throw ApiException("Upload chunk is wrong size")
        }

        // Counter IV derived from the chunk's byte offset
        val chunkIvIntArray = CryptoUtils.bytesToInts(nonce)

        chunkIvIntArray[2] = (chunkPos / 0x1000000000).toInt()
        // For example, a chunk at byte 32 gets word 3 set to 32 / 16 = 2, which counts 16-byte
        // blocks from the file start.
        chunkIvIntArray[3] = (chunkPos / 16).toInt()

        // Each chunk's MAC starts again from iv, so chunks can be MACed independently of one
        // another.
        var state = iv

        val paddedData = CryptoUtils.padToMultiple(16, chunkData)

        // CBC-MAC over the padded chunk
        val chunkBuffer = ByteArray(16)
        for (i in paddedData.indices step 16) {
            paddedData.copyInto(
                chunkBuffer,
                0,
                i,
                min(i + 16, paddedData.size)
            )

            state = cbcCipher.value.encrypt(state, chunkBuffer)
        }

        // The unpadded chunkData is encrypted here; the padded copy is used only for the MAC.
        val newBody = ctrCipher.value.encrypt(CryptoUtils.intsToBytes(chunkIvIntArray), chunkData)

        // The chunk's byte offset forms the last segment of the URL.
        val url = "$uploadPath/$chunkPos"
        var retryDelay = FileRepository.initialRetryDelay
        var finalLastError: Exception? = null
        var responseBody: ByteArray? = null
        var attempt = 0

        // Up to 11 attempts, doubling the delay after each failure up to the maximum
        while (attempt < 11) {
            val error: Exception = try {
                val response = client.httpClient.post(url) {
                    setBody(newBody)
                }

                // Only status 200 counts as success; any other status becomes an ApiException and
                // is retried like a thrown exception.
                if (response.status.value == 200) {
                    val body = response.readBytes()

                    // An empty body leaves any earlier responseBody in place.
                    if (body.isNotEmpty()) {
                        responseBody = body
                    }
                    finalLastError = null
                    break
                }
                ApiException("HTTP status: ${response.status.value}")
            } catch (e: Exception) {
                e
            }

            // The wait happens after every failed attempt, the eleventh included, before the loop
            // ends.
            delay(retryDelay.inWholeMilliseconds)
            var nextDelay = retryDelay.inWholeMilliseconds * 2L
            val maxDelay = FileRepository.maxRetryDelay.inWholeMilliseconds
            if (nextDelay > maxDelay) {
                nextDelay = maxDelay
            }
            retryDelay = nextDelay.toDuration(DurationUnit.MILLISECONDS)
            attempt++
            finalLastError = error
        }

        // After eleven failures the last error is thrown, and keys and cachedResult are left
        // untouched.
        if (finalLastError != null) {
            throw finalLastError
        }

        if (responseBody != null) {
            mutex.withLock {
                // The newest non-empty response is what requestUploadSession later sends as hex.
                cachedResult = responseBody
            }
        }

        mutex.withLock {
            if (keys.isNotEmpty()) {
                // A copy is stored so that the slot holds this chunk's final MAC state.
                keys[chunkId] = state.copyOf()
            }
        }
    }
}
