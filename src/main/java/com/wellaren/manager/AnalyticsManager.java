/*
 * Writes each page view as an info log line prefixed "page view: ", which ExploreTest reads back
 * by tag.
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Records page views in the log.
 */
public final class AnalyticsManager {
    public static final String TAG = "Analytics";

    public void trackPageView(String name) {
        Log.i(TAG, "page view: " + name);
    }
}
