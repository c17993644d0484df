package unnamed;

import java.util.ArrayList;

public final class ListBuilder extends ads_mobile_sdk.iu0 {
    public final void addTo(ArrayList dst) {
        b$1();
        ads_mobile_sdk.tv0 outer = (ads_mobile_sdk.tv0) this.b;
        ElementList data = ads_mobile_sdk.tv0.d(outer);
        if (!((ads_mobile_sdk.j) data).a) {
            ads_mobile_sdk.wm1 wrapped = (ads_mobile_sdk.wm1) data;
            ads_mobile_sdk.tv0.u(outer, wrapped.a(wrapped.c * 2));
        }
        ads_mobile_sdk.iu0.a(dst, ads_mobile_sdk.tv0.d(outer));
    }

    public ListBuilder(ads_mobile_sdk.ku0 seed) {
        super(seed);
    }
}
