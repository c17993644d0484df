/*
 * Deferred factory bound to the application: each invoke builds a new RootsBroadcaster when type
 * is 0 and a new RootsMonitor for any other type, passing the application to it.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

public final class RootsFactory implements Invocable {
    public final int type;
    public final DocumentsApplication application;

    public RootsFactory(final DocumentsApplication application, final int type) {
        this.type = type;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        DocumentsApplication application = this.application;
        switch (type) {
            case 0 : {
                AppInstance instance = DocumentsApplication.appInstance;
                return new RootsBroadcaster(application);
            }
            default: {
                AppInstance instance = DocumentsApplication.appInstance;
                return new RootsMonitor(application);
            }
        }
    }
}
