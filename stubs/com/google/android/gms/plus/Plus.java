/*
 * Stand-in for Google Play services' Plus API. The account is the device's first Google account
 * (Android's AccountManager, type com.google); the people load gives an empty result.
 */
package com.google.android.gms.plus;

import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class Plus {
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final String SCOPE_PLUS_PROFILE = "https://www.googleapis.com/auth/plus.me";
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static final class People {
        public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
            // The client and page token are ignored here, and nothing is fetched.
            return new PendingResult();
        }
    }

    public static final class Account {
        /** The account's name, or null when the device has no Google account. */
        public String getAccountName(GoogleApiClient client) {
            android.accounts.Account[] accounts =
                    AccountManager.get(client.getContext()).getAccountsByType("com.google");
            return accounts.length == 0 ? null : accounts[0].name;
        }
    }
}
