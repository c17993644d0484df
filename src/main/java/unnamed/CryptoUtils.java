/*
 * Gathers byte-level AES helpers: big-endian int packing, unpadded URL-safe Base64, 16-byte block
 * ciphering, zero padding, sized chunk lists, random strings and parsing of a length-prefixed big
 * integer. The main path is the attribute pair. encryptAttributes turns Attributes into JSON,
 * prefixes "MEGA", zero-pads, CBC-encrypts and Base64url-encodes, and decryptAttributes undoes
 * those steps in reverse order. Cipher and key parameters are decoded by modules fetched from the
 * lazily resolved registry behind ServiceLocator.instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class CryptoUtils {
    public static final CryptoUtils INSTANCE = new CryptoUtils();
    /**
     * Greedy match from the first '{' to the last '}', used to cut the JSON object out of
     * decrypted text that may carry extra characters around it.
     */
    public static final Regex BRACES_PATTERN = new Regex("(\\{.*\\})");

    /**
     * Writes each int as four big-endian bytes, so {0x01020304} becomes 01 02 03 04 and n ints
     * give 4n bytes; a null array fails at getClass().
     */
    public static byte[] intsToBytes(int[] ints) {
        ints.getClass();
        AdbHelper buffer = new AdbHelper();
        for (int i : ints) {
            ByteSegment m = buffer.reserve(4);
            byte[] data = m.data;
            int tail = m.position;
            data[tail] = (byte) (i >>> 24 & 0xFF);
            data[tail+1] = (byte) (i >>> 16 & 0xFF);
            data[tail+2] = (byte) (i >>> 8 & 0xFF);
            data[tail+3] = (byte) (i & 0xFF);
            // Both the segment position and the buffer size are advanced by hand, and
            // readByteArray is passed buffer.size, so skipping either update would lose written
            // bytes.
            m.position = tail + 4;
            buffer.size += 4;
        }
        return BufferUtils.readByteArray(buffer, ((int) buffer.size));
    }

    /**
     * Accepts standard and URL-safe text alike by mapping '+' and '/' to '-' and '_'. It then
     * decodes with an unpadded copy of URL_SAFE, which is built only when URL_SAFE itself expects
     * padding.
     */
    public static byte[] decodeBase64Url(String input) {
        EncodedTextDecoder urlSafeCodec = EncodedTextDecoder.URL_SAFE;
        EncodedTextDecoder codec = urlSafeCodec.padding != Base64Padding.ABSENT
                ? new EncodedTextDecoder(urlSafeCodec.urlSafe, urlSafeCodec.mimeScheme, urlSafeCodec.lineLength, Base64Padding.ABSENT)
                : urlSafeCodec;
        return EncodedTextDecoder.decode(codec, input.replace('+', '-').replace('/', '_'), 0, 6);
    }

    /**
     * Produces URL-safe Base64 with no trailing '=' characters, the form decodeBase64Url reads
     * back.
     */
    public static String encodeBase64Url(byte[] bytes) {
        EncodedTextDecoder urlSafeCodec = EncodedTextDecoder.URL_SAFE;
        EncodedTextDecoder codec = urlSafeCodec.padding != Base64Padding.ABSENT
                ? new EncodedTextDecoder(urlSafeCodec.urlSafe, urlSafeCodec.mimeScheme, urlSafeCodec.lineLength, Base64Padding.ABSENT)
                : urlSafeCodec;
        return EncodedTextDecoder.encode(codec, bytes);
    }

    /**
     * Each 16-byte block is copied out, passed alone through a doFinal call on
     * keyPair.decryptor(), and written to output at the same offset. Output may be longer than
     * input, and bytes past input.length stay untouched.
     */
    public static void decryptBlocks(AesKeyPair keyPair, byte[] output, byte[] input) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, CryptoException {
        if ((input.length > output.length) || (input.length % 16 != 0)) {
            throw new CryptoException("Invalid block size for decryption", null, null, 6);
        } else {
            // idx walks 0, 16, 32 and so on, and the loop ends after the block starting at
            // lastPos. It is entered only when lastPos is not negative.
            int lastPos = ProgressionUtils.lastBlockStart(0, input.length-1, 16);
            if (lastPos >= 0) {
                int idx = 0;
                while (true) {
                    int bothIdx = idx+16;
                    byte[] blockCopy = CollectionsUtils.copyOfRange(input, RangeUtils.until(idx, bothIdx));
                    CollectionsUtils.copyInto(idx, 0, 16, ((CipherOperation) keyPair.decryptor()).doFinal(0, blockCopy.length, blockCopy), output);
                    if (idx == lastPos) return;
                    idx = bothIdx;
                }
            }
        }
    }

    /**
     * Mirrors decryptBlocks with keyPair.encryptor(), but here output must be exactly as long as
     * input.
     */
    public static void encryptBlocks(AesKeyPair keyPair, byte[] output, byte[] input) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, CryptoException {
        if ((input.length != output.length) || (input.length % 16 != 0)) {
            throw new CryptoException("Invalid block size for encryption", null, null, 6);
        } else {
            int lastPos = ProgressionUtils.lastBlockStart(0, input.length-1, 16);
            if (lastPos >= 0) {
                int idx = 0;
                while (true) {
                    int bothIdx = idx+16;
                    byte[] blockCopy = CollectionsUtils.copyOfRange(input, RangeUtils.until(idx, bothIdx));
                    CollectionsUtils.copyInto(idx, 0, 16, ((CipherOperation) keyPair.encryptor()).doFinal(0, blockCopy.length, blockCopy), output);
                    if (idx == lastPos) return;
                    idx = bothIdx;
                }
            }
        }
    }

    /**
     * Groups bytes four at a time into big-endian ints, rounding the count up, so 6 bytes give 2
     * ints. A short last group lands in the low bits: {1,2,3,4,5,6} gives 0x01020304 and 0x0506.
     */
    public static int[] bytesToInts(byte[] bytes) {
        bytes.getClass();
        int intCount = (bytes.length + 3) / 4;
        int[] intArray = new int[intCount];

        AdbHelper m = new AdbHelper();
        m.write(bytes.length, bytes);
        int index = 0;
        for (; index < intCount; index++) {
            int value = 0;
            // Whole groups come from the buffer's sequential readInt, so reads must follow index
            // order; only the partial tail is taken straight from the array.
            if ((index*4) + 4 <= bytes.length) {
                value = m.readInt();
            } else {
                int remainingBytes = Math.min(4, bytes.length - (index*4));
                for (int i = 0; i < remainingBytes; i++) {
                    value = (value << 8) | bytes[(index*4)+i] & 0xFF;
                }
            }
            intArray[index] = value;
        }
        return intArray;
    }

    /**
     * Decodes key material from input through the registry's CBC module. NoPadding means callers
     * must supply whole 16-byte blocks, which is why encryptAttributes pads first.
     */
    public static AesCipher createCbcCipher(CryptoUtils instance, byte[] input) {
        input.getClass();
        CbcParams deCbcKey = (CbcParams) ((CbcCipherFactory) ((ModuleRegistry) ((LazyValue) ServiceLocator.instance.lazyModules).getValue()).get(ServiceKeys.cbcKey)).decoder.decode(input);
        return new AesCipher(deCbcKey.key, deCbcKey.iv, "AES/CBC/NoPadding");
    }

    public static AesCipher createCtrCipher(byte[] input) {
        CtrParams deCtrKey = (CtrParams) ((CtrCipherFactory) ((ModuleRegistry) ((LazyValue) ServiceLocator.instance.lazyModules).getValue()).get(ServiceKeys.ctrKey)).decoder.decode(input);
        return new AesCipher(deCtrKey.key, deCtrKey.iv, "AES/CTR/NoPadding");
    }

    /**
     * Decodes through the registry's AES key module and converts the result into the pair used by
     * encryptBlocks and decryptBlocks.
     */
    public static AesKeyPair parseAesKey(byte[] input) {
        input.getClass();
        AesKey aesKey = (AesKey) ((KeyFactory) ((ModuleRegistry) ((LazyValue) ServiceLocator.instance.lazyModules).getValue()).get(ServiceKeys.aesKeyKey)).decoder.decode(input);
        return aesKey.toKeyPair();
    }

    /**
     * Splits totalSize into consecutive (offset, size) chunks. Chunk n is n times 128 KiB up to n
     * = 8, then 1 MiB each, and the last is cut to what remains. For 500 KiB that gives 128 KiB at
     * 0, 256 KiB at 128 KiB and 116 KiB at 384 KiB; zero or negative sizes give an empty list.
     */
    public static ArrayList chunkRanges(long totalSize) {
        ArrayList chunks = new ArrayList();
        int chunkNumber = 1;
        long offset = 0L;
        long remainingSize = totalSize;

        while (remainingSize > 0) {
            int chunkSize = chunkNumber <= 8
                    ? 128 * 1024 * chunkNumber
                    : 1024 * 1024;

            // Taking the minimum before the cast keeps the value within int range, since chunkSize
            // is at most 1 MiB.
            int actualChunkSize = (int) Math.min(chunkSize, remainingSize);

            chunks.add(new ChunkSize(offset, actualChunkSize));

            offset += actualChunkSize;
            remainingSize -= actualChunkSize;
            chunkNumber++;
        }

        return chunks;
    }
    /**
     * Returns a positive BigInt built from the key bytes, paired with every byte after them. The
     * byte length is the bit count rounded up, so 256 bits give 32 key bytes at indexes 2 to 33
     * and the suffix starts at 34.
     */
    public static HtmlAttribute parseKeyAndIv(byte[] data) {
        // The first two bytes give the key's length in bits; the key bytes follow.
        int keyLength = (((data[0] & 0xFF) * 256 + (data[1] & 0xFF) + 7) >>> 3) + 2;

        byte[] keyBytes = CollectionsUtils.copyOfRange(data, RangeUtils.until(2, keyLength));

        // Always prepends 1 to 8 zero bytes; a 32-byte key gets a whole extra zero group, which
        // ends up as the top word and is trimmed below.
        int padding = 8 - (keyBytes.length % 8);
        byte[] extendedBytes = new byte[padding];
        byte[] paddedKeyBytes = CollectionsUtils.plus(extendedBytes, keyBytes);

        byte[] bytes = paddedKeyBytes;
        UByteArray unsignedBytes = new UByteArray(bytes);
        List groups = (List) CollectionUtils.toMutableList(CollectionUtils.chunked(unsignedBytes, 8));
        // Lowest group first, matching how the words are read as a magnitude.
        Collections.reverse(groups);
        byte[] keyData = ArrayConversions.toByteArray(IterableUtils.flatten((Iterable) groups));
        int fullWords = keyData.length / 8;
        int remainder = keyData.length % 8;
        int wordCount = fullWords + 1;
        long[] words = new long[wordCount];
        // Each 8-byte group becomes one long with its first byte in the top bits, so after the
        // reversal words[0] holds the least significant 64 bits.
        for (int word = 0; word < fullWords; word++) {
            for (int b = 0; b < 8; b++) {
                words[word] = (keyData[word * 8 + b] & 0xFFL) << 56 - b * 8 | words[word];
            }
        }
        for (int b = 0; b < remainder; b++) {
            words[fullWords] |= (keyData[fullWords * 8 + b] & 0xFFL) << (remainder - 1) * 8 - b * 8;
        }

        // Drop trailing zero words.
        int last = fullWords;
        List trimmed;
        // Scans down past zero words so last ends at the highest non-zero word, or at -1 when
        // every word is zero, which leaves the empty list.
        while (true) {
            trimmed = EmptyConfig.INSTANCE;
            if (-1 >= last) {
                break;
            }
            if (words[last] == 0L) {
                last--;
                continue;
            }
            int count = last + 1;
            if (count < 0) {
                ArgumentChecks.fail("Requested element count " + count + " is less than zero.");
                return null;
            }
            if (count != 0) {
                if (count >= wordCount) {
                    trimmed = CollectionUtils.toList(new ULongArray(words));
                } else if (count == 1) {
                    trimmed = ResultUtils.singletonList(new ULong(words[0]));
                } else {
                    ArrayList destination = new ArrayList<>(count);
                    trimmed = destination;
                    int taken = 0;
                    for (int k = 0; k < wordCount; k++) {
                        destination.add(new ULong(words[k]));
                        if (++taken == count) {
                            break;
                        }
                    }
                }
            }
            break;
        }

        long[] magnitude = ArrayConversions.toLongArray((Collection) trimmed);
        // Repack the 64-bit words into 63-bit limbs.
        long[] limbs;
        // An empty magnitude gives empty limbs. A single word splits into its low 63 bits and its
        // top bit, so 0x8000000000000001 gives {1, 1}.
        if (magnitude.length == 0) {
            limbs = MagnitudeUtils.EMPTY;
        } else if (magnitude.length == 1) {
            long word = magnitude[0];
            limbs = new long[]{word & 0x7fffffffffffffffL, word >>> 63};
        } else {
            int bitLength;
            if (MagnitudeUtils.isAllZero(magnitude)) {
                bitLength = 0;
            } else {
                long top = magnitude[magnitude.length - 1];
                // Counts leading zeros of the top word by halving the search window. For top = 1
                // every shift test fails, zeros ends at 63 and topBits is 1, so a two-word
                // magnitude with top word 1 has bitLength 65.
                int zeros = 32;
                long shifted32 = top >>> 32;
                if (shifted32 != 0L) {
                    top = shifted32;
                } else {
                    zeros = 64;
                }
                long shifted16 = top >>> 16;
                if (shifted16 != 0L) {
                    zeros -= 16;
                    top = shifted16;
                }
                long shifted8 = top >>> 8;
                if (shifted8 != 0L) {
                    zeros -= 8;
                    top = shifted8;
                }
                long shifted4 = top >>> 4;
                if (shifted4 != 0L) {
                    zeros -= 4;
                    top = shifted4;
                }
                long shifted2 = top >>> 2;
                if (shifted2 != 0L) {
                    zeros -= 2;
                    top = shifted2;
                }
                int topBits = 64 - (top >>> 1 != 0L ? zeros - 2 : zeros - (int) top);
                bitLength = (magnitude.length - 1) * 64 + topBits;
            }
            // Rounds bitLength / 63 up: 65 bits need 2 limbs, 127 bits need 3.
            int limbCount;
            if (bitLength % 63 == 0) {
                limbCount = bitLength / 63;
            } else {
                limbCount = bitLength / 63 + 1;
            }
            // With two limbs, the first takes the low 63 bits of word 0 and the second takes its
            // top bit plus word 1 shifted left by one.
            if (limbCount == 2) {
                long word = magnitude[0];
                limbs = new long[]{word & 0x7fffffffffffffffL, word >>> 63 | magnitude[1] << 1};
            } else {
                limbs = new long[limbCount];
                for (int j = 0; j < limbCount; j++) {
                    int wordShift = j / 64;
                    int bitShift = j % 64;
                    int source = j - wordShift;
                    if (j == 0) {
                        limbs[j] = magnitude[0] & 0x7fffffffffffffffL;
                    } else if (1 <= j && j < limbCount - 1) {
                        limbs[j] = (bitShift > 0 ? magnitude[source - 1] >>> 64 - bitShift | magnitude[source] << bitShift : magnitude[source] << bitShift)
                                & 0x7fffffffffffffffL;
                    } else if (j == limbCount - 1) {
                        if (source < magnitude.length) {
                            limbs[j] = (bitShift > 0 ? magnitude[source - 1] >>> 64 - bitShift | magnitude[source] << bitShift : magnitude[source] << bitShift)
                                    & 0x7fffffffffffffffL;
                        } else {
                            long value;
                            if (bitShift > 0) {
                                source--;
                                value = magnitude[source] >>> 64 - bitShift;
                            } else {
                                value = 0L;
                            }
                            limbs[j] = value;
                        }
                    }
                }
            }
        }

        BigInt bigInt = new BigInt(limbs, Sign.POSITIVE);

        // The suffix is empty when data ends exactly at keyLength.
        return new HtmlAttribute(
                bigInt,
                CollectionsUtils.copyOfRange(
                        data,
                        RangeUtils.until(keyLength, data.length)
                )
        );
    }

    /**
     * Appends zero bytes up to the next multiple of blockSize, so 20 bytes with blockSize 16 gain
     * 12 zeros to reach 32. Aligned input, empty included, comes back as the same array; a
     * blockSize of 0 throws ArithmeticException.
     */
    public static byte[] padToMultiple(int blockSize, byte[] data) {
        data.getClass();
        int mod = data.length % blockSize;
        if (mod == 0) {
            return data;
        }
        int paddingSize = blockSize - mod;
        byte[] paddingBytes = new byte[paddingSize];
        return CollectionsUtils.plus(data, paddingBytes);
    }

    // Builds a random 10-character alphanumeric string.
    public static String randomString() {
        // The range 1..10 only counts iterations, yielding ten characters, each drawn
        // independently from the 62-symbol alphabet via DefaultRandom.
        SteppedIntRange range = new ClosedIntRange(1, 10, 1);
        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            SteppedIntIterator rangeIterator = (SteppedIntIterator) iterator;
            if (!rangeIterator.hasMore) {
                return CollectionUtils.joinToString(list, "", null, null, 0, null, 62);
            }
            rangeIterator.nextInt();
            BaseRandom random = DefaultRandom.INSTANCE;
            list.add(Character.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                    .charAt(random.nextInt(62))));
        }
    }

    /**
     * Expects text produced by encryptAttributes with the same key. Exceptions surface as
     * CryptoException: its own format and parse errors pass through, and others are wrapped as
     * "Decryption failed". The outer catch goes through rethrow so no throws clause is needed.
     */
    public final Attributes decryptAttributes(String encryptedAttr, byte[] key) {
        key.getClass();
        encryptedAttr.getClass();
        try {
            try {
                // The same fixed 16-byte array that encryptAttributes passes to its cipher; both
                // sides must match.
                byte[] rawKey = intsToBytes(new int[] { 0, 0, 0, 0 });
                AesCipher cbkKey = createCbcCipher(this, key);
                byte[] encrypted = decodeBase64Url(encryptedAttr);
                byte[] decrypted = cbkKey.decryptor(0, rawKey).doFinal(0, encrypted.length, encrypted);
                // Plaintext must begin with the four bytes "MEGA", and anything shorter than four
                // bytes is rejected first.
                if (decrypted.length < 4 || !StringMatchUtils.decodeToString(0, decrypted, 4, 4).equals("MEGA")) {
                    throw new CryptoException("Invalid attribute format: MEGA prefix not found", null, null, 6);
                } else {
                    // Decodes everything after the prefix; the zero bytes added by padToMultiple
                    // during encryption show up as trailing NULs, removed next.
                    String jsonStr = StringMatchUtils.decodeToString(4, decrypted, decrypted.length, 4);
                    String text = jsonStr;
                    int index = text.length() - 1;
                    CharSequence sequence2;
                    // Trim trailing NUL characters.
                    while(true) {
                        if(index >= 0) {
                            if(text.charAt(index) == 0) {
                                --index;
                                continue;
                            }
                            sequence2 = text.subSequence(0, index + 1);
                            break;
                        } else {
                            sequence2 = "";
                            break;
                        }
                    }
                    jsonStr = sequence2.toString();
                    String jsonStr0 = jsonStr;
                    // Keeps the span from the first '{' to the last '}', falling back to the whole
                    // text when there is no match.
                    MatchResult match2 = Regex.a(BRACES_PATTERN, jsonStr0);
                    String temp2 = match2 != null ? match2.a.group() : null;
                    try {
                        return (Attributes) Json.d.b((Serializer) Attributes.Companion.serializer(), temp2 != null ? temp2 : jsonStr0);
                    } catch (Exception parseError) {
                        throw new CryptoException("Failed to parse attributes: " + parseError.getMessage(), null, null, 6);
                    }
                }
            } catch (Exception ex) {
                // Lets prefix and parse errors keep their own message instead of being wrapped a
                // second time.
                if (ex instanceof CryptoException) {
                    throw ex;
                }
                throw new CryptoException("Decryption failed: " + ex.getMessage(), null, null, 6);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Joins "MEGA" and the JSON, both encoded with the same charset, pads to a 16-byte multiple
     * for the NoPadding cipher, encrypts and returns unpadded Base64url. Every exception becomes a
     * CryptoException prefixed "Encryption failed".
     */
    public final String encryptAttributes(byte[] key, Attributes attributes) throws CryptoException {
        try {
            byte[] rawKey = intsToBytes(new int[]{0, 0, 0, 0});
            AesCipher cbkKey = createCbcCipher(this, key);

            String json = Json.d.c((Serializer) Attributes.Companion.serializer(), attributes);
            Charset charset = Charsets.a;
            return encodeBase64Url(cbkKey.encrypt(rawKey, padToMultiple(16, CollectionsUtils.plus(StringEncoding.toBytes("MEGA", charset), StringEncoding.toBytes(json, charset)))));
        } catch (Exception ex) {
            throw new CryptoException("Encryption failed: " + ex.getMessage(), null, null, 6);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable propagates unchanged; the return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
