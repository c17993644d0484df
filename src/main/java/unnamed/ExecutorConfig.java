package unnamed;

/** What the receive server's handlers share: the sharing server that runs them. */
public final class ExecutorConfig {
    /**
     * The owner is held as Object, so its users cast it back to ServerImpl.
     */
    public final Object owner;

    public ExecutorConfig(ServerImpl owner) {
        this.owner = owner;
    }
}
