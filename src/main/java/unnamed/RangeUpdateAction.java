/*
 * Deferred action that stores a start and end into the holder's state, marks it inactive, and then
 * passes that state to the provider's renderer callback if one is set.
 */
package unnamed;

public final class RangeUpdateAction extends LambdaBase implements InitializerFunction {
    public final ConfigHolder5 holder;
    public final long start;
    public final long end;
    public final Provider5 provider;

    public RangeUpdateAction(ConfigHolder5 configHolder5, long start, long end, Provider5 provider5) {
        super(0);
        this.holder = configHolder5;
        this.start = start;
        this.end = end;
        this.provider = provider5;
    }

    @Override // unnamed.InitializerFunction
    public final Object invoke() {
        ConfigHolder5 configHolder5 = this.holder;
        configHolder5.getState().active = false;
        configHolder5.getState().start = this.start;
        configHolder5.getState().end = this.end;
        // The callback is fetched when the action runs; if it is null, the state is still updated
        // but nothing is notified.
        Renderer renderer = this.provider.state.getCallback();
        if (renderer != null) {
            renderer.invoke(configHolder5.getState());
        }
        return Unit.a;
    }
}
