/*
 * Wraps one untyped object and casts it on each call to the type that member needs: a DrawerLayout
 * for opening, closing and querying drawers, a set for filtering, or an update request for a
 * payload check. Which constructor and argument were used decides which members can run without a
 * ClassCastException.
 */
package dev.seltadex.apps.anexplorer.ui

import android.view.View

import androidx.collection.ArraySet
import androidx.drawerlayout.widget.DrawerLayout

import dev.seltadex.apps.anexplorer.libcore.util.Predicate
import unnamed.UpdateRequest

class DrawerLayoutHelper : Predicate<String?> {

    // Holds a DrawerLayout, an ArraySet or an UpdateRequest depending on which member is used.
    @JvmField
    val mDrawerLayout: Any?

    constructor(o: Any?) {
        this.mDrawerLayout = o
    }

    constructor(view: View?) {
        // A non-null view that is not a DrawerLayout fails this cast.
        this.mDrawerLayout = view as DrawerLayout?
    }

    // Accepts every value that is not in the held set.
    override fun apply(input: String?): Boolean {
        return !(mDrawerLayout as ArraySet<*>).contains(input)
    }

    /**
     * Does nothing when either the layout or the view is null.
     */
    fun closeDrawer(view: View?) {
        val drawerLayout = mDrawerLayout as DrawerLayout?
        if (drawerLayout != null && view != null) {
            drawerLayout.closeDrawer(view)
        }
    }

    fun isDrawerOpen(view: View): Boolean {
        // A null layout makes the query answer false instead of throwing.
        val drawerLayout = mDrawerLayout as DrawerLayout? ?: return false
        return drawerLayout.isDrawerOpen(view)
    }

    fun onFailed() {
        // Throws only when the request has no payload; otherwise returns with no effect.
        if ((mDrawerLayout as UpdateRequest).payload == null) {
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
