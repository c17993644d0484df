/*
 * Binds a row showing web server state. The constructor looks up the warning card and action view
 * and attaches click listeners built from the owning adapter. updateStatus switches the action
 * view's color, status text and button label between running and stopped, then passes the state on
 * to the adapter's controller.
 */
package unnamed;

import android.view.View;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.ActionCardView;
import dev.seltadex.apps.anexplorer.ui.ActionView;

public final class WebServerViewHolder  extends RecyclerHolder {

    public final WebServerAdapter owner;
    public final ActionCardView warningCard;
    public final ActionView actionView;
    public WebServerViewHolder(WebServerAdapter serverAdapter, View itemView) {
        super(itemView);
        this.owner = serverAdapter;
        View findViewById = itemView.findViewById(R.id.warningCard);
        this.warningCard = (ActionCardView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.actionView);
        this.actionView = (ActionView) findViewById2;
        ((ActionView) findViewById2).setOnClickListener(new ViewHolderClickListener(9, serverAdapter, this));
        this.warningCard.setOnClickListener(new AdapterClickListener(23, serverAdapter));
    }

    public final void updateStatus(boolean isRunning) {
        if (isRunning) {
            this.actionView.setStatusColor(ThemeColors2.runningStatusColor);
            this.actionView.setStatus(StringResources.getString(owner.context, R.string.server_status_running));
            this.actionView.setButtonText(R.string.stop_web_server);
        } else {
            // The stopped color is resolved from the context's resources each call, while the
            // running color is a fixed value from ThemeColors2.
            this.actionView.setStatusColor(owner.context.getColor(R.color.secondaryTextColor));
            this.actionView.setStatus(StringResources.getString(owner.context, R.string.server_status_not_running));
            this.actionView.setButtonText(R.string.start_web_server);
        }
        // With no controller set, only the row changes and nothing is forwarded.
        WebServerController webServerActivity = owner.controller;
        if (webServerActivity != null) {
            webServerActivity.updateStatus(isRunning);
        }
    }
}
