package dev.seltadex.apps.anexplorer;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import unnamed.BaseActivity;

/** The launcher activity: a toolbar over the directory container, with the roots drawer beside. */
public class DocumentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
    }
}
