/*
 * On click, signs in at the account server's /provider path with the single form field
 * provider=facebook.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class FacebookLoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    FacebookLoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AccountServerTask.signIn(fragment, "/provider", "provider", "facebook");
    }
}
