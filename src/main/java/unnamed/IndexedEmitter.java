/*
 * Forwards commands to a CommandSink, resolving the target slot from the message at a fixed index
 * through SlotResolver. mode picks the sink method. For lists, mode 2 sends a single trigger or a
 * range, and other modes send a list. For events, mode 0 uses the primary emit and any other mode
 * the secondary one.
 */
package unnamed;

import java.util.List;

public final class IndexedEmitter implements ListEmitter, Emitter {
    public final int mode;
    public final SlotResolver target;
    public final int index;

    public IndexedEmitter(SlotResolver target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public void apply(final CommandSink sender, final CommandContext message, final List argv) {
        int mode = this.mode;
        int index = this.index;
        SlotResolver target = this.target;
        switch (mode) {
            case 1:
                sender.emitList(target.resolve(message, sender, index), argv);
                return;
            case 2:
                // A single argument is sent as one Trigger and throws ClassCastException if it is
                // not one; any other count, including zero, sends a range whose end slot is
                // resolved at index + 1.
                if (argv.size() == 1) {
                    sender.emitSingle(target.resolve(message, sender, index), (Trigger) argv.get(0));
                } else {
                    sender.emitRange(target.resolve(message, sender, index), target.resolve(message, sender, index + 1), argv);
                }
                return;
            default:
                sender.emitList(target.resolve(message, sender, index), argv);
                return;
        }
    }

    @Override
    public void onEvent(final CommandSink sender, final CommandContext message) {
        int mode = this.mode;
        int index = this.index;
        SlotResolver target = this.target;
        switch (mode) {
            case 0:
                sender.emitPrimary(target.resolve(message, sender, index));
                return;
            default:
                sender.emitSecondary(target.resolve(message, sender, index));
                return;
        }
    }
}
