/*
 * Stores an AppConfig, a FilterConfig and a list supplied by the caller. isAllowed decides from
 * the list alone, using CollectionUtils.containsValue to check whether the context's package name
 * is in it.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/* Checks the context's package name against a list of patterns. */
public final class AllowlistMatcher {
	public final AppConfig config;
	public final FilterConfig filter;
	public final ArrayList patterns;

	public final boolean isAllowed(Context context) {
		ContextHelper helper = ads_mobile_sdk.ax0.f;
		String packageName = ContextHelper.getPackageName(context);
		return CollectionUtils.containsValue(this.patterns, packageName);
	}

	/**
	 * The arguments come in a different order from the fields: the list is second and the filter
	 * third.
	 */
	public AllowlistMatcher(AppConfig appConfig, ArrayList arrayList, FilterConfig filterConfig) {
		this.config = appConfig;
		this.patterns = arrayList;
		this.filter = filterConfig;
	}
}
