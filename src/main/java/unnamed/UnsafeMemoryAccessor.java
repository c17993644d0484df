/*
 * Reads and writes fields of objects at given offsets through sun.misc.Unsafe. Every method
 * switches on variant, but both branches run identical code in each, so the two variants behave
 * the same. Operations that take only a raw address, getByte(long) and a, throw
 * UnsupportedOperationException. Boolean and byte access goes through UnsafeUtil f/g or m/n,
 * chosen by UnsafeUtil.h. Floats and doubles are stored as raw int or long bits through b.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {

    public final int variant;

    public UnsafeMemoryAccessor(Unsafe unsafe, int switcher) {
        // The superclass always receives 1, whatever switcher is.
        super(unsafe, 1);
        this.variant = switcher;
    }

    @Override
    public final void a(long srcOffset, long dstOffset, byte[] dst) {
        switch (this.variant) {
            case 0:
                // A copy by raw addresses is unsupported in both variants.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object obj) {
        switch (this.variant) {
            case 0:
                // A boolean is read as a byte, and any non-zero byte counts as true, so a 2 stored
                // through putByte reads back as true.
                return UnsafeUtil.h ?
                        (UnsafeUtil.f(offset, obj) != 0)
                        : (UnsafeUtil.g(offset, obj) != 0);
            default:
                return UnsafeUtil.h ?
                        (UnsafeUtil.f(offset, obj) != 0)
                        : (UnsafeUtil.g(offset, obj) != 0);
        }
    }

    @Override
    public final byte getByte(long address) {
        switch (this.variant) {
            case 0:
                // Reading from a bare address is unsupported; only the object-plus-offset overload
                // below works.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final byte getByte(long offset, Object obj) {
        switch (this.variant) {
            case 0:
                return UnsafeUtil.h ?
                        UnsafeUtil.f(offset, obj) :
                        UnsafeUtil.g(offset, obj);
            default:
                return UnsafeUtil.h ?
                        UnsafeUtil.f(offset, obj) :
                        UnsafeUtil.g(offset, obj);
        }
    }

    @Override
    public final double getDouble(long offset, Object obj) {
        switch (this.variant) {
            case 0:
                // The 64 bits are read as a long and reinterpreted, which matches how putDouble
                // stores them.
                return Double.longBitsToDouble(b.getLong(obj, offset));
            default:
                return Double.longBitsToDouble(b.getLong(obj, offset));
        }
    }

    @Override
    public final float getFloat(long offset, Object obj) {
        switch (this.variant) {
            case 0:
                // The 32 bits are read as an int and reinterpreted, which matches putFloat.
                return Float.intBitsToFloat(b.getInt(obj, offset));
            default:
                return Float.intBitsToFloat(b.getInt(obj, offset));
        }
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        switch (this.variant) {
            case 0:
                if (UnsafeUtil.h) {
                    // true is stored as byte 1 and false as 0.
                    UnsafeUtil.m(obj, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeUtil.n(obj, offset, (byte) (value ? 1 : 0));
                }
                return;
            default:
                if (UnsafeUtil.h) {
                    UnsafeUtil.m(obj, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeUtil.n(obj, offset, (byte) (value ? 1 : 0));
                }
        }
    }

    @Override
    public final void putByte(Object obj, long offset, byte value) {
        switch (this.variant) {
            case 0:
                if (UnsafeUtil.h) {
                    UnsafeUtil.m(obj, offset, value);
                } else {
                    UnsafeUtil.n(obj, offset, value);
                }
                return;
            default:
                if (UnsafeUtil.h) {
                    UnsafeUtil.m(obj, offset, value);
                } else {
                    UnsafeUtil.n(obj, offset, value);
                }
        }
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        switch (this.variant) {
            case 0:
                // doubleToLongBits maps every NaN to one canonical pattern, so NaN payloads are
                // not preserved.
                long l = Double.doubleToLongBits(value);
                b.putLong(obj, offset, l);
                return;
            default:
                long l1 = Double.doubleToLongBits(value);
                b.putLong(obj, offset, l1);
        }
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        switch (this.variant) {
            case 0:
                // floatToIntBits likewise maps every NaN to one canonical pattern.
                int i = Float.floatToIntBits(value);
                b.putInt(obj, offset, i);
                return;
            default:
                int i1 = Float.floatToIntBits(value);
                b.putInt(obj, offset, i1);
        }
    }

    /**
     * Returns false in both variants.
     */
    @Override
    public final boolean l() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
