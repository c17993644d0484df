/*
 * Drives a RecyclerView-style list in one of two modes, fixed by the constructor used. Mode 0
 * shows gallery rows for a list of items, with thumbnails loaded through a ThumbnailLoader. Mode 1
 * shows the settings rows of a PlayerControlsView, each with a title, an optional subtitle and an
 * optional icon. The four Object fields hold different types per mode, and each method casts them
 * according to mode, so every method must branch on mode before touching them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Objects;

public final class MultiModeAdapter extends RecyclerAdapter {
    /**
     * Set to 0 or 1 by the constructor and read by every override to decide how the Object fields
     * are cast.
     */
    public final int mode;

    public final Object primary;

    public final Object secondary;

    /**
     * In mode 0 this holds the ThumbnailLoader; in mode 1 it holds the Drawable array of icons,
     * indexed like the titles.
     */
    public final Object icons;

    public final Object host;

    public MultiModeAdapter(Context context, ArrayList arrayList, ThumbnailLoader thumbnailLoader, GalleryCallback callback) {
        super();
        this.mode = 0;
        // getClass() throws NullPointerException on a null context or loader, so construction
        // fails early; the list and the callback are not checked.
        context.getClass();
        thumbnailLoader.getClass();
        this.primary = context;
        this.secondary = arrayList;
        this.icons = thumbnailLoader;
        this.host = callback;
    }

    public MultiModeAdapter(PlayerControlsView controlsView, String[] strArr, Drawable[] drawableArr) {
        super();
        this.mode = 1;
        this.host = controlsView;
        this.primary = strArr;
        // Subtitles start all null and match the titles in length, so each row hides its subtitle
        // until an entry is filled in.
        this.secondary = new String[strArr.length];
        this.icons = drawableArr;
    }

    @Override // unnamed.RecyclerAdapter
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.secondary).size();
            default:
                return ((String[]) this.primary).length;
        }
    }

    @Override // unnamed.RecyclerAdapter
    public long getItemId(int i) {
        switch (this.mode) {
            case 1:
                // In settings mode the position itself is the id, which stays valid because the
                // arrays keep a fixed length.
                return (long) i;
            default:
                return super.getItemId(i);
        }
    }

    @Override // unnamed.RecyclerAdapter
    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
                GalleryItem item = (GalleryItem) ((ArrayList) this.secondary).get(i);
                item.getClass();
                holder.item = item;
                holder.document = item.document;
                MultiModeAdapter adapter = holder.adapter;
                ThumbnailLoader loader = (ThumbnailLoader) adapter.icons;
                ImageView imageView = holder.thumbnail;
                // Cancels any thumbnail load still aimed at this reused ImageView and resets the
                // fade state: mime icon fully visible, thumbnail transparent. This way a recycled
                // row does not show the previous item's image while the new one loads.
                loader.getClass();
                ThumbnailLoader.cancel(imageView);
                View view = holder.iconMime;
                view.animate().cancel();
                view.setAlpha(1.0f);
                imageView.animate().cancel();
                imageView.setAlpha(0.0f);
                DocumentInfo document = holder.document;
                // A row whose item has no document keeps only the reset mime icon.
                if (document != null) {
                    ((ThumbnailLoader) adapter.icons).load(DocumentsContract.buildDocumentUri(document.authority, document.documentId), document.mimeType, document.path, document.displayName, document.lastModified, document.size, document.flags, holder.thumbnail, holder.iconMime, holder.iconFrame, null);
                    return;
                }
                return;
            default:
                SettingViewHolder settingHolder = (SettingViewHolder) viewHolder;
                // Disabled entries are collapsed to 0 by 0 instead of removed, so positions still
                // line up with the arrays. -1 and -2 are the Android match-parent and wrap-content
                // values.
                if (isEntryEnabled(i)) {
                    settingHolder.itemView.setLayoutParams(new RecyclerLayoutParams(-1, -2));
                } else {
                    settingHolder.itemView.setLayoutParams(new RecyclerLayoutParams(0, 0));
                }
                settingHolder.mainText.setText(((String[]) this.primary)[i]);
                String str = ((String[]) this.secondary)[i];
                TextView textView = settingHolder.subText;
                // 8 is View.GONE; a null subtitle, and likewise a null icon below, hides its view.
                if (str == null) {
                    textView.setVisibility(8);
                } else {
                    textView.setText(str);
                }
                Drawable drawable = ((Drawable[]) this.icons)[i];
                ImageView imageView2 = settingHolder.iconView;
                if (drawable == null) {
                    imageView2.setVisibility(8);
                    return;
                } else {
                    imageView2.setImageDrawable(drawable);
                    return;
                }
        }
    }

    @Override // unnamed.RecyclerAdapter
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View viewInflate = LayoutInflater.from((Context) this.primary).inflate(R.layout.item_gallery_list, viewGroup, false);
                return new GalleryViewHolder(this, (View) Objects.requireNonNull(viewInflate));
            default:
                PlayerControlsView controlsView = (PlayerControlsView) this.host;
                return new SettingViewHolder(controlsView, LayoutInflater.from(controlsView.getContext()).inflate(R.layout.exo_styled_settings_list_item, viewGroup, false));
        }
    }

    /**
     * Without a player every entry is disabled. Position 0 needs command 13, position 1 needs both
     * 30 and 29, and any other position is enabled. Example: with a player where 30 is available
     * but 29 is not, position 1 gives false and position 2 gives true.
     */
    public boolean isEntryEnabled(int i) {
        PlayerControlsView controlsView = (PlayerControlsView) this.host;
        PlayerController player = controlsView.player;
        if (player != null) {
            if (i == 0) {
                return player.isCommandAvailable(13);
            }
            if (i != 1 || (player.isCommandAvailable(30) && controlsView.player.isCommandAvailable(29))) {
                return true;
            }
        }
        return false;
    }
}
