/*
 * Mutators and a reader for an h6 instance kept in the inherited field b: one stores a long and
 * ORs bit 1 into a companion value, and the others append to, replace or view its item list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ProtoListBuilder extends ads_mobile_sdk.iu0 {

    public final void setTimestamp(long value) {
        this.b$1();
        ads_mobile_sdk.h6 data = (ads_mobile_sdk.h6)this.b;
        ads_mobile_sdk.h6.f(data, ads_mobile_sdk.h6.c(data) | 1);
        ads_mobile_sdk.h6.g(data, value);
    }

    public final void addAllItems(List values) {
        this.b$1();
        ads_mobile_sdk.h6 data = (ads_mobile_sdk.h6)this.b;
        ProtoList value = ads_mobile_sdk.h6.d(data);
        // copy into a mutable list before appending
        if (!((ads_mobile_sdk.j)value).a) {
            // The list is read again through h6.d after this, so the append targets the copy just
            // stored.
            ads_mobile_sdk.h6.h(data, ProtoLists.mutableCopy(value));
        }
        ads_mobile_sdk.iu0.a(values, ads_mobile_sdk.h6.d(data));
    }

    public final void clearItems() {
        this.b$1();
        ads_mobile_sdk.h6 data = (ads_mobile_sdk.h6)this.b;
        ads_mobile_sdk.h6.h(data, ads_mobile_sdk.am2.e);
    }

    public final List getItems() {
        // A read-only view, so items can change only through the mutators above.
        return Collections.unmodifiableList(ads_mobile_sdk.h6.d((ads_mobile_sdk.h6)this.b));
    }

    public ProtoListBuilder(ads_mobile_sdk.ku0 ku) {
        super(ku);
    }
}
