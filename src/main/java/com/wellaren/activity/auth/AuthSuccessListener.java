/*
 * Callback for a finished sign-in; AuthActivity answers by opening ExploreActivity and finishing
 * itself.
 */
package com.wellaren.activity.auth;

/**
 * Told by the sign-in screens when the user has signed in.
 */
public interface AuthSuccessListener {
    void onLoginSuccess();
}
