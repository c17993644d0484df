/*
 * Implements a colour space with two behaviours chosen by mode. Mode 0 treats components as CIE
 * L*a*b* values (L from 0 to 100, a and b from -128 to 128) and converts between them and XYZ
 * against the WHITE_POINT_D50_XYZ array. Every other mode clamps each component to -2..2 and
 * passes it through. getMinValue and getMaxValue report those ranges, and each conversion clamps
 * its inputs to them first. toRgbPacked yields the first two XYZ values packed into a long and
 * getLuminance yields the third, while transformTo goes from XYZ back to Lab before calling
 * ColorFunctions.createColor.
 */
package unnamed;

public final class LabColorSpace extends ColorSpace2 {
    public final int mode;

    public LabColorSpace(int id, int mode, long xyz, java.lang.String name) {
        super(xyz, name, id);
        this.mode = mode;
    }

    @Override
    public final float getMinValue(int component) {
        // In mode 0, component 0 (L) has minimum 0 and the other components -128; in any other
        // mode every component shares -2.
        int i = this.mode;
        if (i == 0) {
            return component == 0 ? 0.0f : -128.0f;
        }
        return -2.0f;
    }

    @Override
    public final float getMaxValue(int component) {
        // In mode 0, component 0 tops out at 100 and the others at 128; in any other mode every
        // component has maximum 2.
        int i = this.mode;
        if (i == 0) {
            return component == 0 ? 100.0f : 128.0f;
        }
        return 2.0f;
    }

    @Override
    public final long toRgbPacked(float r, float g, float b) {
        float r3;
        int i = this.mode;
        if (i == 0) {
            if (r < 0.0f) {
                r = 0.0f;
            }
            if (r > 100.0f) {
                r = 100.0f;
            }
            if (g < -128.0f) {
                g = -128.0f;
            }
            // Inverts the Lab function: fY comes from L, and fX = fY + a/500 (0.002 is 1/500).
            // Above the threshold each value is cubed; below it the linear segment is used
            // instead. For example, L=100 and a=0 give fY = fX = 1, so the result is the white
            // point's first two entries.
            float fY = (r + 16.0f) / 116.0f;
            float fma = (g > 128.0f ? 128.0f : g) * 0.002f + fY;
            float fX = fma > 0.20689656f ? fma * fma * fma : 0.12841855f * (fma + -0.13793103f);
            if (fY <= 0.20689656f) {
                fY = 0.12841855f * (fY + -0.13793103f);
            } else {
                fY = (fY * fY) * fY;
            }
            float[] fArr = CommonUtils.WHITE_POINT_D50_XYZ;
            r3 = fY * fArr[1];
            r = fX * fArr[0];
        } else {
            if (r < -2.0f) {
                r = -2.0f;
            }
            if (r > 2.0f) {
                r = 2.0f;
            }
            if (g < -2.0f) {
                g = -2.0f;
            }
            // Outside mode 0, the first two components are only clamped and packed; the third
            // argument is not used here.
            r3 = g <= 2.0f ? g : 2.0f;
        }
        // The first value goes into the high 32 bits and the second into the low 32 bits as raw
        // float bits. The mask stops the sign extension of a negative low value from overwriting
        // the high half.
        return ((long) Float.floatToRawIntBits(r) << 32) | (Float.floatToRawIntBits(r3) & 4294967295L);
    }

    @Override
    public final float getLuminance(float r, float g, float b) {
        int i = this.mode;
        // Outside mode 0, the third component is simply clamped to -2..2 and returned.
        if (i != 0) {
            if (b < -2.0f) {
                b = -2.0f;
            }
            return b > 2.0f ? 2.0f : b;
        }

        if (r < 0.0f) {
            r = 0.0f;
        }
        if (r > 100.0f) {
            r = 100.0f;
        }
        if (b < -128.0f) {
            b = -128.0f;
        }
        // Computes the Z side of the inverse as fZ = fY - b/200 (0.005 is 1/200). The third XYZ
        // value, scaled by the white point's third entry, is what gets returned.
        float fmaY = ((r + 16.0f) / 116.0f) - ((b > 128.0f ? 128.0f : b) * 0.005f);
        if (fmaY <= 0.20689656f) {
            fmaY = 0.12841855f * (fmaY + -0.13793103f);
        } else {
            fmaY = (fmaY * fmaY) * fmaY;
        }
        return fmaY * CommonUtils.WHITE_POINT_D50_XYZ[2];
    }

    @Override
    public final long transformTo(float r, float g, float b, float f, ColorSpace2 colorSpace2) {
        int i = this.mode;
        if (i == 0) {
            float[] fArr = CommonUtils.WHITE_POINT_D50_XYZ;
            // Divides by the white point, then applies the cube root or, below the threshold, the
            // linear segment. It then forms L = 116 fY - 16, a = 500(fX - fY) and b = 200(fY -
            // fZ). Passing the white point itself gives ratios of 1, and so L=100, a=0, b=0.
            float x = r / fArr[0];
            float y = g / fArr[1];
            float z = b / fArr[2];

            float fcbrt = x > 0.008856452f ? (float) Math.cbrt(x) : (x * 7.787037f) + 0.13793103f;
            float fcbrt2 = y > 0.008856452f ? (float) Math.cbrt(y) : (y * 7.787037f) + 0.13793103f;
            float fcbrt3 = z > 0.008856452f ? (float) Math.cbrt(z) : (z * 7.787037f) + 0.13793103f;

            r = (fcbrt2 * 116.0f) - 16.0f;
            g = (fcbrt - fcbrt2) * 500.0f;
            b = (fcbrt2 - fcbrt3) * 200.0f;
            // Clamps the results to the Lab ranges reported by getMinValue and getMaxValue, so
            // out-of-range XYZ input still yields in-range components.
            if (r < 0.0f) {
                r = 0.0f;
            }
            if (r > 100.0f) {
                r = 100.0f;
            }
            if (g < -128.0f) {
                g = -128.0f;
            }
            if (g > 128.0f) {
                g = 128.0f;
            }
            if (b < -128.0f) {
                b = -128.0f;
            }
            if (b > 128.0f) {
                b = 128.0f;
            }
        } else {
            if (r < -2.0f) {
                r = -2.0f;
            }
            if (r > 2.0f) {
                r = 2.0f;
            }
            if (g < -2.0f) {
                g = -2.0f;
            }
            if (g > 2.0f) {
                g = 2.0f;
            }
            if (b < -2.0f) {
                b = -2.0f;
            }
            if (b > 2.0f) {
                b = 2.0f;
            }
        }
        // The fourth argument and the target space are passed on unchanged.
        return ColorFunctions.createColor(r, g, b, f, colorSpace2);
    }
}
