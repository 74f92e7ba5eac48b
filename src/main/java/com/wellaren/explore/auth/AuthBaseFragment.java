/*
 * Common base of the sign-in fragments: it holds the listener that AccountServerTask notifies and
 * shows long toasts for errors.
 */
package com.wellaren.explore.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;

/**
 * Base of the sign-in screens: the host's loading listener and toasts.
 */
public abstract class AuthBaseFragment extends Fragment {
    AuthLoadingListener loadingListener;

    void showToast(int resId) {
        showToast(getString(resId));
    }

    void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }
}
