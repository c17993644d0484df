/*
 * Starts the receive service when created, fills the list from that service's finished and running
 * transfers when the views are bound, then adds each broadcast status while started.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;
import dev.seltadex.apps.anexplorer.share.SelfBroadcastReceiver;

/**
 * Wi-Fi share's transfer root. Opening it starts ReceiveService, so the device is ready to receive.
 * It lists the transfers, sent and received: those the receive service has ended (its log) and has
 * under way, then each status the services broadcast (EXTRA_TRANSFER_STATUS_UPDATED). A row's menu
 * cancels its transfer (MenuActionListener).
 */
public final class TransferFragment extends BaseFragment {
    public TransferTask adapter;
    private View empty;

    /**
     * Its onReceive uses adapter and empty, which bindViews sets; it is registered only from
     * onStart to onStop.
     */
    private final SelfBroadcastReceiver statusReceiver = new SelfBroadcastReceiver("EXTRA_TRANSFER_STATUS_UPDATED") {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.update((DiscoveredDevice) intent.getSerializableExtra("EXTRA_STATUS"));
            // A status means at least one row, so the empty view is hidden without checking the
            // count.
            empty.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // ContextCompat calls startForegroundService from API 26 and startService below it.
        ContextCompat.startForegroundService(context, new Intent(context, ReceiveService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer;
    }

    @Override
    public void bindViews(View view) {
        adapter = new TransferTask(this);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        empty = view.findViewById(R.id.empty);
        ReceiveService service = ((ServerImpl) SharedCacheHolder2.create(requireContext()).store.getValue()).receiveService;
        // When the service object is null no rows are loaded here; the list then fills only from
        // broadcasts.
        if (service != null) {
            // Finished transfers are passed first, then those under way; each goes through
            // adapter.update.
            for (IncomingTransfer transfer : service.getTransferLog()) {
                adapter.update(service.statusOf(transfer));
            }
            for (Object transfer : service.registry.map.values()) {
                adapter.update(service.statusOf((IncomingTransfer) transfer));
            }
        }
        // Set after both loops, so it reflects every row the backlog added.
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        statusReceiver.register(requireContext());
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, matching the register in onStart.
        statusReceiver.unregister(requireContext());
        super.onStop();
    }
}
