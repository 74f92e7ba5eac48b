/*
 * Shows the account registration form and submits it. newInstance copies the config bundle and
 * adds a prefilled username and password. onCreateView reads the config, sets the minimum password
 * length and fills the fields. In email-login mode the username field carries the email address,
 * and the separate email field is hidden. onClick validates the fields in a fixed order, stops at
 * the first failure with a toast, and otherwise posts to "/signup" through AccountServerTask,
 * which calls the host's onLoginSuccess when it succeeds.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthSuccessListener;
import com.myanmar.car.market.R;

/**
 * This fragment handles the registration view shown to users.
 */
public final class SignupFragment extends AuthBaseFragment implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;
    private Button createAccountButton;

    private AuthConfig authConfig;
    private AuthSuccessListener successListener;
    /**
     * Set in onCreateView from the config, falling back to 6 when the config gives none.
     */
    private int minPasswordLength;

    /**
     * Static factory method to construct an instance of the fragment given a
     * configuration. The fragment can be instantiated directly with
     * {@code new SignupFragment()}, but if you do that you must call
     * {@link #setArguments(android.os.Bundle)} before attaching it to its
     * Activity.
     *
     * @param configOptions a bundle that contains config options parsed by {AuthConfig}
     */
    public static SignupFragment newInstance(Bundle configOptions,
                                                       String username, String password) {
        SignupFragment signupFragment = new SignupFragment();
        // The copy keeps the two added keys out of the caller's bundle.
        Bundle bundle = new Bundle(configOptions);
        // These keys must match the ones onCreateView reads back.
        bundle.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
        bundle.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
        signupFragment.setArguments(bundle);
        return signupFragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The checks run in turn, so the exception names the first interface the host is missing.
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
    public final void onClick(View view) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = confirmPasswordInput.getText().toString();
        // In email mode the username is the email; otherwise the separate field is used if the
        // layout has one. Without that field the value is null, which skips the email check and
        // sends null.
        String email = authConfig.isEmailLogin() ? usernameInput.getText().toString() : emailInput != null ? emailInput.getText().toString() : null;
        // A null name, meaning the layout has no name field, skips the name check.
        String name = nameInput != null ? nameInput.getText().toString() : null;


        // The checks run in order and the first failure wins; for example, a filled username with
        // the password "abc" stops at the too-short check.
        if (username.length() == 0) {
            if (authConfig.isEmailLogin()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            // minPasswordLength is passed twice: once to choose the plural form and once to fill
            // in the number.
            showToast(getResources().getQuantityString(
                    R.plurals.auth_password_too_short_toast, minPasswordLength, minPasswordLength));
        } else if (passwordAgain.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(passwordAgain)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);
            // Selecting the confirmation text lets the user retype it at once.
            confirmPasswordInput.selectAll();
            confirmPasswordInput.requestFocus();
        } else if (email != null && email.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (name != null && name.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        } else {
            // The method reference captures successListener at this point, so it must already be
            // set by onAttach; email and name may be sent as null.
            new AccountServerTask(this, successListener::onLoginSuccess).execute("/signup",
                    "username", username, "password", password, "email", email, "name", name);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle bundle) {
        Bundle args = getArguments();

        authConfig = AuthConfig.create(args, getActivity());

        // A null config value falls back to a minimum of 6.
        minPasswordLength =
                authConfig.minPasswordLength == null ? 6 : authConfig.minPasswordLength;

        // getArguments must be non-null here; a missing key gives null, which setText shows as an
        // empty field.
        String username = args.getString("com.parse.ui.AuthSignupFragment.USERNAME");
        String password = args.getString("com.parse.ui.AuthSignupFragment.PASSWORD");

        View v = inflater.inflate(R.layout.auth_signup_fragment, parent, false);

        ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
        usernameInput = (EditText) v.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) v.findViewById(R.id.signup_password_input);
        confirmPasswordInput = (EditText) v.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) v.findViewById(R.id.signup_email_input);
        nameInput = (EditText) v.findViewById(R.id.signup_name_input);
        createAccountButton = (Button) v.findViewById(R.id.create_account);

        // Prefills the fields with the values passed to newInstance.
        usernameInput.setText(username);
        passwordInput.setText(password);

        if (logo != null && authConfig.logoResId != null) {
            logo.setImageResource(authConfig.logoResId);
        }

        // Email mode hides the separate email field, which matches the email value onClick takes
        // from the username.
        if (authConfig.isEmailLogin()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (emailInput != null) {
                emailInput.setVisibility(View.GONE);
            }
        }

        // A non-null config text replaces the button's layout text.
        if (authConfig.createAccountText != null) {
            createAccountButton.setText(authConfig.createAccountText);
        }
        createAccountButton.setOnClickListener(this);
        return v;
    }
}
