package dev.seltadex.apps.anexplorer

import android.os.Bundle
import android.widget.TextView

import unnamed.BaseActivity

/** The about screen the media screens' menu opens: the program's name and version. */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The version name may be null; the line then shows the version label with nothing after
        // it.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        val text = TextView(this)
        text.text = applicationInfo.loadLabel(packageManager).toString() + "\n" + getString(R.string.about_version, version)
        setContentView(text)
    }
}
