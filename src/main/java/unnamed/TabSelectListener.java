/*
 * Turns the installer tab the user picks into the fragment's installerMode and asks the fragment
 * to update for it; unselecting or reselecting a tab does nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/** The installer's transport tabs: tab 0 is Wi-Fi ADB, tab 1 USB ADB. */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final InstallerFragment fragment;

    public TabSelectListener(InstallerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every position but 1 gives Wi-Fi ADB.
        fragment.installerMode = tab.getPosition() == 1 ? InstallerMode.USB_ADB : InstallerMode.WIFI_ADB;
        fragment.updateForMode();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
