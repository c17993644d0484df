/*
 * Collects static helpers that each throw one exception type unconditionally, building the message
 * by concatenating their arguments in order. They are declared void, so callers still need a
 * return or throw after the call to satisfy the compiler. The same class also acts as a
 * window-insets callback: it sets a view's end-side margin to the matching inset, the right margin
 * in left-to-right layouts and the left margin in right-to-left ones.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import dev.seltadex.apps.anexplorer.ui.RecyclerViewPlus;

import java.util.NoSuchElementException;

public final class ThrowHelpers implements ParameterParser {

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The number follows the message directly, so message "Bad size: " and value 5 give "Bad size:
     * 5". Any separator must already be in the message.
     */
    public static void throwIllegalArgumentWithValue(int value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    /**
     * The argument's toString becomes the message, so a null argument throws NullPointerException
     * instead of IllegalStateException.
     */
    public static void throwIllegalState(Object value) {
        throw new IllegalStateException(value.toString());
    }

    public static void throwIllegalStateWithCause(Object value1, Object value2, Object value3, Throwable cause) {
        // String.valueOf starts the concatenation, so any null part appears as the text null
        // instead of failing.
        throw new IllegalStateException(String.valueOf(value1) + value2 + value3, cause);
    }

    public static void throwIllegalStateWithMessage(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalStateWithArgs(String message, Object param2, Object param3) {
        throw new IllegalStateException(new StringBuilder(message).append(param2).append(param3).toString());
    }

    public static void throwIllegalArgumentWithArgs(String message, Object param2, Object param3, Object param4, Object param5) {
        throw new IllegalArgumentException(new StringBuilder(message).append(param2).append(param3).append(param4).append(param5).toString());
    }

    public static void throwRuntimeWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * Appends to the caller's own builder before throwing, so that builder is left modified.
     */
    public static void appendAndThrowIllegalState(StringBuilder builder, Object value) {
        builder.append(value);
        throw new IllegalStateException(builder.toString());
    }

    public static void throwIllegalStateWithThrowable(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwIllegalStateDefault() {
        throw new IllegalStateException();
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIllegalStateFormatted(String prefix, Object suffix, Object consumed) {
        throw new IllegalStateException(new StringBuilder(prefix).append(suffix).append(consumed).toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalArgumentFormatted(String message, Object param2, Object param3) {
        throw new IllegalArgumentException(new StringBuilder(message).append(param2).append(param3).toString());
    }

    public static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwIndexOutOfBoundsDefault() {
        throw new IndexOutOfBoundsException();
    }

    public static void throwCustomException(String message) throws ValidationException {
        throw new ValidationException(message);
    }

    public static void throwNoSuchElementDefault() {
        throw new NoSuchElementException();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int i = RecyclerViewPlus.initFlag;
        view.getClass();
        // 647 is passed to getInsets as it stands; the returned insets supply the left and right
        // values used below.
        InsetsValues insets = windowInsets.impl.getInsets(647);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast assumes margin layout params. Other params throw ClassCastException, and null
        // params fail the getClass() check first.
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        if (!StringResources.isRtl()) {
            int rightMargin = marginLayoutParams.rightMargin;
            int right = insets.right;
            // setLayoutParams runs only when the margin actually changes, so repeated dispatches
            // with the same inset do not request a new layout.
            if (rightMargin != right) {
                marginLayoutParams.rightMargin = right;
                view.setLayoutParams(marginLayoutParams);
            }
            // The insets are returned unchanged in every branch, not consumed.
            return windowInsets;
        }
        int leftMargin = marginLayoutParams.leftMargin;
        int left = insets.left;
        if (leftMargin == left) {
            return windowInsets;
        }
        marginLayoutParams.leftMargin = left;
        view.setLayoutParams(marginLayoutParams);
        return windowInsets;
    }
}
