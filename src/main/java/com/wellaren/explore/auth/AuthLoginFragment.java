/*
 * Shows the sign-in screen and wires its login options. The host activity must implement three
 * listener interfaces, or attaching throws. onCreateView reads an AuthConfig from the arguments
 * and shows the username and password form and each social button only when the config enables it
 * and its views exist. Click handling lives in separate listener classes that hold this fragment.
 * For Google sign-in, onConnected starts a GoogleLoginTask. A failed connection with a resolution
 * launches it with request code 0, and the outcome returns as an ActivityResultEvent on the
 * EventBus, where the client reconnects. The fragment registers on the bus in onCreate and
 * unregisters and disconnects the client in onDestroy.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.ActivityResultEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.myanmar.car.market.R;

import de.greenrobot.event.EventBus;

/**
 * This fragment handles the default login view shown to users.
 */
public final class AuthLoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    /**
     * Set in onCreateView and read by the click listeners; for example, LoginClickListener asks it
     * whether the login is by email.
     */
    AuthConfig authConfig;
    /**
     * Set by markLoginAttempted and cleared in onEventMainThread when a resolution result with
     * code 0 is not RESULT_OK.
     */
    boolean loginAttempted;
    /**
     * Package-private so LoginClickListener can read both inputs.
     */
    EditText usernameInput;
    EditText passwordInput;
    private Button loginButton;
    private Button signupButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;
    private TextView loginHelpButton;
    private View loginView;
    ApplicationContext applicationContext;
    AuthLoginListener loginListener;
    AuthSuccessListener successListener;

    GoogleApiClient googleApiClient;
    /**
     * Guards against launching a second resolution while one is pending; it is cleared when
     * sending fails or when the request-code-0 result arrives.
     */
    private boolean resolving;

    /**
     * Static factory method to construct an instance of the fragment given a
     * configuration. The fragment can be instantiated directly with
     * {@code new AuthLoginFragment()}, but if you do that you must call
     * {@link #setArguments(android.os.Bundle)} before attaching it to its
     * Activity.
     *
     * @param configOptions a bundle that contains config options parsed by {AuthConfig}
     */
    public static AuthLoginFragment newInstance(Bundle configOptions) {
        AuthLoginFragment loginFragment = new AuthLoginFragment();
        loginFragment.setArguments(configOptions);
        return loginFragment;
    }

    /**
     * Always returns true, whatever the flag held before.
     */
    static boolean markLoginAttempted(AuthLoginFragment fragment) {
        fragment.loginAttempted = true;
        return true;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each interface is checked in turn, so the exception names the first one the host is
        // missing; loadingListener is a field inherited from AuthBaseFragment.
        if (activity instanceof AuthLoginListener) {
            loginListener = (AuthLoginListener) activity;
        } else {
            throw new IllegalArgumentException(
                    "Activity must implement AuthLoginListener");
        }
        if (activity instanceof AuthSuccessListener) {
            successListener = (AuthSuccessListener) activity;
        } else {
            throw new IllegalArgumentException(
                    "Activity must implement AuthSuccessListener");
        }
        if (activity instanceof AuthLoadingListener) {
            loadingListener = (AuthLoadingListener) activity;
        } else {
            throw new IllegalArgumentException(
                    "Activity must implement AuthLoadingListener");
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The loadVisible result is delivered to onResult, and GoogleLoginTask starts right away
        // without waiting for it.
        Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);

        new GoogleLoginTask(this).execute();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // A failure with no resolution is left unhandled, and a second failure while resolving is
        // ignored.
        if (!resolving && connectionResult.hasResolution()) {
            try {
                resolving = true;
                // Request code 0 is the value onEventMainThread filters on; since the activity
                // starts the intent, the result reaches this fragment only as an
                // ActivityResultEvent on the bus.
                getActivity().startIntentSenderForResult(
                        connectionResult.getResolution().getIntentSender(),
                        0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.
                resolving = false;
                // Retrying the connection may report a new ConnectionResult through
                // onConnectionFailed.
                googleApiClient.connect();
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // The connection to Google Play services was lost for some reason.
        // We call connect() to attempt to re-establish the connection or get a
        // ConnectionResult that we can attempt to resolve.
        googleApiClient.connect();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the app's Application class to be ApplicationContext.
        applicationContext = (ApplicationContext) getActivity().getApplicationContext();

        // The client is built here but not connected. Connecting happens when the Google button is
        // tapped, in the connection callbacks and in onEventMainThread.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();

        // The check avoids registering twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle bundle) {
        // The config is rebuilt from the arguments each time the view is created, and the title
        // and back button are always turned off for this screen.
        authConfig = AuthConfig.create(getArguments(), getActivity());
        authConfig.setTitleShown(false);
        authConfig.setBackButtonShown(false);

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        View v = inflater.inflate(R.layout.auth_login_fragment, parent, false);

        ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
        loginView = v.findViewById(R.id.auth_login);
        usernameInput = (EditText) v.findViewById(R.id.login_username_input);
        passwordInput = (EditText) v.findViewById(R.id.login_password_input);
        loginHelpButton = (Button) v.findViewById(R.id.auth_login_help);
        loginButton = (Button) v.findViewById(R.id.auth_login_button);
        signupButton = (Button) v.findViewById(R.id.auth_signup_button);
        facebookButton = (Button) v.findViewById(R.id.facebook_login);
        twitterButton = (Button) v.findViewById(R.id.twitter_login);
        googleButton = (Button) v.findViewById(R.id.google_login);

        // The logo is optional in both the layout and the config.
        if (logo != null && authConfig.logoResId != null) {
            logo.setImageResource(authConfig.logoResId);
        }

        // Each login option is shown only when it is enabled in the config and its views exist.
        boolean isLayoutValid;
        // A null flag counts as disabled, which also keeps the unboxing from throwing.
        isLayoutValid = (authConfig.loginEnabled != null && authConfig.loginEnabled);
        if (isLayoutValid) {
            isLayoutValid = (usernameInput != null);
            if (!isLayoutValid) {
                String missingUsernameInputMsg = getString(R.string.auth_login_warning_layout_missing_username_field);
            }
            isLayoutValid = (passwordInput != null);
            if (!isLayoutValid) {
                String missingPasswordInputMsg = getString(R.string.auth_login_warning_layout_missing_password_field);
            }
            isLayoutValid = (loginButton != null);
            if (!isLayoutValid) {
                String missingLoginButtonMsg = getString(
                        R.string.auth_login_warning_layout_missing_login_button);
            }
            isLayoutValid = (signupButton != null);
            if (!isLayoutValid) {
                String missingSignupButtonMsg = getString(R.string.auth_login_warning_layout_missing_signup_button);
            }
            isLayoutValid = (loginHelpButton != null);
            if (!isLayoutValid) {
                String missingLoginHelpButtonMsg = getString(R.string.auth_login_warning_layout_missing_login_help_button);
            }
            // The form's visibility rests on this combined test alone: all five views must exist.
            // For example, a layout without the help link hides the whole username and password
            // form.
            isLayoutValid = (usernameInput != null && passwordInput != null
                    && loginButton != null && signupButton != null && loginHelpButton != null);
            if (!isLayoutValid) {
                String disabledUsernamePasswordLoginMsg = getString(
                        R.string.auth_login_warning_disabled_username_password_login);
            }
        }

        if (isLayoutValid) {
            loginView.setVisibility(View.VISIBLE);
            // In email mode the username field takes an email hint and an email keyboard, while
            // keeping its place in the layout.
            if (authConfig.isEmailLogin()) {
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            // Config texts replace the layout's button texts only when they are non-null, and the
            // same holds for each button below.
            if (authConfig.loginText != null) {
                loginButton.setText(authConfig.loginText);
            }
            loginButton.setOnClickListener(new LoginClickListener(this));

            if (authConfig.signupText != null) {
                signupButton.setText(authConfig.signupText);
            }
            signupButton.setOnClickListener(new SignupClickListener(this));

            if (authConfig.loginHelpText != null) {
                loginHelpButton.setText(authConfig.loginHelpText);
            }
            loginHelpButton.setOnClickListener(new LoginHelpClickListener(this));
        }

        // Each social option repeats one rule: the flag must be true and the button must exist.
        // When either fails, the button keeps its visibility from the layout and gets no click
        // listener.
        isLayoutValid = (authConfig.facebookEnabled != null && authConfig.facebookEnabled);
        if (isLayoutValid) {
            isLayoutValid = (facebookButton != null);
            if (!isLayoutValid) {
                String disabledFacebookLoginMsg = getString(
                        R.string.auth_login_warning_disabled_facebook_login);
            }
        }
        if (isLayoutValid) {
            facebookButton.setVisibility(View.VISIBLE);
            if (authConfig.facebookText != null) {
                facebookButton.setText(authConfig.facebookText);
            }
            facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        }

        // Same rule as Facebook, applied to the Twitter button.
        isLayoutValid = (authConfig.twitterEnabled != null && authConfig.twitterEnabled);
        if (isLayoutValid) {
            isLayoutValid = (twitterButton != null);
            if (!isLayoutValid) {
                String disabledTwitterLoginMsg = getString(
                        R.string.auth_login_warning_disabled_twitter_login);
            }
        }
        if (isLayoutValid) {
            twitterButton.setVisibility(View.VISIBLE);
            if (authConfig.twitterText != null) {
                twitterButton.setText(authConfig.twitterText);
            }
            twitterButton.setOnClickListener(new TwitterLoginClickListener(this));
        }

        // Same rule again, applied to the Google button.
        isLayoutValid = (authConfig.googleEnabled != null && authConfig.googleEnabled);
        if (isLayoutValid) {
            isLayoutValid = (googleButton != null);
            if (!isLayoutValid) {
                String disabledGoogleLoginMsg = getString(
                        R.string.auth_login_warning_disabled_google_login);
            }
        }
        if (isLayoutValid) {
            googleButton.setVisibility(View.VISIBLE);
            if (authConfig.googleText != null) {
                googleButton.setText(authConfig.googleText);
            }
            googleButton.setOnClickListener(new GoogleLoginClickListener(this));
        }

        return v;
    }

    @Override
    public final void onDestroy() {
        // Unregistering first means no ActivityResultEvent can trigger a reconnect on a client
        // that is being disconnected.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        googleApiClient.disconnect();

        super.onDestroy();
    }

    /**
     * Called by EventBus on the main thread; only request code 0, the code used in
     * onConnectionFailed, is handled.
     */
    public final void onEventMainThread(ActivityResultEvent event) {
        if (event.requestCode == 0) {
            // A cancelled or failed resolution clears loginAttempted, while resolving is cleared
            // for any result.
            if (event.resultCode != Activity.RESULT_OK) {
                loginAttempted = false;
            }

            resolving = false;

            // Reconnects only when needed; this retries the sign-in that the resolution
            // interrupted.
            if (!googleApiClient.isConnected()) {
                googleApiClient.reconnect();
            }
        }
    }

    @Override
    public final void onResult(Result result) {

    }
}
