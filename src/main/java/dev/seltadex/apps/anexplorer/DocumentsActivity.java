package dev.seltadex.apps.anexplorer;

import android.os.Bundle;

import unnamed.BaseActivity;

/** The launcher activity. */
public class DocumentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
    }
}
