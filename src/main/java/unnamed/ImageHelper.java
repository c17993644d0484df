/*
 * Serves two separate roles chosen by constructor. Built with an ImageView, it loads the view's
 * image from attributes or a resource id, fixes the drawable and applies tint. Built with a size,
 * it collects key-value pairs in a flat array and hands them to PackedMap. The target field holds
 * either the view or the array, and mBuilder holds either tint info or a recorded duplicate entry;
 * each method casts them to the type its own role needs.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class ImageHelper {
    /**
     * Reserves two slots per expected entry, key then value.
     */
    public ImageHelper(int size) {
        this.target = new Object[size * 2];
        this.size = 0;
    }

    public ImageHelper(ImageView view) {
        this.size = 0;
        this.target = view;
    }

    /**
     * With no drawable, nothing happens; otherwise the drawable is fixed, and it is tinted for the
     * view's current drawable state only when tint info is set.
     */
    public void applyTint() {
        ImageView view = (ImageView) target;
        Drawable d = view.getDrawable();
        if (d != null) {
            DrawableFixes.fixDrawable(d);
        }
        if (d != null) {
            ImageTintInfo tint = (ImageTintInfo) mBuilder;
            if (tint != null) {
                int[] state = view.getDrawableState();
                PorterDuff.Mode m = TintDefaults.DEFAULT_MODE;
                TintApplier.tintDrawable(d, tint, state);
            }
        }
    }

    /**
     * Checks for a recorded duplicate both before and after PackedMap.create, which receives this
     * builder, so a duplicate set during creation is also thrown; with throwIfError false any
     * duplicate is ignored.
     */
    public PackedMap build(boolean throwIfError) {
        if (throwIfError && mBuilder != null) {
            throw ((DuplicateEntry) mBuilder).toException();
        }
        PackedMap result = PackedMap.create(size, (Object[]) target, this);
        if (throwIfError && mBuilder != null) {
            throw ((DuplicateEntry) mBuilder).toException();
        }
        return result;
    }

    public ReadOnlyMap buildUnchecked() {
        return build(false);
    }

    public ReadOnlyMap buildChecked() {
        return build(true);
    }

    /**
     * Attribute 1 is a drawable resource used only when the view has no drawable yet, with -1
     * marking it absent; 2 is a tint list and 3 a tint mode parsed with no fallback. The styled
     * attributes are recycled in finally, so no reads may follow that block.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView view = (ImageView) this.target;
        Context context = view.getContext();
        int[] attrIds = Styleables.IMAGE_VIEW;
        StyledAttributes wrapper = StyledAttributes.obtain(context, attrs, attrIds, defStyleAttr);
        TypedArray a = (TypedArray) wrapper.array;
        ViewAttributes.saveAttributeData(view, view.getContext(), attrIds, attrs, (TypedArray) wrapper.array, defStyleAttr);
        try {
            Drawable d = view.getDrawable();
            if (d == null) {
                int id = a.getResourceId(1, -1);
                if (id != -1 && (d = CoroutineRunner.getDrawable(view.getContext(), id)) != null) {
                    view.setImageDrawable(d);
                }
            }
            if (d != null) {
                DrawableFixes.fixDrawable(d);
            }
            if (a.hasValue(2)) {
                view.setImageTintList(wrapper.getColorStateList(2));
            }
            if (a.hasValue(3)) {
                view.setImageTintMode(DrawableFixes.parseTintMode(a.getInt(3, -1), null));
            }
        } finally {
            wrapper.recycle();
        }
    }

    /**
     * Grows the array only when the next pair would not fit, then null-checks the entry before
     * storing; a rejected entry leaves size unchanged though the array may already have grown.
     * Example: size 3 needs 8 slots and an 8-slot array stays; size 4 needs 10 and grows.
     */
    public ImageHelper put(Object key, Object value) {
        int needed = (this.size + 1) * 2;
        Object[] arr = (Object[]) this.target;
        if (needed > arr.length) {
            this.target = Arrays.copyOf(arr, CapacityMath.expandedCapacity(arr.length, needed));
        }
        CoroutineContextFactory.checkEntryNotNull(key, value);
        Object[] dst = (Object[]) this.target;
        int sz = this.size;
        dst[sz * 2] = key;
        dst[sz * 2 + 1] = value;
        this.size = sz + 1;
        return this;
    }

    public ImageHelper putAll(Iterable entries) {
        // Collections grow the array once up front to fit all new pairs; other iterables grow
        // inside put as they go. Every element must be a Map.Entry.
        if (entries instanceof Collection) {
            int extra = (((Collection) entries).size() + this.size) * 2;
            Object[] arr = (Object[]) this.target;
            if (extra > arr.length) {
                this.target = Arrays.copyOf(arr, CapacityMath.expandedCapacity(arr.length, extra));
            }
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public ImageHelper putAll(Map map) {
        return putAll(map.entrySet());
    }

    public void setImageResource(int resId) {
        ImageView view = (ImageView) this.target;
        // Resource id 0 clears the image, and a resource that resolves to null also sets a null
        // drawable; tint is reapplied in both cases.
        if (resId != 0) {
            Drawable d = CoroutineRunner.getDrawable(view.getContext(), resId);
            if (d != null) {
                DrawableFixes.fixDrawable(d);
            }
            view.setImageDrawable(d);
        } else {
            view.setImageDrawable(null);
        }
        applyTint();
    }

    public Object target;
    public Object mBuilder;
    /**
     * Number of pairs stored; the array uses slots 0 to 2 * size - 1.
     */
    public int size;
}
