/*
 * Replays one stored load event to whatever ConsumerTarget is handed to accept, so the same event
 * can reach several targets. The kind chosen at construction decides between onOpened and
 * onClosed; both receive the response's index and position plus the stored info and data.
 */
package unnamed;

public final class ConsumerAdapter implements ResultCallback {
    // 0: opened event, otherwise: closed event
    public final int kind;
    public final RtspResponse response;
    public final LoadEventInfo eventInfo;
    public final LoadEventData eventData;

    public ConsumerAdapter(RtspResponse response, LoadEventInfo eventInfo, LoadEventData eventData, int kind) {
        this.kind = kind;
        this.response = response;
        this.eventInfo = eventInfo;
        this.eventData = eventData;
    }

    @Override
    public final void accept(Object arg) {
        int i = this.kind;
        LoadEventData data = this.eventData;
        LoadEventInfo info = this.eventInfo;
        RtspResponse source = this.response;
        // A non-ConsumerTarget argument, or a position that is not a TimelinePosition, throws
        // ClassCastException.
        ConsumerTarget target = (ConsumerTarget) arg;
        switch (i) {
            case 0:
                target.onOpened(source.index, (TimelinePosition) source.position, info, data);
                break;
            default:
                target.onClosed(source.index, (TimelinePosition) source.position, info, data);
                break;
        }
    }
}
