/*
 * Declares the fixed pipeline stages as shared static constants. The class itself is an EnumBase
 * built from a stage array plus a flags value.
 */
package unnamed;

public final class StageDescriptors extends EnumBase
{
    public static final PipelineStage beforeStageA;
    public static final PipelineStage stateStageA;
    public static final PipelineStage afterStageA;
    public static final PipelineStage beforeStageB;
    public static final PipelineStage stateStageB;
    public static final PipelineStage transformStageA;
    public static final PipelineStage renderStage;
    public static final PipelineStage sendStage;
    public static final PipelineStage receiveStageA;
    public static final PipelineStage parseStage;
    public static final PipelineStage transformStageB;
    public static final PipelineStage stateStageC;
    public static final PipelineStage afterStageB;
    public static final PipelineStage beforeStageC;
    public static final PipelineStage stateStageD;
    public static final PipelineStage monitoringStage;
    public static final PipelineStage engineStage;
    public static final PipelineStage receiveStageB;

    public final int flags;

    static
    {
        // Stage names repeat: "Before" three times, "State" four times, and "After", "Transform"
        // and "Receive" twice each. Each is a separate object, so stages are told apart by the
        // constant that holds them, not by name. All eighteen are created with the same second
        // argument, 6.
        beforeStageA = new PipelineStage("Before",  6);
        stateStageA = new PipelineStage("State", 6);
        afterStageA = new PipelineStage("After", 6);

        beforeStageB = new PipelineStage("Before", 6);
        stateStageB = new PipelineStage("State", 6);

        transformStageA = new PipelineStage("Transform", 6);
        renderStage = new PipelineStage("Render", 6);
        sendStage = new PipelineStage("Send", 6);
        receiveStageA = new PipelineStage("Receive", 6);
        parseStage = new PipelineStage("Parse", 6);
        transformStageB = new PipelineStage("Transform", 6);

        stateStageC = new PipelineStage("State", 6);
        afterStageB = new PipelineStage("After", 6);
        beforeStageC = new PipelineStage("Before", 6);
        stateStageD = new PipelineStage("State", 6);
        monitoringStage = new PipelineStage("Monitoring", 6);
        engineStage = new PipelineStage("Engine", 6);
        receiveStageB = new PipelineStage("Receive", 6);
    }

    /**
     * The stage array goes to EnumBase. Within this class, flags is read only by isAlwaysEnabled.
     */
    public StageDescriptors(PipelineStage[] stages, int flags) {
        super(stages);
        this.flags = flags;
    }

    @Override
    public boolean isAlwaysEnabled() {
        // Every branch returns true, so the result is true for any flags value, including values
        // outside 0 to 2.
        switch(this.flags) {
            case 0: {
                return true;
            }
            case 1: {
                return true;
            }
            case 2: {
                return true;
            }
            default: {
                return true;
            }
        }
    }

}
