package dev.seltadex.apps.anexplorer.installer;

import android.os.Bundle;

import java.io.Serializable;

import unnamed.BaseActivity;
import unnamed.InstallerFragment;

/**
 * Opens a package (the intent's data) in the installer screen, which it shows as a dialog; the
 * screen ends with the dialog.
 */
public class InstallerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a restore the fragment manager brings the dialog back, and
        // showing it again would stack a second one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable("extra_uri", getIntent().getData());
            Serializable mode = getIntent().getSerializableExtra("extra_installer_mode");
            // The mode is passed only when the intent carries one.
            if (mode != null) {
                args.putSerializable("extra_installer_mode", mode);
            }
            InstallerFragment fragment = new InstallerFragment();
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), "InstallerFragment");
        }
    }
}
