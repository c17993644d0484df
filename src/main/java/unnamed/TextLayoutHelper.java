/*
 * Abstract hook for applying TextView settings to a StaticLayout builder, plus a
 * horizontal-scrolling check looked up by getter name.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextLayoutHelper {
    public abstract void applyLayout(StaticLayout.Builder b, TextView tv);

    public boolean isHorizontallyScrolling(TextView textView) {
        return (Boolean) zr.e("getHorizontallyScrolling", textView, Boolean.FALSE);
    }
}
