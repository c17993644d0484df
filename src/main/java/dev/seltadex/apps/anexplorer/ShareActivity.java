package dev.seltadex.apps.anexplorer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;

import java.util.ArrayList;

import unnamed.ShareFragment2;

/**
 * The Wi-Fi share screen: takes the files of a send intent (SEND or SEND_MULTIPLE, from another app
 * or from the program's own share action) and shows ShareFragment2 over them, with the intent's
 * type and uris as its arg_type and arg_uris. It ends when the screen is dismissed.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreate, the dialog fragment is restored by the fragment manager. Showing
        // another would stack a second one.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        ArrayList<Uri> uris = new ArrayList<>();
        // SEND_MULTIPLE carries a list in EXTRA_STREAM; any other action carries one uri.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri.class);
            // A missing extra leaves the list empty, and the screen still shows with no files.
            if (streams != null) {
                uris.addAll(streams);
            }
        } else {
            Uri stream = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri.class);
            if (stream != null) {
                uris.add(stream);
            }
        }
        Bundle args = new Bundle();
        args.putString("arg_type", intent.getType());
        args.putParcelableArrayList("arg_uris", uris);
        ShareFragment2 fragment = new ShareFragment2();
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "ShareFragment");
    }
}
