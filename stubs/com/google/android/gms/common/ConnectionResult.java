/*
 * Stand-in for Google Play services' ConnectionResult (Play services are not served by the
 * registry). Connections here never fail, so no result offers a resolution.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public boolean hasResolution() {
        // Always false here, unlike Play services, where a result carrying a resolution gives
        // true.
        return false;
    }

    public PendingIntent getResolution() {
        return null;
    }
}
