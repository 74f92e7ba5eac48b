/*
 * The typed username and password are passed on, so the sign-up screen receives them.
 */
package com.wellaren.explore.auth;

/**
 * Told by the sign-in screen when the user asks for the sign-up or the login-help screen.
 */
public interface AuthLoginListener {
    void onSignUpClicked(String username, String password);

    void onLoginHelpClicked();
}
