/*
 * Runnable that, by kind, makes one of two call sequences on the app held by
 * AppMeasurementDynamiteService, passing along the stored callback. Kind 0 takes the manager
 * branch, and any other value takes the service branch.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementTask implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final AppMeasurementDynamiteService service;

    public MeasurementTask(AppMeasurementDynamiteService service, ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean z = false;
        switch (kind) {
            case 0:
                MeasurementManager manager = this.service.a.n();
                ResultCallback callback = this.callback;

                // The calls run in a fixed order: j and k first, then z(false) builds the context,
                // and x queues the UploadTask that carries the callback.
                manager.j();
                manager.k();
                RequestContext context = manager.z(false);

                manager.x(new UploadTask(manager, context, callback, 24));
                break;
            default:
                AppMeasurementDynamiteService service1 = this.service;
                MeasurementService service2 = service1.a.i;
                MeasurementApp.j(service2);

                MeasurementApp app = service1.a;
                // A null app.y counts as false, so Z receives true only for an explicit
                // Boolean.TRUE.
                if (app.y != null && app.y.booleanValue()) {
                    z = true;
                }

                service2.Z(this.callback, z);
                break;
        }
    }
}
