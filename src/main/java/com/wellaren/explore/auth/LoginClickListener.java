/*
 * Validates the sign-in form of an AuthLoginFragment when tapped and sends the credentials to
 * AccountServerTask.signIn, showing a toast for the first empty field instead.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.myanmar.car.market.R;

final class LoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    LoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String username = fragment.usernameInput.getText().toString();
        String password = fragment.passwordInput.getText().toString();

        // Only emptiness is checked, so a single space passes; with both fields empty only the
        // username or email toast appears.
        if (username.length() == 0) {
            if (fragment.authConfig.isEmailLogin()) {
                fragment.showToast(R.string.auth_no_email_toast);
            } else {
                fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            fragment.showToast(R.string.auth_no_password_toast);
        } else {
            // The path is followed by alternating key and value arguments.
            AccountServerTask.signIn(fragment, "/login", "username", username, "password", password);
        }
    }
}
