/*
 * Handles a dialog button click in one of several ways, chosen by the kind given at construction;
 * the clicked button index is never read. Kinds 0 and 2 only call set(false) on the owner's k.
 * Kind 1 builds a VIEW intent for the URI in cg0.q, with a custom-tabs session extra and the
 * owner's package name as the browser application id, and passes it to a() on the owner's g. Every
 * other kind launches an of0 job for the owner in the owner's b scope on the IO dispatcher.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Values other than 0, 1 and 2 all take the coroutine path.
     */
    public final int kind;
    public final ads_mobile_sdk.cg0 owner;

    public DialogClickListener(ads_mobile_sdk.cg0 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                owner.k.set(false);
                break;
            case 1:
                ads_mobile_sdk.ax0 launcher = owner.g;
                Uri URI = ads_mobile_sdk.cg0.q;
                Intent intent = new Intent("android.intent.action.VIEW", URI);
                Bundle bundle = new Bundle();
                // Putting the session key, even with a null binder, is what marks the VIEW intent
                // as a Custom Tabs request rather than a plain browser link.
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                String packageName = owner.p;
                // A missing package name aborts the click before anything is launched. If
                // throwUninitialized returns, the following throw null still raises a
                // NullPointerException.
                if (packageName == null) {
                    ActivityOptionsFactory.throwUninitialized("packageName");
                    throw null;
                }
                bundle.putString("com.android.browser.application_id", packageName);
                intent.putExtras(bundle);
                launcher.a(intent);
                break;
            case 2:
                owner.k.set(false);
                break;
            default:
                JobScope scope = owner.b;
                ads_mobile_sdk.of0 job = new ads_mobile_sdk.of0(owner, null, 1);
                SuspendLambdaWrapper wrapper = new SuspendLambdaWrapper(job, null, 2);
                CoroutineLauncher.launch(
                        scope,
                        IoDispatchers.IO,
                        null,
                        wrapper,
                        2);
        }
    }
}
