/*
 * On click, passes the current text of the username and password fields to the host, which opens
 * the sign-up screen with them. Empty fields pass empty strings.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class SignupClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    SignupClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loginListener.onSignUpClicked(fragment.usernameInput.getText().toString(),
                fragment.passwordInput.getText().toString());
    }
}
