/*
 * Starts a Google sign-in on click by making the fragment's GoogleApiClient disconnect and connect
 * again.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class GoogleLoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    GoogleLoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** Connecting afresh reaches onConnected, which runs GoogleLoginTask, on every tap. */
    @Override
    public final void onClick(View v) {
        AuthLoginFragment.markLoginAttempted(fragment);
        fragment.googleApiClient.reconnect();
    }
}
