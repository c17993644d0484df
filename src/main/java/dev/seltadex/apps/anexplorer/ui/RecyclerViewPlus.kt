package dev.seltadex.apps.anexplorer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView shown as a list (type 0) or a grid (type 1). */
class RecyclerViewPlus @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    fun setType(type: Int) {
        // Any type but 1 gives a list, and the grid always has two columns.
        layoutManager = if (type == 1) GridLayoutManager(context, 2) else LinearLayoutManager(context)
    }
}
