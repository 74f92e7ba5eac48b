/*
 * Posts form-encoded requests to the account server named by a setting and turns the reply into
 * null for success or a message to show. AccountServerTask calls it from a background thread.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.myanmar.car.market.R;
import com.wellaren.debug.ErrorLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The client of the app's account server. Its address is the setting {@link #SERVER_URL}.
 */
public final class AuthManager {
    public static final String SERVER_URL = "account_server_url";

    private final Context context;

    AuthManager(Context context) {
        this.context = context;
    }

    /**
     * Posts the request (the path, then names each followed by its value; null values are left
     * out) and waits for the answer: null when the server accepts, else the text to show.
     */
    public String request(String... request) {
        StringBuilder form = new StringBuilder();
        try {
            // Pairs start after the path. For "/provider", "provider", "google", "id", "a" the
            // form is provider=google&id=a, and an unpaired last name is dropped.
            for (int i = 1; i + 1 < request.length; i += 2) {
                if (request[i + 1] != null) {
                    form.append(form.length() == 0 ? "" : "&").append(request[i]).append('=')
                            .append(Uri.encode(request[i + 1]));
                }
            }
            String server = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(SERVER_URL, "http://localhost:8080");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + request[0]).openConnection();
            // With output turned on, HttpURLConnection sends a POST with the form as its body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 counts as a refusal, and the server's error body becomes
            // the message.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return null;
            }
            // \A matches only at the start of the input, so next returns the whole body as one
            // token.
            return new Scanner(connection.getErrorStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            ErrorLogger.log(e);
            // Only I/O failures are caught here and turned into the generic failure text.
            return context.getString(R.string.auth_server_failed_toast);
        }
    }
}
