/*
 * Port named "Data" that holds a queue, three QueuedData references and stream format fields.
 * queueChannelData wraps only single-channel data and rejects anything else with a
 * ValidationException naming the count.
 */
package unnamed;

import java.util.LinkedList;

public final class DataNode extends Port {
    public final LinkedList queue = new LinkedList();
    public QueuedData head;
    public QueuedData input;
    public QueuedData output;
    public int channelCount;
    public double sampleRate;
    public boolean enabled;

    public DataNode() {
        super("Data");
    }

    public final QueuedData queueChannelData(int offset, int size, ChannelData channelData) {
        if (channelData.channelCount() != 1) {
            throw new ValidationException("Tried to queue " + channelData.channelCount() + " channel data to a 1 channel port.", 0);
        } else {
            return new QueuedData(this, channelData, offset, size);
        }
    }
}
