/*
 * Logs an exception at error level under TAG, with its toString as the message plus the stack
 * trace.
 */
package com.wellaren.debug;

import android.util.Log;

public final class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
