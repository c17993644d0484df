/*
 * Builds alert dialogs on top of AlertBuilder with a themed, inset, optionally rounded surface
 * background. The constructor resolves the dialog theme, reads four background insets and mirrors
 * start and end by layout direction, then prepares a SurfaceDrawable filled with the theme's
 * background color or colorSurface. create() wraps that drawable in an InsetDrawable as the window
 * background, installs a touch interceptor with the same insets and applies the cancel flags;
 * show() goes through create(). Most setters forward to base-class methods or write AlertParams
 * fields in params.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import dev.seltadex.apps.anexplorer.R;

public final class AlertDialogBuilder extends AlertBuilder {
    /**
     * Both cancel flags start true and are read only in create(), so changes after create() do not
     * reach an existing dialog.
     */
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    /**
     * Filled and shaped once in the constructor; create() gives it the decor view's elevation.
     */
    public final SurfaceDrawable background;
    public View customView;
    public DialogInterface.OnClickListener clickListener;
    /**
     * Already resolved to left/top/right/bottom for the layout direction; create() passes this one
     * Rect to both the InsetDrawable and the TouchInterceptor.
     */
    public final Rect insets;

    public AlertDialogBuilder(Context context) {
        // wrapContext and themeDataOf make the same materialAlertDialogTheme lookup: the base
        // receives the themed context plus the raw theme id, which is 0 when the attribute is not
        // resolved.
        super(wrapContext(context), themeDataOf(context));
        Context ctx = getContext();
        Resources.Theme theme = ctx.getTheme();

        int[] textAppearanceIndices = new int[0];
        ResultUtils.checkCompatibleTheme(ctx, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        ResultUtils.checkStyledAttributes(ctx, null, ThemeStyleables.alertDialogAttrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, textAppearanceIndices);
        TypedArray attributes = ctx.obtainStyledAttributes(null, ThemeStyleables.alertDialogAttrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset is read from alertDialogAttrs at a fixed index (2 start, 3 top, 1 end, 0
        // bottom), falling back to the matching mtrl_alert_dialog_background_inset dimension when
        // the style leaves it unset.
        int insetStart = attributes.getDimensionPixelSize(
                2, ctx.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start)
        );
        int insetTop = attributes.getDimensionPixelSize(
                3, ctx.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top)
        );
        int insetEnd = attributes.getDimensionPixelSize(
                1, ctx.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end)
        );
        int insetBottom = attributes.getDimensionPixelSize(
                0, ctx.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom)
        );
        // The TypedArray is recycled as soon as the four insets are read; the color is read later
        // from a second array.
        attributes.recycle();
        int layoutDirection = ctx.getResources().getConfiguration().getLayoutDirection();
        int left;
        int right;
        // Under layout direction 1 start and end swap sides: with start 24 px and end 16 px the
        // left inset is 16 and the right 24; any other direction keeps start on the left.
        if (layoutDirection == 1) {
            left = insetEnd;
        } else {
            left = insetStart;
        }

        if (layoutDirection == 1) {
            right = insetStart;
        } else {
            right = insetEnd;
        }

        this.insets = new Rect(left, insetTop, right, insetBottom);
        // colorSurface may resolve to a color resource (nonzero resourceId, looked up with
        // getColor) or to an inline color held in data.
        TypedValue surfaceValue = ResultUtils.resolveOrThrow(R.attr.colorSurface, ctx, this.getClass().getCanonicalName());
        int surfaceColor;
        if (surfaceValue.resourceId != 0) {
            surfaceColor = ctx.getColor(surfaceValue.resourceId);
        } else {
            surfaceColor = surfaceValue.data;
        }

        TypedArray colorAttributes = ctx.obtainStyledAttributes(null, ThemeStyleables.alertDialogAttrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Index 4 of alertDialogAttrs overrides the fill color; without it the surface color is
        // used.
        int backgroundColor = colorAttributes.getColor(4, surfaceColor);
        colorAttributes.recycle();
        SurfaceDrawable drawable = new SurfaceDrawable(ctx, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        drawable.initializeElevationOverlay(ctx);
        drawable.setFillColor(ColorStateList.valueOf(backgroundColor));
        // From API 28 the theme's corner radius replaces the drawable's corners, but only when the
        // resolved value has type 5 and a nonnegative dimension; otherwise the styled shape stays.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue cornerRadiusValue = new TypedValue();
            // android.R.attr.dialogCornerRadius
            theme.resolveAttribute(16844145, cornerRadiusValue, true);
            float cornerRadius = cornerRadiusValue.getDimension(this.getContext().getResources().getDisplayMetrics());
            if (cornerRadiusValue.type == 5 && cornerRadius >= 0.0F) {
                drawable.setCornerSize(cornerRadius);
            }
        }

        this.background = drawable;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
    }

    /**
     * Applies the dialog style through ThemeAndFontUtils.wrap and, when materialAlertDialogTheme
     * resolves to a nonzero id, layers that theme on with a ThemeOverlayContext; getClass() throws
     * NullPointerException for a null context.
     */
    private static Context wrapContext(Context context) {
        context.getClass();
        TypedValue themeValue = ResultUtils.resolveThemeAttribute(context.getTheme(), R.attr.materialAlertDialogTheme);
        int themeId;
        if (themeValue == null) {
            themeId = 0;
        } else {
            themeId = themeValue.data;
        }

        context = ThemeAndFontUtils.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return themeId != 0 ? new ThemeOverlayContext(context, themeId) : context;
    }

    /**
     * Returns the resolved materialAlertDialogTheme data, or 0 if the attribute is missing from
     * the theme.
     */
    private static int themeDataOf(Context context) {
        TypedValue themeValue = ResultUtils.resolveThemeAttribute(context.getTheme(), R.attr.materialAlertDialogTheme);

        return themeValue == null ? 0 : themeValue.data;
    }

    @Override
    public final AlertHandle create() {
        AlertHandle dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        SurfaceDrawable drawable = this.background;
        if (drawable != null) {
            // Elevation is read from the decor view of the window that super.create() has just
            // built.
            drawable.setElevation(decorView.getElevation());
        }

        Rect rect = this.insets;
        window.setBackgroundDrawable(new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new TouchInterceptor(dialog, rect));
        dialog.setCancelable(this.cancelable);
        // Cancelling on a touch outside would make a dialog that is not cancelable cancelable again.
        dialog.setCanceledOnTouchOutside(this.cancelable && this.canceledOnTouchOutside);
        // The show listener receives both the dialog and this builder.
        dialog.setOnShowListener(new DialogShowListener(dialog, this));

        return dialog;
    }

    @Override
    public final AlertHandle show() {
        AlertHandle dialog = this.create();
        dialog.show();
        // The list view is looked up only after show(); a dialog without a list skips the extra
        // setup.
        ListView listView = dialog.getListView();
        if (listView != null) {
            ActivityOptionsFactory.setUp(listView);
        }

        return dialog;
    }

    public final void setCancelable(boolean cancelable) {
        // Stored twice: the field drives create(), params carries the value for the base class.
        this.cancelable = cancelable;
        this.params.cancelable = cancelable;
    }

    /**
     * Writes the neutral button straight into params, after resolving the string resource i.
     */
    public final void setCopyButtonResource(int i, DialogInterface.OnClickListener listener) {
        String string = StringResources.getString(this.getContext(), i);
        AlertParams params = this.params;
        params.neutralButtonText = string;
        params.neutralButtonListener = listener;
    }

    @Override
    public final AlertBuilder setCopyListener(CopyListener copyListener) {
        // The copy listener fills the neutral button slot with a fixed string resource.
        this.setCopyButtonResource(R.string.customactivityoncrash_error_activity_error_details_copy, copyListener);
        return this;
    }

    @Override
    public final AlertBuilder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Despite the name, the listener is kept in clickListener and the text goes through
        // setPositiveButtonText, which hands both to the base's setCancelButton.
        this.clickListener = listener;
        this.setPositiveButtonText(text, this.clickListener);
        return this;
    }

    public final void setCustomView(View view) {
        this.customView = view;
        this.setViewInternal(this.customView);
    }

    @Override
    public final AlertBuilder setIcon(Drawable icon) {
        this.params.icon = icon;
        return this;
    }

    public final void setIconId(int iconId) {
        this.params.iconId = iconId;
    }

    @Override
    public final void setItemsInternal(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        // Calls super.setItemsInternal through setItems, so this override is not re-entered.
        this.setItems(items, checkedItem, listener);
    }

    public final void setItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setItemsInternal(items, checkedItem, listener);
    }

    public void setItemsWithCopy(CharSequence[] items, int checkedItem, CopyListener listener) {
        // CopyListener is passed where an OnClickListener is expected.
        this.setItems(items, checkedItem, listener);
    }

    @Override
    public final void setMessage(CharSequence message) {
        this.setMessageText(message);
    }

    public final void setMessageResource(int resId) {
        String message = StringResources.getString(this.getContext(), resId);
        this.setMessageText(message);
    }

    /**
     * A null message is accepted and stored as is in params.message.
     */
    public final void setMessageText(CharSequence message) {
        if (message != null) {
            message.toString();
        }

        this.params.message = message;
    }

    @Override
    public final AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.setNeutralButtonText(text, listener);
        return this;
    }

    @Override
    public final AlertBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        this.setNegativeButtonResource(resId, listener);
        return this;
    }

    public final void setNegativeButtonResource(int resId, DialogInterface.OnClickListener listener) {
        String text = StringResources.getString(this.getContext(), resId);
        // The base class receives the resource id, not the looked-up text.
        super.setNegativeButton(resId, listener);
    }

    public final void setNeutralButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
    }

    @Override
    public final AlertBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        this.setPositiveButtonResource(resId, listener);
        return this;
    }

    public final void setPositiveButtonResource(int resId, DialogInterface.OnClickListener listener) {
        String text = StringResources.getString(this.getContext(), resId);
        // Same path as setCancelButton: the listener is kept and the text ends in the base's
        // setCancelButton.
        this.clickListener = listener;
        this.setPositiveButtonText(text, this.clickListener);
    }

    public final void setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setCancelButton(text, listener);
    }

    @Override
    public final AlertBuilder setTitle(CharSequence title) {
        this.setTitleText(title);
        return this;
    }

    public final void setTitleResource(int resId) {
        String title = StringResources.getString(this.getContext(), resId);
        this.setTitleText(title);
    }

    public final void setTitleText(CharSequence title) {
        if (title != null) {
            title.toString();
        }

        // Title setting is delegated to the base class; setTitle and setTitleResource both end
        // here.
        AlertDialogBuilder builder = (AlertDialogBuilder) super.setTitle(title);
    }

    @Override
    public final AlertBuilder setView(View view) {
        // setView and setCustomView both record the view in customView before handing it to the
        // base via setViewInternal.
        this.customView = view;
        this.setViewInternal(view);
        return this;
    }

    public final void setViewInternal(View view) {
        AlertDialogBuilder builder = (AlertDialogBuilder) super.setView(view);
    }
}
