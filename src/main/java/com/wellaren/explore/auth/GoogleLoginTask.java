/*
 * Signs in through the account server as the Google account of the fragment's connected client,
 * then reports success to the host.
 */
package com.wellaren.explore.auth;

import com.google.android.gms.plus.Plus;
import com.myanmar.car.market.R;

/**
 * Signs in at the account server as the Google account that the connected client holds.
 */
final class GoogleLoginTask extends AccountServerTask {
    GoogleLoginTask(AuthLoginFragment fragment) {
        super(fragment, fragment.successListener::onLoginSuccess);
    }

    @Override
    protected String doInBackground(String... params) {
        String accountName = Plus.AccountApi.getAccountName(((AuthLoginFragment) fragment).googleApiClient);
        if (accountName == null) {
            // Returned as the error, so onPostExecute shows it as a toast and skips success.
            return fragment.getString(R.string.auth_no_google_account_toast);
        }
        return super.doInBackground("/provider", "provider", "google", "id", accountName);
    }
}
