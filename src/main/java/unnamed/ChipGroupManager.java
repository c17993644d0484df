/*
 * Builds and orders the filter chips shown in DocumentsActivity's search chip group. Static
 * ChipSpec tables map chip ids to a title, MIME types and an icon. addChip reuses a cached Chip or
 * asks an inflater for one, and styleChip applies text, icon, click listener and checked state
 * from selectedChips. reorderChips sorts children with chipOrder, re-adds them in that order and
 * can animate each chip to its new x position, scrolling the enclosing HorizontalScrollView. The
 * chip group can be null, and clearSelection, reorderChips and scrollToEnd return early in that
 * case.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.android.material.chip.Chip;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class ChipGroupManager {
	public final ViewGroup chipGroup;
	public String[] chipTags;
	public ChipSelectionListener chipListener;
	/**
	 * Holds the group's original end padding, saved before the constructor replaces it.
	 * reorderChips uses it as the start offset and the gap between animated chips.
	 */
	public int paddingEnd;
	public final boolean rtl;

	public final ArrayList chips = new ArrayList();
	/**
	 * Holds ChipSpec objects, which styleChip checks to restore the checked look.
	 */
	public final HashSet selectedChips = new HashSet();
	/**
	 * Maps a ChipSpec id to its Chip so an existing view can be moved instead of inflated again.
	 */
	public final IntKeyMap chipCache = new IntKeyMap(0);

	/**
	 * Root chips use ids 1–4, one per media group. Search chips use ids 7 and 8, which styleChip
	 * treats as generic icons.
	 */
	public static final IntKeyMap rootChips;
	public static final IntKeyMap searchChips;
	static {
		rootChips = new IntKeyMap(0);
		searchChips = new IntKeyMap(0);
		rootChips.put(1, new ChipSpec(1, R.string.chip_title_images, MimeTypeGroups.IMAGE_TYPES, R.drawable.ic_root_image));
		rootChips.put(2, new ChipSpec(2, R.string.chip_title_audio, MimeTypeGroups.AUDIO_TYPES, R.drawable.ic_root_audio));
		rootChips.put(3, new ChipSpec(3, R.string.chip_title_videos, MimeTypeGroups.VIDEO_TYPES, R.drawable.ic_root_video));
		rootChips.put(4, new ChipSpec(4, R.string.chip_title_documents, MimeTypeGroups.DOCUMENT_TYPES, R.drawable.ic_root_document));
		String[] noTags = {""};
		searchChips.put(7, new ChipSpec(7, R.string.chip_title_large_files, noTags, R.drawable.ic_large_files));
		searchChips.put(8, new ChipSpec(8, R.string.chip_title_from_this_week, noTags, R.drawable.ic_this_week));
	}
	/**
	 * Equals one week before class load, since 604800000 ms is 7 × 24 × 3600 × 1000. Being static,
	 * it does not advance while the process lives.
	 */
	public static final long cutoffTime = System.currentTimeMillis() - 604800000L;
	public boolean animating;
	public static final TypedComparator chipOrder = new TypedComparator(3);

	public ChipGroupManager(DocumentsActivity documentsActivity) {
		int i = 0;
		this.paddingEnd = 0;
		ViewGroup viewGroup = (ViewGroup) documentsActivity.findViewById(R.id.search_chip_group);
		this.chipGroup = viewGroup;
		if (viewGroup != null) {
			i = viewGroup.getPaddingEnd();
			// Clears start padding and reserves 48dp at the end. The original end value is kept in
			// paddingEnd below.
			viewGroup.setPaddingRelative(0, 0, ActivityStates.dpToPx(48), 0);
		}
		this.paddingEnd = i;
		this.rtl = StringResources.isRtl();
	}

	public final void addChip(ViewGroup viewGroup, ChipSpec chipSpec, ChipInflater inflater) {
		if (viewGroup == null) {
			return;
		}
		try {
			// A cached chip may still sit in an old parent, and a View can only have one parent,
			// so it is detached before being added here.
			Chip chip = (Chip) chipCache.get(chipSpec.id);
			if (chip == null) {
				// On a cache miss nothing is added directly: the inflater receives a callback that
				// carries this manager, the spec and the target group.
				inflater.inflateInto(viewGroup, new AdsLoadCallback(this, chipSpec, viewGroup, 7));
			} else {
				ViewGroup parent = (ViewGroup) chip.getParent();
				if (parent != null) {
					parent.removeView(chip);
				}
				styleChip(chip, chipSpec);
				viewGroup.addView(chip);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void clearSelection() {
		ViewGroup viewGroup = this.chipGroup;
		if (viewGroup == null) {
			return;
		}
		int childCount = viewGroup.getChildCount();
		int i = 0;
		while (i < childCount) {
			// Every child must be a Chip; any other view type makes this cast throw.
			Chip chip = (Chip) viewGroup.getChildAt(i);
			chip.setChecked(false);
			chip.setChipIconVisible(true);
			i++;
		}
		this.selectedChips.clear();
	}

	public final void reorderChips(Chip chip, boolean z) {
		ViewGroup viewGroup = this.chipGroup;
		if (viewGroup == null) {
			return;
		}
		ArrayList arrayList = new ArrayList();
		int childCount = viewGroup.getChildCount();
		// With fewer than two chips there is nothing to sort, and no scroll happens either.
		if (childCount < 2) {
			return;
		}
		for (int i = 0; i < childCount; i++) {
			arrayList.add((Chip) viewGroup.getChildAt(i));
		}
		Collections.sort(arrayList, chipOrder);
		int size = arrayList.size();
		// If the sorted order already matches the children, the method only scrolls and returns,
		// with no removal or animation.
		if (viewGroup.getChildCount() == size) {
			int i2 = 0;
			while (true) {
				if (i2 >= size) {
					scrollToEnd();
					return;
				} else if (!((Chip) arrayList.get(i2)).equals(viewGroup.getChildAt(i2))) {
					break;
				} else {
					i2++;
				}
			}
		}
		// Chips are laid out from the start edge. In RTL that edge is the group width minus the
		// padding, and the position moves leftward.
		float paddingEnd = (float) this.paddingEnd;
		if (this.rtl) {
			paddingEnd = ((float) viewGroup.getWidth()) - paddingEnd;
		}
		// Removes every child except the given chip, going backward so indices stay valid. The
		// loop below reinserts them in sorted order. For sorted [A, B, C] with B kept, the group
		// goes from [B] to [A, B] to [A, B, C].
		for (int i3 = childCount - 1; i3 >= 0; i3--) {
			Chip chip2 = (Chip) viewGroup.getChildAt(i3);
			if (!chip2.equals(chip)) {
				viewGroup.removeView(chip2);
			}
		}
		for (int i4 = 0; i4 < childCount; i4++) {
			Chip chip3 = (Chip) arrayList.get(i4);
			if (!chip3.equals(chip)) {
				viewGroup.addView(chip3, i4);
			}
		}
		// Animates only when requested and attached. In LTR with padding 16 and widths 100 and 80,
		// the chips slide to x 16 and 132, each over 250 ms.
		if (z && viewGroup.isAttachedToWindow()) {
			Iterator it = arrayList.iterator();
			while (it.hasNext()) {
				Chip chip4 = (Chip) it.next();
				if (this.rtl) {
					paddingEnd -= (float) chip4.getMeasuredWidth();
				}
				ObjectAnimator ofFloat = ObjectAnimator.ofFloat(chip4, "x", new float[]{chip4.getX(), paddingEnd});
				if (this.rtl) {
					paddingEnd -= (float) this.paddingEnd;
				} else {
					paddingEnd += (float) (this.paddingEnd + chip4.getMeasuredWidth());
				}
				ofFloat.setDuration(250);
				ofFloat.start();
				scrollToEnd();
			}
		}
	}

	public final void scrollToEnd() {
		View view = this.chipGroup;
		if (view != null) {
			View view2 = (View) view.getParent();
			if (view2 instanceof HorizontalScrollView) {
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view2;
				// Posts the task rather than running it now, passing 0 in LTR or the parent's
				// width in RTL.
				horizontalScrollView.post(new IndexedViewTask(!this.rtl ? 0 : view2.getWidth(), 3, horizontalScrollView));
			}
		}
	}

	public final void styleChip(Chip chip, ChipSpec chipSpec) {
		Context context = this.chipGroup.getContext();
		IntKeyMap intKeyMap = IconUtils.iconMap;
		chip.setTag(chipSpec);
		chip.setText(StringResources.getString(context, chipSpec.titleRes));
		Drawable iconDrawable;
		if (chipSpec.id == 7 || chipSpec.id == 8) {
			// Generic icons are tinted with the theme's secondary text color
			TypedValue typedValue = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
			int resourceId = typedValue.resourceId;
			try {
				iconDrawable = context.getDrawable(chipSpec.iconRes);
			} catch (Resources.NotFoundException e) {
				iconDrawable = context.getDrawable(R.drawable.ic_doc_generic);
			}
			// mutate() keeps the tint off other drawables loaded from the same resource.
			iconDrawable.mutate();
			iconDrawable.setTintList(ColorLists.getColorStateList(context, resourceId));
		} else {
			// Other chips are tinted by the color for their first MIME type, so their mimeTypes
			// array must not be empty.
			iconDrawable = IconUtils.getTintedIcon(context, chipSpec.iconRes, MimeColors.colorForMime(ThemeColors2.DEFAULT, context, chipSpec.mimeTypes[0], "", ""));
		}
		chip.setChipIcon(iconDrawable);
		chip.setOnClickListener(new ClickListener2(8, this));
		// This only turns checked on; a reused chip whose spec is not selected keeps its current
		// checked state.
		if (this.selectedChips.contains(chipSpec)) {
			chip.setChecked(true);
			chip.setChipIconVisible(false);
		}
	}
}
