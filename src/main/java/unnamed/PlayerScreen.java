/*
 * Builds the media player page body through HtmlBuilder: an empty player box, a row of control
 * buttons, and a hidden sliding playlist. Each control and playlist item calls a function of the
 * page script by name. The playlist index i and the player's data-index both refer to positions in
 * items, so the list order given to the constructor is the order the script plays.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * The media player page body: the player the page script fills from the item at data-index, its
 * controls, and the playlist of the folder's media, each item carrying its source in data-src.
 */
public final class PlayerScreen implements Consumer<HtmlBuilder> {
    public final List<File> items;
    public final String folderPath;
    public final int startIndex;
    public final boolean isImage;
    public final WebUIConfig config;

    public PlayerScreen(List<File> items, String folderPath, int startIndex, boolean isImage, WebUIConfig config) {
        this.items = items;
        this.folderPath = folderPath;
        this.startIndex = startIndex;
        this.isImage = isImage;
        this.config = config;
    }

    /**
     * Each button is type "button", so clicking it only runs its onclick call and never submits a
     * form.
     */
    private static void control(HtmlBuilder html, String id, String onClick, String label) {
        HtmlBuilder.element(html, "button", "font-nunito px-4 py-2 rounded-pill bg-surface", id, null,
                HtmlBuilder.attrs("type", "button", "onclick", onClick, "data-nav-item", ""), button -> button.text(label));
    }

    @Override
    public void accept(HtmlBuilder html) {
        HtmlBuilder.element(html, "div", "max-w-page mx-auto", null, null, null, body -> {
            // The box is left empty; the page script fills it from the item whose index is in
            // data-index.
            HtmlBuilder.element(body, "div", "relative w-full", "media-player", "height:60vh;",
                    HtmlBuilder.attrs("data-index", String.valueOf(startIndex)), null);
            HtmlBuilder.element(body, "div", "flex items-center justify-center gap-3 py-3", "media-controls", null, null, controls -> {
                control(controls, "prev-btn", "playPrevious()", "Previous");
                // Images get slideshow and rotate controls; other media get a single play/pause
                // toggle.
                if (isImage) {
                    control(controls, "autoplay-toggle", "toggleAutoplay()", "Slideshow");
                    control(controls, "rotate-btn", "rotateImage(90)", "Rotate");
                } else {
                    control(controls, "play-pause-btn", "togglePlayPause()", "Play/Pause");
                }
                control(controls, "next-btn", "playNext()", "Next");
                control(controls, "playlist-btn", "togglePlaylist()", "Playlist");
            });
            // Starts hidden; a click on it closes the playlist through the same toggle.
            HtmlBuilder.element(body, "div", "fixed inset-0 bg-black/30 hidden", "playlist-backdrop", null,
                    HtmlBuilder.attrs("onclick", "togglePlaylist()"), null);
            // Starts shifted by its full width off the right edge, where togglePlaylist is left to
            // slide it in.
            HtmlBuilder.element(body, "div", "fixed top-0 bottom-0 right-0 overflow-auto bg-background", "playlist-panel",
                    "width:320px;transform:translateX(100%);", null, panel -> {
                        for (int i = 0; i < items.size(); i++) {
                            String name = items.get(i).getName();
                            // folderPath is joined to the name with no separator added, so it must
                            // end with one: "/Music/" plus "a.mp3" gives "/Music/a.mp3" before
                            // encoding.
                            String src = FileListScreen.encodePath(folderPath + name);
                            // Only the item at startIndex gets the "active" class, and playMedia
                            // receives the item's position in items.
                            HtmlBuilder.element(panel, "div", "flex items-center px-4 py-2 cursor-pointer" + (i == startIndex ? " active" : ""),
                                    null, null, HtmlBuilder.attrs("data-src", src, "onclick", "playMedia(" + i + ")", "data-nav-item", ""),
                                    item -> HtmlBuilder.element(item, "div", "font-nunito text-foreground truncate pb-1", null, null, null,
                                            title -> title.text(name)));
                        }
                    });
        });
    }
}
