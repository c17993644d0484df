/*
 * Puts a window into edge-to-edge mode and paints the system bars with scrim colors drawn by
 * protection views instead of window bar colors. The first call on a view group with a nonzero
 * scrim adds a ProtectionLayout holding one protection per side, and tags it with the same list.
 * Later calls find that child by its tag and recolor the existing protections in place, so the
 * group never gets a second layout. After that, the method sets navigation bar contrast
 * enforcement and picks an insets controller by API level to set the light or dark bar appearance.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.insets.ProtectionLayout;

import java.util.List;

public final class EdgeToEdgeStyler extends EdgeToEdgeBase {
    @Override
    public void applyStyle(BarStyle statusBarStyle,
                       BarStyle navigationBarStyle, Window window,
                       View view, boolean statusBarDark, boolean navigationBarDark) {
        WindowInsetsHelper.setDecorFitsSystemWindows(window, false);
        // Both bar colors are set to 0, which is fully transparent, so any tint seen behind the
        // bars comes from the protection views.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);

        // Each scrim color depends on whether that bar is dark. If both results are 0, no
        // protection layout is added.
        int statusBarColor = statusBarStyle.getScrimColor(statusBarDark);
        int navigationBarColor = navigationBarStyle.getScrimColor(navigationBarDark);

        Boolean hasProtectionView;
        // Tag of the child that already holds the four bar protections
        Object protectionTag = null;
        // Only a ViewGroup can host the protection layout. For any other view the protection step
        // is skipped, but the contrast and bar appearance steps below still run.
        ViewGroup viewGroup = (ViewGroup) (view instanceof ViewGroup ? view : null);
        if (viewGroup != null) {
            // Scans the direct children for one whose tag is a 4-item List starting with a
            // ColorBarProtection, which marks a layout added by an earlier call. The loop ends
            // with hasProtectionView false once every child has been checked.
            int i = 0;
            while (true) {
                if (!(i < viewGroup.getChildCount())) {
                    hasProtectionView = false;
                    break;
                }
                int i2 = i + 1;
                View child = viewGroup.getChildAt(i);
                if (child != null) {
                    Object tag = child.getTag();
                    if (tag instanceof List) {
                        List list = (List) tag;
                        if (list.size() == 4 && (list.get(0) instanceof ColorBarProtection)) {
                            hasProtectionView = true;
                            protectionTag = tag;
                            break;
                        }
                    }
                    i = i2;
                } else {
                    // A null child at an index below getChildCount is treated as an index error,
                    // and the method returns without styling.
                    ThrowHelpers.throwIndexOutOfBoundsDefault();
                    return;
                }
            }

            if (!hasProtectionView) {
                // The layout is created lazily. For example, with a status scrim of 0 and a
                // navigation scrim of 0 nothing is added, but a later call with any nonzero scrim
                // adds it.
                if (statusBarColor != 0 || navigationBarColor != 0) {
                    List list2 = ResultUtils.listOf(new ColorBarProtection[]{
                            new ColorBarProtection(2, statusBarColor),
                            new ColorBarProtection(1, navigationBarColor),
                            new ColorBarProtection(4, navigationBarColor),
                            new ColorBarProtection(8, navigationBarColor)});
                    ProtectionLayout protectionLayout = new ProtectionLayout(((ViewGroup) view).getContext(), list2);
                    // The list is stored as the tag so that the next call's scan finds this layout
                    // and reuses it.
                    protectionLayout.setTag(list2);
                    viewGroup.addView(protectionLayout);
                }
            } else {
                // Entries that are not ColorBarProtection are skipped.
                for (Object obj : (Iterable) protectionTag) {
                    ColorBarProtection protection = (obj instanceof ColorBarProtection ? (ColorBarProtection) obj : null);
                    if (protection == null) {
                        continue;
                    }

                    int side = protection.side;
                    ProtectionState drawable = protection.state;

                    ColorDrawable colorDrawable = protection.colorDrawable;
                    // Side 2 takes the status bar color. Sides 1, 4 and 8 take the navigation bar
                    // color. hasColor is set on each matching protection even when its color is
                    // unchanged.
                    if (side == 1) {
                        protection.hasColor = true;
                        // The drawable, the state's background and the attached target view are
                        // updated only when the color actually changed. If no holder is attached,
                        // only the drawable and the state are updated.
                        if (protection.color != navigationBarColor) {
                            protection.color = navigationBarColor;
                            colorDrawable.setColor(navigationBarColor);
                            drawable.background = colorDrawable;
                            ProtectionHolder holder = drawable.holder;
                            if (holder != null) {
                                View view3 = (View) holder.target;
                                view3.setBackground(colorDrawable);
                            }
                        }

                    } else if (side == 4) {
                        protection.hasColor = true;
                        if (protection.color != navigationBarColor) {
                            protection.color = navigationBarColor;
                            colorDrawable.setColor(navigationBarColor);
                            drawable.background = colorDrawable;
                            ProtectionHolder holder2 = drawable.holder;
                            if (holder2 != null) {
                                View view4 = (View) holder2.target;
                                view4.setBackground(colorDrawable);
                            }
                        }
                    } else if (side == 8) {
                        protection.hasColor = true;
                        if (protection.color != navigationBarColor) {
                            protection.color = navigationBarColor;
                            colorDrawable.setColor(navigationBarColor);
                            drawable.background = colorDrawable;
                            ProtectionHolder holder3 = drawable.holder;
                            if (holder3 != null) {
                                View view5 = (View) holder3.target;
                                view5.setBackground(colorDrawable);
                            }
                        }
                    } else if (side == 2) {
                        protection.hasColor = true;
                        if (protection.color != statusBarColor) {
                            protection.color = statusBarColor;
                            colorDrawable.setColor(statusBarColor);
                            drawable.background = colorDrawable;
                            ProtectionHolder holder4 = drawable.holder;
                            if (holder4 != null) {
                                View view6 = (View) holder4.target;
                                view6.setBackground(colorDrawable);
                            }
                        }
                    }
                }

            }
        }

        // Contrast enforcement is on only when the navigation style's nightMode is 0.
        window.setNavigationBarContrastEnforced(navigationBarStyle.nightMode == 0);

        Windoze_Initializer initializer = new Windoze_Initializer(view);

        CoroutineContextFactory windowInsetsControllerCompat;
        // Selects the controller by SDK level: 35 and up, 30 to 34, 26 to 29, and anything lower.
        if (Build.VERSION.SDK_INT >= 35) {
            windowInsetsControllerCompat = new InsetsControllerApi35(window, initializer);
        } else if (Build.VERSION.SDK_INT >= 30) {
            windowInsetsControllerCompat = new InsetsControllerApi30(window, initializer);
        } else if (Build.VERSION.SDK_INT >= 26) {
            windowInsetsControllerCompat = new ImmersiveWindowController(window, initializer);
        } else {
            windowInsetsControllerCompat = new InsetsControllerBase(window, initializer);
        }

        // A bar is asked to be light exactly when it is not dark, so passing statusBarDark true
        // clears the light status bar setting.
        windowInsetsControllerCompat.setLightStatusBars(!statusBarDark);
        windowInsetsControllerCompat.setLightNavigationBars(!navigationBarDark);
    }

}
