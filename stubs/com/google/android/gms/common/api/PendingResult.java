/*
 * Stand-in for Google Play services' PendingResult: the call has already ended, with an empty
 * result that the callback gets at once.
 */
package com.google.android.gms.common.api;

public final class PendingResult {
    public void setResultCallback(ResultCallback callback) {
        callback.onResult(new Result() {
        });
    }
}
