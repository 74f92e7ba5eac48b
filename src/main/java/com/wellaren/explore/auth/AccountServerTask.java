/*
 * Wraps AuthManager.request in an AsyncTask bound to one sign-in fragment. Subclasses may replace
 * doInBackground, as GoogleLoginTask does.
 */
package com.wellaren.explore.auth;

import android.os.AsyncTask;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AuthManager;

/**
 * Sends one request to the account server off the main thread. The host is told when loading
 * starts and finishes; a refusal or a failure shows as a toast, and success runs onSuccess.
 * The request is the path, then names each followed by its value.
 */
class AccountServerTask extends AsyncTask<String, Void, String> {
    final AuthBaseFragment fragment;
    private final AuthManager authManager;
    private final Runnable onSuccess;

    AccountServerTask(AuthBaseFragment fragment, Runnable onSuccess) {
        this.fragment = fragment;
        this.onSuccess = onSuccess;
        // Looked up here on the main thread, because getActivity returns the activity only while
        // the fragment is attached.
        authManager = ((ApplicationContext) fragment.getActivity().getApplicationContext()).authManager;
    }

    /** Signs in with the request and tells the host of the success. */
    static void signIn(AuthLoginFragment fragment, String... request) {
        // The method reference reads successListener at this point, so the field must be set
        // before the call or the call throws NullPointerException.
        new AccountServerTask(fragment, fragment.successListener::onLoginSuccess).execute(request);
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingListener.onLoadingStart();
    }

    @Override
    protected String doInBackground(String... request) {
        return authManager.request(request);
    }

    @Override
    protected void onPostExecute(String error) {
        // Loading ends first, so the progress dialog is gone before onSuccess may finish the
        // activity.
        fragment.loadingListener.onLoadingFinish();
        if (error == null) {
            onSuccess.run();
        } else {
            fragment.showToast(error);
        }
    }
}
