/*
 * Handles a Configuration or an Intent passed to accept on behalf of a CompatActivity; both kinds
 * only mark the activity's fragment state as not saved. The argument is cast by kind and otherwise
 * unused, so a wrong type throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class FragmentConfigCallback implements ValueConsumer {
    // 0: configuration change, otherwise: new intent
    public final int kind;
    public final CompatActivity activity;

    public FragmentConfigCallback(CompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        int i = this.kind;
        ActivityHost compatActivity = this.activity;
        switch (i) {
            case 0:
                Configuration configuration = (Configuration) arg;
                compatActivity.mFragments.markStateNotSaved();
                break;
            default:
                Intent intent = (Intent) arg;
                compatActivity.mFragments.markStateNotSaved();
                break;
        }
    }
}
