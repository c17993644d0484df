/*
 * Holds the views of one icon-style document cell: the mime icon, its background and the
 * thumbnail. It looks these up once, installs the click listener and gives the cell 3 dp margins
 * on every side.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import dev.seltadex.apps.anexplorer.R

class IconViewHolder(val adapter: ProgressHolder, itemView: View) :
    DocumentViewHolder(adapter, itemView) {
    var callbacks: RootInfo? = null

    val iconMime: ImageView

    val iconThumb: ImageView

    val iconMimeBackground: View

    init {
        iconMime = itemView.findViewById(R.id.icon_mime)
        iconThumb = itemView.findViewById(R.id.icon_thumb)
        iconMimeBackground = itemView.findViewById(R.id.icon_mime_background)
        itemView.setOnClickListener(SelectorClickListener(5, adapter, this))
        val padding = UiUtils.dpToPx(3)
        // The cast needs the item view's layout params to already be MarginLayoutParams; anything
        // else, or null, throws here.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = padding
        layoutParams.bottomMargin = padding
        layoutParams.rightMargin = padding
        layoutParams.topMargin = padding
        // Assigning the params back makes the view request a new layout with the new margins.
        itemView.layoutParams = layoutParams
    }

    /**
     * Ignores the position and changes nothing in the holder.
     */
    override fun update(i: Int) {
    }
}
