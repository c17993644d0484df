/*
 * Reads a Drawable's optical insets through reflection and returns them as a Rect. The static
 * block looks up Drawable.getOpticalInsets and the left, top, right and bottom fields of
 * android.graphics.Insets once. If any lookup fails, every handle is nulled and insetsAvailable is
 * false, so getOpticalInsets never dereferences a missing handle.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    public static Method getOpticalInsetsMethod;
    public static Field leftField;
    public static Field topField;
    public static Field rightField;
    public static Field bottomField;
    public static boolean insetsAvailable;

    static {
        try {
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            getOpticalInsetsMethod = Drawable.class.getMethod("getOpticalInsets");
            leftField = insetsClass.getField("left");
            topField = insetsClass.getField("top");
            rightField = insetsClass.getField("right");
            bottomField = insetsClass.getField("bottom");
            insetsAvailable = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException ignored) {
            getOpticalInsetsMethod = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
            insetsAvailable = false;
        }
    }

    public static Rect getOpticalInsets(Drawable drawable) {
        Rect insets = InsetsConstants.NONE;
        // Reflection runs only below API 29 and when every handle was found. Otherwise, or when
        // invoke returns null or raises an access or invocation exception, the shared
        // InsetsConstants.NONE is returned.
        if (Build.VERSION.SDK_INT < 29 && insetsAvailable) {
            try {
                Object insetsValue = getOpticalInsetsMethod.invoke(drawable);
                if (insetsValue != null) {
                    insets = new Rect(
                            leftField.getInt(insetsValue),
                            topField.getInt(insetsValue),
                            rightField.getInt(insetsValue),
                            bottomField.getInt(insetsValue));
                }
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
        }
        return insets;
    }

}
