/*
 * Gathers unrelated helpers in one class. Factories build a SignedMagnitude, an array of magnitude
 * words plus a Signum, from byte, short, int, signed long and unsigned long values, and a string
 * parser produces the same type while rejecting decimals that have a fractional part. Other
 * members look up AEAD ciphers and hashers by name, test ProtoBase message classes and fetch their
 * schema info, slice byte arrays, and lazily create a shared ShellSession. The class declares no
 * instance fields, so its instance methods work only from their arguments and static state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import javax.net.ssl.SSLException;

public final class SessionProvider implements MessageInfoLookup, ProviderContract, ResultCallback5, ByteSlicer {
    /**
     * Twenty-three instances are created eagerly; they differ only in identity, which matters to
     * getSharedInstance because it locks on the instance it is called through.
     */
    public static final SessionProvider instanceA = new SessionProvider();
    public static final SessionProvider instanceB = new SessionProvider();
    public static final SessionProvider instanceC = new SessionProvider();
    public static final SessionProvider instanceD = new SessionProvider();
    public static final SessionProvider instanceE = new SessionProvider();
    public static final SessionProvider instanceF = new SessionProvider();
    public static final SessionProvider instanceG = new SessionProvider();
    public static final SessionProvider instanceH = new SessionProvider();
    public static final SessionProvider instanceI = new SessionProvider();
    public static final SessionProvider instanceJ = new SessionProvider();
    public static final SessionProvider instanceK = new SessionProvider();
    public static final SessionProvider instanceL = new SessionProvider();
    public static final SessionProvider instanceM = new SessionProvider();
    public static final SessionProvider instanceN = new SessionProvider();
    public static final SessionProvider instanceO = new SessionProvider();
    public static final SessionProvider instanceP = new SessionProvider();
    public static final SessionProvider instanceQ = new SessionProvider();
    public static final SessionProvider instanceR = new SessionProvider();
    public static final SessionProvider instanceS = new SessionProvider();
    public static final SessionProvider instanceT = new SessionProvider();
    public static final SessionProvider instanceU = new SessionProvider();
    public static final SessionProvider instanceV = new SessionProvider();
    public static final SessionProvider instanceW = new SessionProvider();

    /**
     * Math.abs on a byte works on its int promotion, so -128 gives a one-word magnitude of 128
     * instead of overflowing; the sign is chosen separately below.
     */
    public static SignedMagnitude fromByte(byte b) {
        Object magnitudeData = SignedMagnitude.Companion;
        SignedMagnitude.Companion.getClass();
        long[] array = {Math.abs(b)};

        Number byteValue = b;

        // The boxed class is compared against the primitive long, int, short and byte classes.
        // Each matching branch gives NEGATIVE below zero and POSITIVE above, and keeps ZERO for
        // zero; if no branch matches, ErrorFactory.unsupported is called and null is returned.
        ClassReference clazz = ClassReferenceFactory.of(Byte.class);
        Signum signum = Signum.ZERO;
        if (clazz.equals(ClassReferenceFactory.of(long.class))) {
            if (ActivityOptionsFactory.compareLongs(byteValue.longValue(), 0L) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareLongs(byteValue.longValue(), 0L) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(int.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(short.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(byte.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else {
            ErrorFactory.unsupported(ClassReferenceFactory.of(Byte.class), "Unsupported type ");
            return null;
        }

        return new SignedMagnitude(array, signum);
    }

    public static SignedMagnitude fromInt(int value) {
        Object magnitudeData = SignedMagnitude.Companion;
        SignedMagnitude.Companion.getClass();
        // The cast to long comes before Math.abs so that Integer.MIN_VALUE becomes 2147483648; abs
        // on the int itself would return the same negative value.
        long[] array = {Math.abs((long) value)};

        Number byteValue = value;

        ClassReference clazz = ClassReferenceFactory.of(Integer.class);
        Signum signum = Signum.ZERO;
        if (clazz.equals(ClassReferenceFactory.of(long.class))) {
            if (ActivityOptionsFactory.compareLongs(byteValue.longValue(), 0L) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareLongs(byteValue.longValue(), 0L) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(int.class))) {
            if (ActivityOptionsFactory.compareInts(value, 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(value, 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(short.class))) {
            if (ActivityOptionsFactory.compareInts(value, 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(value, 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(byte.class))) {
            if (ActivityOptionsFactory.compareInts(value, 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(value, 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else {
            ErrorFactory.unsupported(ClassReferenceFactory.of(Integer.class), "Unsupported type ");
            return null;
        }

        return new SignedMagnitude(array, signum);
    }

    public static SignedMagnitude fromLong(long value) {
        Object magnitudeData = SignedMagnitude.Companion;
        SignedMagnitude.Companion.getClass();
        long[] array;
        // Math.abs(Long.MIN_VALUE) is still negative, so this one value is written directly as {0,
        // 1}. Magnitudes are held in 63-bit words, low word first, which puts 2^63 into the second
        // word; fromUnsignedLong uses the same layout.
        if (value == Long.MIN_VALUE) array = new long[]{0L, 1L};
        else {
            // Every other value has an absolute value that fits in 63 bits, so one word holds it;
            // for -5 the array is {5}.
            long abs = Math.abs(value);
            long drop1Bit = abs & 0x7fffffffffffffffL;
            array = new long[]{drop1Bit};
        }

        Number byteValue = value;

        ClassReference clazz = ClassReferenceFactory.of(Long.class);
        Signum signum = Signum.ZERO;
        // Same sign selection as in fromByte, except that the long branch compares the value
        // itself rather than its Number form.
        if (clazz.equals(ClassReferenceFactory.of(long.class))) {
            if (ActivityOptionsFactory.compareLongs(value, 0L) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareLongs(value, 0L) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(int.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(short.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(byte.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else {
            ErrorFactory.unsupported(ClassReferenceFactory.of(Long.class), "Unsupported type ");
            return null;
        }

        return new SignedMagnitude(array, signum);
    }

    public static SignedMagnitude fromShort(short value) {
        Object magnitudeData = SignedMagnitude.Companion;
        SignedMagnitude.Companion.getClass();
        // As with bytes, the short is promoted to int before abs, so -32768 gives 32768.
        long[] array = {Math.abs(value)};

        Number byteValue = value;

        ClassReference clazz = ClassReferenceFactory.of(Short.class);
        Signum signum = Signum.ZERO;
        if (clazz.equals(ClassReferenceFactory.of(long.class))) {
            if (ActivityOptionsFactory.compareLongs(byteValue.longValue(), 0L) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareLongs(byteValue.longValue(), 0L) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(int.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(short.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else if (clazz.equals(ClassReferenceFactory.of(byte.class))) {
            if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) < 0) {
                signum = Signum.NEGATIVE;
            } else if (ActivityOptionsFactory.compareInts(byteValue.intValue(), 0) > 0) {
                signum = Signum.POSITIVE;
            }
        } else {
            ErrorFactory.unsupported(ClassReferenceFactory.of(Short.class), "Unsupported type ");
            return null;
        }

        return new SignedMagnitude(array, signum);
    }

    /**
     * Treats all 64 bits as an unsigned magnitude, so 0x8000000000000005 becomes {5, 1}, that is 5
     * + 2^63. The sign is POSITIVE for every input, zero included, whereas the signed factories
     * give ZERO for zero.
     */
    public static SignedMagnitude fromUnsignedLong(long value) {
        Object magnitudeData = SignedMagnitude.Companion;
        SignedMagnitude.Companion.getClass();
        // a set highest bit is carried over into a second word
        long[] newBitSet = (0x8000000000000000L & value) != 0L
                ? new long[]{value & 0x7fffffffffffffffL, 1L}
                : new long[]{value};

        return new SignedMagnitude(newBitSet, Signum.POSITIVE);
    }


    public static AuthenticatedCipher getAeadCipher(String mode) {
        // The registry maps a mode name to a supplier, and each call asks that supplier for a
        // cipher. An unknown name is passed to Assertions.fail, and null is returned if that call
        // comes back.
        CipherSupplier cipherPromise = (CipherSupplier) AeadCipherRegistry.FACTORIES.get(mode);
        if (cipherPromise != null) {
            return (AuthenticatedCipher) cipherPromise.get();
        }
        Assertions.fail("Unknown AEADCipher ".concat(mode));
        return null;
    }

    public static Hasher getHasher(String algorithm) {
        // Objects.equals lets a null name through without a NullPointerException, sending it on to
        // ProviderHasher. HMACT64 is assembled by hand as an MD5 digest inside a MultiHasher with
        // 64-byte inner and outer pads, 64 bytes being the MD5 block size.
        if (Objects.equals(algorithm, "HMACT64")) {
            DigestHasher md5 = new DigestHasher("MD5");
            MultiHasher hmac = new MultiHasher(9, false);
            hmac.innerPad = new byte[64];
            hmac.outerPad = new byte[64];
            hmac.digest = md5;
            return hmac;
        }
        return new ProviderHasher(algorithm);
    }

    @Override
    public boolean isMessageType(Class cls) {
        // True for ProtoBase itself and any subclass; getMessageInfo makes the same test before it
        // looks up schema info.
        return ProtoBase.class.isAssignableFrom(cls);
    }

    @Override
    public byte[] slice(int i, int i2, byte[] byteArray) {
        // The second argument is a length, not an end index, so slice(2, 3, {a,b,c,d,e,f}) gives
        // {c,d,e}. Arrays.copyOfRange pads with zeros when the range runs past the array, and
        // throws when the start is out of bounds or the length is negative.
        return Arrays.copyOfRange(byteArray, i, i + i2);
    }

    @Override
    public MessageSchemaInfo getMessageInfo(Class messageType) {
        if (ProtoBase.class.isAssignableFrom(messageType)) {
            try {
                Class protoBaseClass = messageType.asSubclass(ProtoBase.class);
                // The default instance's dynamicMethod is called with 3 and its result is cast to
                // MessageSchemaInfo. Any exception in these steps goes to ThrowHelpers.rethrow
                // with the class name in the message.
                ProtoBase defaultInstance = ProtoBase.defaultInstanceOf(protoBaseClass);
                return (MessageSchemaInfo) defaultInstance.dynamicMethod(3, null);
            } catch (Exception e) {
                ThrowHelpers.rethrow("Unable to get message info for ".concat(messageType.getName()), e);
                return null;
            }

        } else {
            Assertions.fail("Unsupported message type: ".concat(messageType.getName()));
            return null;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Object throwable = "socket closed during handshake";
        if (exception != null) {
            return;
        }
        new SSLException((String) throwable);
    }

    public static SignedMagnitude parseBigInteger(String string) {
        // An empty string passes this check, has no decimal point, and then fails at charAt(0) in
        // the integer branch with StringIndexOutOfBoundsException.
        Objects.requireNonNull(string);

        if (StringUtils2.contains(string, '.', false)) {
            // If the string contains a decimal point, there are two possible outcomes.
            // It can either be decimal with no loss of precision, or we should error.
            DecimalValue parsedDecimal = AdbConnection.parseDecimal(string);

            // ZERO remains the rounded value when the exponent is negative and the sign ordinal is
            // 0 or 2. Ordinal 1 swaps it for negative one, and any other ordinal is reported as
            // unreachable.
            DecimalValue roundedDecimal = DecimalValue.ZERO;
            long j = parsedDecimal.exponent;
            if (j < 0) {
                int ordinal = parsedDecimal.significand.sign.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        DecimalValue one = DecimalValue.ONE;
                        SignedMagnitude newDecimal = one.significand.negate();
                        roundedDecimal = new DecimalValue(newDecimal, one.exponent, one.mode);
                    } else if (ordinal != 2) {
                        ErrorReporter.unreachable();
                        return null;
                    }
                }
            } else {
                // A precision of exponent + 1 digits rounded with FLOOR keeps only the integer
                // digits. If "12.5" parses with exponent 1, the precision is 2, the floor is 12,
                // and 12.5 - 12 = 0.5 is positive, so the check below throws; "12.0" leaves 0 and
                // is returned as 12.
                long scale3 = j + 1;
                final PrecisionMode mc = new PrecisionMode(scale3, RoundingRule.FLOOR, 4);
                roundedDecimal = AdbConnection.fromParts(parsedDecimal.significand, parsedDecimal.exponent, mc);
            }
            Objects.requireNonNull(roundedDecimal);

            // Any fraction left after the floor makes this difference positive, which is the only
            // case rejected here.
            if (parsedDecimal.minus(roundedDecimal, parsedDecimal.modeFor(roundedDecimal)).compareTo(0) > 0) {
                throw new NumberFormatException("Supplied string is decimal, which cannot be converted to BigInteger without precision loss.");
            }
            return parsedDecimal.toSignedMagnitude();
        } else {
            SignedMagnitude signedBitVector;
            Signum signum;

            // A lone sign character is rejected, and "-0" and "+0" return the shared ZERO instead
            // of a magnitude carrying a sign.
            if (string.charAt(0) == '-' || string.charAt(0) == '+') {
                if (string.length() == 1) {
                    throw new NumberFormatException("Invalid big integer: " + string);
                }
                if (string.charAt(0) == '-') {
                    signum = Signum.NEGATIVE;
                } else {
                    signum = Signum.POSITIVE;
                }

                if (string.length() == 2 && string.charAt(1) == '0') {
                    return SignedMagnitude.ZERO;
                }

                Object magnitudeData = SignedMagnitude.Companion;
                SignedMagnitude.Companion.getClass();

                // The sign is stripped so that MagnitudeParser sees only the text after it.
                final String substring = string.substring(1, string.length());

                long[] magnitude = MagnitudeParser.parseMagnitude(substring);
                signedBitVector = new SignedMagnitude(magnitude, signum);
            } else {
                // Only the single character "0" is short-cut; other unsigned input, "00" included,
                // goes to MagnitudeParser with POSITIVE.
                if (string.length() == 1 && string.charAt(0) == '0') {
                    return SignedMagnitude.ZERO;
                }
                signum = Signum.POSITIVE;

                Object magnitudeData = SignedMagnitude.Companion;
                SignedMagnitude.Companion.getClass();
                long[] magnitude = MagnitudeParser.parseMagnitude(string);
                signedBitVector = new SignedMagnitude(magnitude, signum);
            }

            return signedBitVector;
        }
    }


    public ShellSession getSharedInstance() {
        // The unsynchronized read skips the lock once a session exists. The second read under the
        // lock catches a session that another thread created while this one waited, so it is not
        // replaced by a second ShellSession(0).
        ShellSession instance = ShellSession.instance;
        if (instance == null) {
            synchronized (this) {
                instance = ShellSession.instance;
                if (instance == null) {
                    instance = new ShellSession(0);
                    ShellSession.instance = instance;
                }
            }
        }
        return instance;
    }
}
