package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

public final class AppInitializer {
    private AppInitializer() {
    }

    /** Makes the roots repository; with reload, reads the providers' roots again. */
    public static void initialize(DocumentsApplication application, boolean reload) {
        RootsRepository repository = application.rootsRepository.getValue();
        // Without reload, the repository keeps the roots it already holds.
        if (reload) {
            repository.reload();
        }
    }
}
