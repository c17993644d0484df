/*
 * Holds the four settings that shape precomputed text layout: a text paint, a direction heuristic,
 * a break strategy and a hyphenation frequency. They come either from an existing
 * PrecomputedText.Params or from separate values. equals and hashCode compare the paint by its
 * text attributes rather than by identity, so two distinct TextPaint objects with the same
 * settings give equal parameters. toString lists the same attributes.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint textPaint;
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextDirectionHeuristic textDirection;

    /**
     * Copies the four values out of the platform params; the params object itself is not kept.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The built params are discarded
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirection).build();
        }
        // The caller's paint object itself is stored, so later changes to that paint show through
        // equals, hashCode and toString.
        this.textPaint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    public final TextPaint getTextPaint() {
        return this.textPaint;
    }

    public final TextDirectionHeuristic getTextDirection() {
        return this.textDirection;
    }

    public final int getBreakStrategy() {
        return this.breakStrategy;
    }

    public final int getHyphenationFrequency() {
        return this.hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams p = (TextLayoutParams) obj;
        // A differing break strategy or hyphenation frequency ends the check before any paint
        // attribute is read.
        if (this.breakStrategy != p.breakStrategy || this.hyphenationFrequency != p.hyphenationFrequency) {
            return false;
        }
        Paint paint = this.textPaint;
        Paint other = p.textPaint;
        // Floats are compared with ==, so sizes must match exactly; font features and typeface may
        // be null on either side and are compared null-safely, while the text direction is
        // compared by identity.
        return paint.getTextSize() == other.getTextSize()
                && paint.getTextScaleX() == other.getTextScaleX()
                && paint.getTextSkewX() == other.getTextSkewX()
                && paint.getLetterSpacing() == other.getLetterSpacing()
                && TextUtils.equals(paint.getFontFeatureSettings(), other.getFontFeatureSettings())
                && paint.getFlags() == other.getFlags()
                && paint.getTextLocales().equals(other.getTextLocales())
                && (paint.getTypeface() == null ? other.getTypeface() == null
                : paint.getTypeface().equals(other.getTypeface()))
                && this.textDirection == p.textDirection;
    }

    @Override
    public final int hashCode() {
        // Eleven values go into Objects.hash; the primitives are boxed and their order counts, so
        // swapping two entries changes the hash.
        Object[] values = new Object[11];
        values[0] = this.textPaint.getTextSize();
        values[1] = this.textPaint.getTextScaleX();
        values[2] = this.textPaint.getTextSkewX();
        values[3] = this.textPaint.getLetterSpacing();
        values[4] = this.textPaint.getFlags();
        values[5] = this.textPaint.getTextLocales();
        values[6] = this.textPaint.getTypeface();
        values[7] = this.textPaint.isElegantTextHeight();
        values[8] = this.textDirection;
        values[9] = this.breakStrategy;
        values[10] = this.hyphenationFrequency;
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("textSize=" + this.textPaint.getTextSize());
        stringBuilder.append(", textScaleX=" + this.textPaint.getTextScaleX());
        stringBuilder.append(", textSkewX=" + this.textPaint.getTextSkewX());
        stringBuilder.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        stringBuilder.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        stringBuilder.append(", textLocale=" + this.textPaint.getTextLocales());
        stringBuilder.append(", typeface=" + this.textPaint.getTypeface());
        // Font variation settings are read only on API 26 and up; on older devices they are left
        // out of the string.
        if (Build.VERSION.SDK_INT >= 26) {
            stringBuilder.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        }
        stringBuilder.append(", textDir=" + this.textDirection);
        stringBuilder.append(", breakStrategy=" + this.breakStrategy);
        stringBuilder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
