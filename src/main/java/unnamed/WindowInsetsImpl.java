/*
 * Base window-insets behaviour that wraps a WindowInsetsCompat and answers every query with
 * defaults. The three get-insets methods return the wrapped object, and the other queries return
 * empty lists, InsetsValues.NONE, null or fixed booleans. Setters and view hooks do nothing. A
 * shared CONSUMED instance, built once per process, is what inset returns.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WindowInsetsImpl {
    public static final WindowInsetsCompat CONSUMED;
    /**
     * The three get*Insets methods hand back this object unchanged.
     */
    public final WindowInsetsCompat impl;

    static {
        // Shared fully consumed instance, built with the builder matching the running SDK level.
        int i = Build.VERSION.SDK_INT;
        // The first matching threshold wins, so SDK 33 uses InsetsBuilderApi31 and SDK 28 uses
        // InsetsBuilderBase.
        CONSUMED = (i >= 36 ? new InsetsBuilderApi36() : i >= 35 ? new InsetsBuilderApi35() : i >= 34 ? new InsetsBuilderApi34() : i >= 31 ? new InsetsBuilderApi31() : i >= 30 ? new InsetsBuilderApi30() : i >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderBase()).build().impl.getInsets().impl.getInsetsIgnoringVisibility().impl.getStableInsets();
    }

    public WindowInsetsImpl(WindowInsetsCompat windowInsetsCompat) {
        this.impl = windowInsetsCompat;
    }

    /**
     * No-op in this base.
     */
    public void setTouchableRegions(Rect[][] rectArr) {
    }

    public WindowInsetsCompat getInsets() {
        return this.impl;
    }

    public WindowInsetsCompat getInsetsIgnoringVisibility() {
        return this.impl;
    }

    public WindowInsetsCompat getStableInsets() {
        return this.impl;
    }

    public void consumeViewInsets(View view) {
    }

    /**
     * Always empty here.
     */
    public List<Rect> getBoundingRects(int i) {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsImpl)) {
            return false;
        }
        WindowInsetsImpl windowInsetsImpl = (WindowInsetsImpl) obj;
        // Equality ignores impl and compares only these five query results, so two base instances
        // wrapping different objects still compare equal.
        return isConsumed() == windowInsetsImpl.isConsumed() && isRound() == windowInsetsImpl.isRound() && Objects.equals(getSystemWindowInsets(), windowInsetsImpl.getSystemWindowInsets()) && Objects.equals(getStatusBarInsets(), windowInsetsImpl.getStatusBarInsets()) && Objects.equals(getDisplayCutout(), windowInsetsImpl.getDisplayCutout());
    }

    public List<Rect> getDisplayCutoutRects(int i) {
        return Collections.emptyList();
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    public InsetsValues getInsetsAt(int i) {
        return InsetsValues.NONE;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal instances hash alike.
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getSystemWindowInsets(), getStatusBarInsets(), getDisplayCutout());
    }

    public InsetsValues getMaxInsets(int i) {
        // A type mask with the 8 bit set, such as 9, fails; masks such as 1 or 2 get NONE.
        if ((i & 8) != 0) {
            Assertions.fail("Unable to query the maximum insets for IME");
            return null;
        }
        return InsetsValues.NONE;
    }

    public InsetsValues getSystemInsets() {
        // System, tappable-element and mandatory-gesture insets all delegate to
        // getSystemWindowInsets, so overriding that one method changes all three.
        return getSystemWindowInsets();
    }

    public InsetsValues getStatusBarInsets() {
        return InsetsValues.NONE;
    }

    public InsetsValues getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    public InsetsValues getSystemWindowInsets() {
        return InsetsValues.NONE;
    }

    public InsetsValues getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public void applyToView(View view) {
    }

    public void clearCache() {
    }

    /**
     * The four amounts are ignored, and the shared CONSUMED instance is returned.
     */
    public WindowInsetsCompat inset(int i, int i2, int i3, int i4) {
        return CONSUMED;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        // The base instance never reports itself as consumed.
        return false;
    }

    public boolean isVisible(int i) {
        // Every type counts as visible here.
        return true;
    }

    /**
     * This setter and the ones below it do nothing in the base.
     */
    public void setRootWindowInsets(RootInsetsInfo rootInsetsInfo) {
    }

    public void setInsets(InsetsValues[] insetsValuesArr) {
    }

    public void setRootInsets(WindowInsetsCompat windowInsetsCompat) {
    }

    public void setStableInsets(InsetsValues insetsValues) {
    }

    public void setVisibility(int i) {
    }

    public void setBoundingRects(Rect[][] rectArr) {
    }
}
