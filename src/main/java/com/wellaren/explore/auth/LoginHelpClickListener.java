/*
 * Forwards a click on login help to the host, which shows LoginHelpFragment on the back stack.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class LoginHelpClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    LoginHelpClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loginListener.onLoginHelpClicked();
    }
}
