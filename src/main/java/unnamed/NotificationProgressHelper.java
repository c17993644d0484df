/*
 * Copies caller-supplied progress points and segments onto an Android Notification.ProgressStyle,
 * converting each source element through ProgressStyleConverter. Points are appended in list
 * order. The segment loop reports the first non-null element through CompatErrors.unsupported and
 * stops there.
 */
package unnamed;

import android.app.Notification;

import java.util.Iterator;
import java.util.List;

public abstract class NotificationProgressHelper {
    /**
     * The list is walked with its iterator, so points reach the style in list order, and a null
     * list throws before anything is added.
     */
    public static void addProgressPoints(Notification.ProgressStyle progressStyle, List<ProgressPointSource> progressPoints) {
        Iterator<ProgressPointSource> iterator = progressPoints.iterator();
        while (iterator.hasNext()) {
            ProgressPointSource item = iterator.next();
            progressStyle.addProgressPoint(toProgressPoint(item));
        }
    }

    public static void addProgressSegments(Notification.ProgressStyle progressStyle, List<ProgressSegmentSource> progressSegments) {
        Iterator<ProgressSegmentSource> iterator = progressSegments.iterator();
        while (iterator.hasNext()) {
            // The first non-null segment source goes to CompatErrors.unsupported and ends the
            // loop, so later elements are never visited.
            if (iterator.next() != null) {
                CompatErrors.unsupported();
                break;
            }
            progressStyle.addProgressSegment(toProgressSegment(null));
        }
    }

    public static Notification.ProgressStyle.Point toProgressPoint(ProgressPointSource progressPoint) {
        Notification.ProgressStyle.Point point = ProgressStyleConverter.toPoint(progressPoint);
        // getClass() throws NullPointerException for a null source, after the converter has
        // already run.
        progressPoint.getClass();
        return point.setSemanticStyle(0);
    }

    public static Notification.ProgressStyle.Segment toProgressSegment(ProgressSegmentSource progressSegment) {
        ProgressStyleConverter.toSegment(progressSegment);
        throw null;
    }
}
