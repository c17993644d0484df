/*
 * Shows and toggles the web transfer server from a quick settings tile, reading WebServerService's
 * static serverStatus.
 */
package dev.seltadex.apps.anexplorer.service;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import dev.seltadex.apps.anexplorer.server.WebServerService;

/** The quick settings tile for web transfer: a tap starts the server, or stops it while it runs. */
public class ServerTileService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        Intent intent = new Intent(this, WebServerService.class);
        // Only status 1 counts as running, so after a failed start a tap starts again.
        if (WebServerService.serverStatus == 1) {
            intent.setAction(WebServerService.ACTION_STOP);
            stopService(intent);
        } else {
            intent.setAction(WebServerService.ACTION_START);
            startService(intent);
        }
        // startService and stopService act later on the main thread, so this refresh may still
        // show the old status.
        updateTile();
    }

    private void updateTile() {
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setState(WebServerService.serverStatus == 1 ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }
}
