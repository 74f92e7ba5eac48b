/*
 * AuthActivity answers by popping the back stack, which returns to the sign-in screen.
 */
package com.wellaren.explore.auth;

/**
 * Told by the login-help screen when the user leaves it after the reset email was sent.
 */
public interface AuthLoginHelpListener {
    void onHelpSuccess();
}
