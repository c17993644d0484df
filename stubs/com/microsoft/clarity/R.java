// Stand-in for the resource ids of the session-analytics SDK, which the registry doesn't serve:
// the one id the app's fragments tag their views with, defined in the app's own resources.
package com.microsoft.clarity;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int clarity_fragment_tag = dev.seltadex.apps.anexplorer.R.id.clarity_fragment_tag;

        private id() {
        }
    }
}
