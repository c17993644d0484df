/*
 * Composable body that takes a composer and a changed-flags value and works on a node, a state and
 * content. Which of its two bodies invoke runs is fixed by the constructor used. Branch 0 renders
 * through ContentRenderer inside a replace group unless the composer lets it skip. Branch 1 hands
 * the work to the state's compose method. Both branches return VoidResult.INSTANCE.
 */
package unnamed;

public final class ComposableContentLambda extends LambdaBase implements SuspendFunction2 {
    public final int branch;
    public final g81 content;
    public final AccessibilityNode node;
    public final q81 state;

    public ComposableContentLambda(final AccessibilityNode node, final q81 state, final g81 content) {
        super(2);
        this.branch = 0;
        this.node = node;
        this.state = state;
        this.content = content;
    }

    /**
     * Differs from the first constructor in argument order and sets branch 1.
     */
    public ComposableContentLambda(final q81 state, final AccessibilityNode node, final g81 content, final int n) {
        super(2);
        this.branch = 1;
        this.state = state;
        this.node = node;
        this.content = content;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(final Object o, final Object o1) {
        switch (this.branch) {
            case 0: {
                final UiComposer composer = (UiComposer) o;
                final int changed = ((Number) o1).intValue();
                // Bit 0 of the changed flags, and whether bits 0 to 1 differ from 2, tell the
                // composer whether this body must run. For example, changed = 2 passes (0, false),
                // which lets the composer skip.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The fixed key identifies this replace group so the composer can match it
                    // from one composition to the next.
                    composer.startReplaceGroup(866651995);
                    ContentRenderer.render(this.node, this.state.label, this.content, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            }
            default: {
                final UiComposer composer = (UiComposer) o;
                ((Number) o1).intValue();
                // The flags passed on come from AdbHelper.updateFlags(1), not from the incoming
                // argument.
                this.state.compose(this.node, this.content, composer, AdbHelper.updateFlags(1));
                return VoidResult.INSTANCE;
            }
        }
    }
}
