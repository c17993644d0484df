/*
 * Collects the targeting settings for one ad request under a fixed ad unit id. Each setter stores
 * its value and then returns whatever the subclass's build() returns, so calls can be chained.
 * Keywords, custom targeting and mediation extras use insertion-ordered collections, while
 * category exclusions and neighboring URLs use unordered sets.
 */
package unnamed;

import ads_mobile_sdk.xu0;

import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AdRequestBuilder {
    public final String adUnitId;
    public final LinkedHashSet keywords;
    public String contentUrl;
    public final LinkedHashMap customTargeting;
    public Bundle extras;
    public final HashSet categoryExclusions;
    public final HashSet neighboringContentUrls;
    public String contentTitle;
    public final LinkedHashMap mediationExtras;

    public AdRequestBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
        this.keywords = new LinkedHashSet();
        this.customTargeting = new LinkedHashMap();
        this.extras = new Bundle();
        this.categoryExclusions = new HashSet();
        this.neighboringContentUrls = new HashSet();
        this.mediationExtras = new LinkedHashMap();
    }

    public abstract AdRequestBuilder build();

    /**
     * On API 26 and above the bundle is deep-copied, so later changes the caller makes to its
     * Bundle do not reach the stored extras. Below that level the caller's own Bundle object is
     * kept.
     */
    public final AdRequestBuilder setExtras(Bundle extras) {
        if (Build.VERSION.SDK_INT >= 26) {
            extras = extras.deepCopy();
            extras.getClass();
        }
        this.extras = extras;
        return build();
    }

    /**
     * Replaces the set rather than merging into it, because earlier URLs are cleared first. Empty
     * strings are skipped and reported through xu0.c, so {"", "a"} stores only "a". A null element
     * would throw on length().
     */
    public final AdRequestBuilder setNeighboringContentUrls(Set neighboringContentUrls) {
        this.neighboringContentUrls.clear();
        Iterator it = neighboringContentUrls.iterator();
        while (it.hasNext()) {
            String url = (String) it.next();
            if (url.length() == 0) {
                xu0.c("Neighboring content URL should not be empty.", null);
            } else {
                this.neighboringContentUrls.add(url);
            }
        }
        return build();
    }
}
