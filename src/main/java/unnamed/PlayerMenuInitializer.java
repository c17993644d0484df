/*
 * Menu builder that adds player controls to an HtmlBuilder when invoked, and returns the unit
 * value. Each entry pairs a label with a call string, an optional element id, attributes and an
 * ActionBuilder built from one of the stored strings. The isSlideshow flag decides which entries
 * appear: four in normal mode and five in slideshow mode.
 */
package unnamed;

public final class PlayerMenuInitializer implements ListContinuation {
    public final boolean isSlideshow;
    public final String playIcon;
    public final String pauseIcon;
    public final String onPrevious;
    public final String onNext;
    public final String onRotate;
    public final String onPlaylist;

    public PlayerMenuInitializer(
            boolean isSlideshow, String playIcon, String pauseIcon,
            String onPrevious, String onNext, String onRotate, String onPlaylist
    ) {
        this.isSlideshow = isSlideshow;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onRotate = onRotate;
        this.onPlaylist = onPlaylist;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an HtmlBuilder; any other type fails this cast.
        HtmlBuilder htmlBuilder = (HtmlBuilder) obj;
        htmlBuilder.getClass();

        MenuEntries.addEntry(htmlBuilder, "Previous", "playPrevious()",
                null, ScriptHelper.DEFAULT_ICON,
                new ActionBuilder(onPrevious, 20));

        // This second entry always carries both icons as data attributes, but only pauseIcon goes
        // to its ActionBuilder. Slideshow mode swaps the play/pause toggle for an autoplay toggle.
        if (!isSlideshow) {
            MenuEntries.addEntry(htmlBuilder, "Play/Pause", "togglePlayPause()", "play-pause-btn",
                    MapFactory.mapOf(new Pair2("data-icon-play", playIcon), new Pair2("data-icon-pause", pauseIcon)),
                    new ActionBuilder(pauseIcon, 12));
        } else {
            MenuEntries.addEntry(htmlBuilder, "Toggle slideshow", "toggleAutoplay()", "autoplay-toggle",
                    MapFactory.mapOf(new Pair2("data-icon-play", playIcon), new Pair2("data-icon-pause", pauseIcon)),
                    new ActionBuilder(pauseIcon, 13));
        }

        MenuEntries.addEntry(htmlBuilder, "Next", "playNext()", null, ScriptHelper.DEFAULT_ICON, new ActionBuilder(onNext, 14));

        // Rotating by 90 is offered only in slideshow mode, so it sits between Next and Playlist
        // only there.
        if (isSlideshow) {
            MenuEntries.addEntry(htmlBuilder, "Rotate image", "rotateImage(90)", null, ScriptHelper.DEFAULT_ICON, new ActionBuilder(onRotate, 15));
        }

        MenuEntries.addEntry(htmlBuilder, "Playlist", "togglePlaylist()", null, ScriptHelper.DEFAULT_ICON, new ActionBuilder(onPlaylist, 16));

        final UnitValue unit = UnitValue.INSTANCE;

        return unit;
    }
}
