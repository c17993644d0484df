package unnamed;

import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;

/**
 * The image viewer's fling listener on its photo: while the photo is not zoomed, a sideways fling
 * moves the viewer to the next or previous image (PlayerGestureListener kind 3 reads it).
 */
public final class ImageViewerFlingListener {
    /**
     * Held so that a fling can move this viewer to another image.
     */
    public final ImageViewerActivity activity;

    public ImageViewerFlingListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
}
