// Stand-in for Google's old Android analytics SDK (EasyTracker), which no package registry here
// serves. It is an analytics service and is not rebuilt: only the calls that
// com.beldelin.platform.android.analytics.AnalyticsTracker makes are here, and the referrer that
// would go to the analytics servers is written to the Android log instead.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void setContext(Context context) {
    }

    public static class Tracker {
        public void setReferrer(String referrer) {
            Log.i("EasyTracker", "campaign referrer: " + referrer);
        }
    }
}
