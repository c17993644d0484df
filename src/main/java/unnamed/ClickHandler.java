/*
 * One click listener class serves two buttons of a share screen, and the index given at
 * construction picks the behavior. Index 0 looks up the entry for the host's selected id in its
 * pending transfers. With a peer, it starts TransferService in the foreground with a
 * start-transfer action, the peer and a copy of the selected items. Without a peer, it disables
 * the send button. Any other index shows the Wi-Fi share help.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import dev.seltadex.apps.anexplorer.share.TransferService;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final ShareFragment2 host;
    public final int index;

    public ClickHandler(ShareFragment2 host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        ShareFragment2 host = this.host;
        switch(index) {
            case 0:
                // A null lookup means no peer matches the selected id, so sending is blocked
                // instead of started.
                VendorInfo peer = (VendorInfo) host.pendingTransfers.get(host.selectedId);
                ArrayList selectedItems = host.selectedItems;
                if(peer == null) {
                    View sendButton = host.sendButton;
                    if(sendButton == null) {
                        // The helper reports the uninitialized sendButton by throwing; the
                        // following throw null only marks that this path cannot continue.
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("sendButton");
                        throw null;
                    }
                    sendButton.setEnabled(false);
                } else {
                    FragmentActivity activity = host.requireActivity();
                    // Copying the selection keeps later edits to the host's list from changing the
                    // URLs placed in the intent.
                    ArrayList urls = new ArrayList(selectedItems);
                    Intent intent = new Intent(activity, TransferService.class);
                    intent.setAction("dev.seltadex.apps.anexplorer.action.TRANSFER_START");
                    intent.putExtra("EXTRA_PEER", peer);
                    intent.putParcelableArrayListExtra("EXTRA_URLS", urls);
                    ContextCompat.startForegroundService(activity, intent);
                }
                break;
            default:
                WifiShareNotifier.showWifiShareHelp(host.requireContext());
        }

    }
}
