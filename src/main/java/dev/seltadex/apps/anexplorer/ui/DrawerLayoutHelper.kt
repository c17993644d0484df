package dev.seltadex.apps.anexplorer.ui

import android.view.View

import androidx.collection.ArraySet
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.caverock.androidsvg.CSSParser

import dadb.AdbShellResponse

import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment
import dev.seltadex.apps.anexplorer.libcore.util.Predicate
import dev.seltadex.apps.anexplorer.model.DocumentInfo
import unnamed.RootInfo

class DrawerLayoutHelper : Predicate<String?> {

    // Holds a DrawerLayout, a DirectoryFragment, an ArraySet or an AdbShellResponse
    // depending on which member is used.
    @JvmField
    val mDrawerLayout: Any?

    constructor(o: Any?) {
        this.mDrawerLayout = o
    }

    constructor(view: View?) {
        // A non-null view that is not a DrawerLayout throws here.
        this.mDrawerLayout = view as DrawerLayout?
    }

    // Accepts every value that is not in the held set.
    override fun apply(input: String?): Boolean {
        return !(mDrawerLayout as ArraySet<*>).contains(input)
    }

    fun closeDrawer(view: View?) {
        val drawerLayout = mDrawerLayout as DrawerLayout?
        if (drawerLayout != null && view != null) {
            drawerLayout.closeDrawer(view)
        }
    }

    fun getTitle(): String {
        // The held object must be a DirectoryFragment attached to a DocumentsActivity, or the
        // casts throw ClassCastException.
        val fragment = mDrawerLayout as DirectoryFragment
        val activity: FragmentActivity? = fragment.activity
        val title = (activity as DocumentsActivity).determineToolbarState().first as String
        // An empty toolbar title means the activity has no override, so the title falls back to
        // the fragment's state.
        if (title.isNotEmpty()) {
            return title
        }
        // A stack of one entry is the root itself, so the root title is used; deeper stacks show
        // the current document's name.
        if (DirectoryFragment.getDisplayState(fragment).stack.size != 1) {
            val doc: DocumentInfo? = fragment.doc
            if (doc != null) {
                return doc.displayName ?: ""
            }
        }
        val root: RootInfo? = fragment.root
        return root?.title ?: ""
    }

    fun isDrawerOpen(view: View): Boolean {
        // With no layout held, the drawer is reported closed.
        val drawerLayout = mDrawerLayout as DrawerLayout? ?: return false
        return drawerLayout.isDrawerOpen(view)
    }

    fun onFailed() {
        if ((mDrawerLayout as AdbShellResponse).`allOutput$delegate` as CSSParser? == null) {
            throw RuntimeException("You must provide a listener for the AppUpdaterUtils")
        }
    }

    fun openDrawer(view: View?) {
        val drawerLayout = mDrawerLayout as DrawerLayout?
        if (drawerLayout != null && view != null) {
            drawerLayout.openDrawer(view)
        }
    }
}
