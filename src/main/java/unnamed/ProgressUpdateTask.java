/*
 * When run, this task sets a linear progress indicator, and for animated updates only, it adds the
 * given item to the host's items collection.
 */
package unnamed;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressUpdateTask implements Runnable {
    public final boolean animated;
    public final int progress;
    public final LinearProgressIndicator indicator;
    public final ProgressHolder host;
    public final String item;
    public ProgressUpdateTask(final LinearProgressIndicator indicator,
        final int progress, final boolean animated, final ProgressHolder host,
        final String item)
    {
        this.indicator = indicator;
        this.progress = progress;
        this.animated = animated;
        this.host = host;
        this.item = item;
    }
    @Override
    public final void run() {
        // The bar shows the remainder, so a progress of 30 displays 70 and a progress of 100
        // displays 0.
        indicator.setProgressCompat(100 - progress, animated);
        if (animated) host.items.add(item);
    }
}
