package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the program's screens. */
public abstract class BaseActivity extends AppCompatActivity {

    /** The toolbar of the layout, made this screen's action bar once the layout is set. */
    public com.google.android.material.appbar.MaterialToolbar getToolbar() {
        return findViewById(dev.seltadex.apps.anexplorer.R.id.toolbar);
    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A screen is tracked from onPostCreate until onDestroy.
        ActivityStates.trackedActivities.add(this);
        com.google.android.material.appbar.MaterialToolbar toolbar = getToolbar();
        // A screen that has already set an action bar keeps it. The toolbar is used only when none
        // is set.
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list never holds a destroyed screen.
        ActivityStates.trackedActivities.remove(this);
        super.onDestroy();
    }

    /** Colours the toolbar with the theme's primary colour and keeps that colour for the screen. */
    public void setupToolbarColor() {
        android.util.TypedValue value = new android.util.TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            // A colour literal in the theme is used as it is. Otherwise the attribute names a
            // colour resource, which is then read.
            ThemeColors2.primaryColor = value.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT ? value.data : getColor(value.resourceId);
        }
        com.google.android.material.appbar.MaterialToolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setBackgroundColor(ThemeColors2.primaryColor);
        }
    }

    /** The name the screen is known by in logs and events. */
    public String getTag() {
        return getClass().getSimpleName();
    }

    public void onInflateOptionsMenu(int menuRes, android.view.Menu menu) {
        getMenuInflater().inflate(menuRes, menu);
    }

    /** Shows and hides the items of the options menu before it opens. */
    public void updateMenuItems(android.view.Menu menu) {
    }

    /** Handles an options item; the up button closes the screen. */
    public boolean handleMenuAction(android.view.MenuItem item) {
        // android.R.id.home is the action bar's up arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        updateMenuItems(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The screen's own handling comes first. The default handling runs only when it returns
        // false.
        return handleMenuAction(item) || super.onOptionsItemSelected(item);
    }

    /** Whether the screen lets the options menu handle its items; a media screen turns it off. */
    public boolean handleMenuAction = true;
    /** Whether the toolbar and the menu items take the tint colour. */
    public boolean tintToolbar;
    public boolean tintMenuItems;

    /** Runs the screen's work again, e.g. once a permission is granted; a screen overrides it. */
    public void again() {
    }

    @Override
    public void onBackPressed() {
        onBackPressedEvent();
    }

    /** What Back does on this screen: by default what it does on any screen. */
    public void onBackPressedEvent() {
        // Back reaches the default only through here. A screen that overrides onBackPressedEvent
        // replaces Back and can still call this.
        super.onBackPressed();
    }

    /**
     * Cast can't be had here (the framework is not served): no Cast device is ever found, so the
     * session never connects and onCastAvailable is not called by the stand-in.
     */
    public void setupCast() {
    }

    /**
     * Always false, since setupCast never connects a session.
     */
    public boolean isCastConnected() {
        return false;
    }

    /** Called when a Cast device becomes available; a media screen moves its controls for it. */
    public void onCastAvailable() {
    }
}
