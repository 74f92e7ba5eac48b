/*
 * Stand-in for Google Play services' Result: what a pending call hands its callback.
 */
package com.google.android.gms.common.api;

public interface Result {
}
