/*
 * ModelFactory whose kind picks the model: kind 0 yields a ToggleModel built with true, and any
 * other kind a PlainModel. The requested class is not consulted.
 */
package unnamed;

public final class ProviderFactory implements ModelFactory {

    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final ScreenModel create(Class modelClass) {
        switch (kind) {
            case 0:
                return new ToggleModel(true);
            default:
                return new PlainModel();
        }
    }
}
