package com.wellaren.explore.auth;

import com.google.android.gms.plus.Plus;
import com.myanmar.car.market.R;

/**
 * Signs in at the account server as the Google account that the connected client holds.
 */
final class GoogleLoginTask extends AccountServerTask {
    private final AuthLoginFragment loginFragment;

    GoogleLoginTask(AuthLoginFragment fragment) {
        super(fragment, fragment.successListener::onLoginSuccess);
        loginFragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        String accountName = Plus.AccountApi.getAccountName(loginFragment.googleApiClient);
        if (accountName == null) {
            return loginFragment.getString(R.string.auth_no_google_account_toast);
        }
        return super.doInBackground("/provider", "provider", "google", "id", accountName);
    }
}
