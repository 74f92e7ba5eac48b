/*
 * Lets the sign-in screens bracket each account-server request; AuthActivity shows and dismisses a
 * progress dialog in response.
 */
package com.wellaren.activity.auth;

/**
 * Told by the sign-in screens when a request to the account server starts and when it ends.
 */
public interface AuthLoadingListener {
    void onLoadingStart();

    void onLoadingFinish();
}
