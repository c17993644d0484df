/*
 * Moves an output level toward a target by a constant ratio per sample, writing 8 samples per
 * generate call. The first input value is the target, source gives the ramp rate, and sink holds
 * the level reached, which carries over between calls. The per-sample ratio is recomputed only
 * when the rate or the clamped target changes.
 */
package unnamed;

public final class VolumeRampProcessor extends UnitFilterBase {
    public double minLevel;

    public double lastRate;
    public double lastLevel;

    public double ramp;

    public VariablePort sink;
    public InputPort source;

    @Override
    public final void generate() {
        double[] sinkPort = output.getValues();
        double[] srcLevelPort = input.getValues();

        double sourceLevel = srcLevelPort[0];

        double[] srcRatePort = source.getValues();
        double newRate = srcRatePort[0];

        double sinkLevel = sink.value;
        double minLvl = minLevel;
        // Both levels are raised to at least minLevel, so the ratio never divides by a level under
        // that floor.
        double srcClamped = Math.max(minLvl, sourceLevel);
        double targetLevel = Math.max(minLvl, sinkLevel);

        int i = 0;
        // 44100 is the frame rate used to spread the ramp over time
        if (newRate != lastRate) {
            engine.getClass();
            double ratio = srcClamped / targetLevel;
            double term = 1.0d / (newRate * 44100.0);
            // Raising the ratio to 1/(rate*44100) makes rate*44100 steps multiply the level by
            // exactly the ratio; from 0.5 to 1.0 at rate 1 the ramp is 2^(1/44100).
            ramp = Math.pow(ratio, term);

            lastRate = newRate;
        }

        if (srcClamped != lastLevel) {
            engine.getClass();
            double ratio = srcClamped / targetLevel;
            double term = 1.0d / (newRate * 44100.0);
            ramp = Math.pow(ratio, term);

            lastLevel = srcClamped;
        }

        double currentLevel = targetLevel;
        if (currentLevel < srcClamped) {
            do {
                currentLevel *= ramp;
                double min = lastLevel;
                // Overshoot is clamped to lastLevel and ramp set to 1, so the remaining samples
                // hold the target.
                if (currentLevel > min) {
                    currentLevel = min;
                    ramp = 1.0d;
                }
                sinkPort[i] = currentLevel;
                ++i;
            } while (i < 8);
            sink.value = currentLevel;
            return;
        }

        if (currentLevel > srcClamped) {
            do {
                currentLevel *= ramp;
                double min = lastLevel;
                if (currentLevel < min) {
                    currentLevel = min;
                    ramp = 1.0d;
                }
                sinkPort[i] = currentLevel;
                ++i;
            } while (i < 8);
            sink.value = currentLevel;
            return;
        }

        // Already at the target, the block is filled with lastLevel.
        if (currentLevel == srcClamped) {
            do {
                sinkPort[i] = lastLevel;
                ++i;
            } while (i < 8);
        }
        sink.value = currentLevel;
    }
}
