package unnamed;

// Triggers a one-time initialization when the class is loaded.
public final class InitializerHolder implements Registrant {
    static {
        // Runs once, when this class is first initialized.
        Bootstrap.ensureInitialized();
    }
}
