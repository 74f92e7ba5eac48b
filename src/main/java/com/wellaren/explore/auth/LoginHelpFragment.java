/*
 * Shows the password-help screen, where one button has two roles. Until a reset email has been
 * sent, tapping it checks the address field and asks the account server to send a reset. After
 * success, the view changes and the next tap calls the host's onHelpSuccess. The host activity
 * must implement AuthLoadingListener and AuthLoginHelpListener, or attaching throws.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.myanmar.car.market.R;

public final class LoginHelpFragment extends AuthBaseFragment
        implements View.OnClickListener {
    private TextView textView;
    private EditText emailInput;
    private Button submitButton;

    private AuthConfig authConfig;
    private AuthLoginHelpListener helpListener;
    /**
     * Set only by the success callback in sendHelpEmail; it switches the button from send to back.
     */
    private boolean helpSent = false;

    public static LoginHelpFragment newInstance(Bundle configOptions) {
        LoginHelpFragment passwordResetFragment = new LoginHelpFragment();
        passwordResetFragment.setArguments(configOptions);
        return passwordResetFragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The checks run in turn, so the exception names the first interface the host is missing.
        if (activity instanceof AuthLoadingListener) {
            loadingListener = (AuthLoadingListener) activity;
        } else {
            throw new IllegalArgumentException(
                    "Activity must implement AuthLoadingListener");
        }
        if (activity instanceof AuthLoginHelpListener) {
            helpListener = (AuthLoginHelpListener) activity;
        } else {
            throw new IllegalArgumentException(
                    "Activity must implement AuthLoginHelpListener");
        }
    }

    @Override
    public final void onClick(View view) {
        // Before success the tap sends a reset request; after success the same tap hands control
        // back to the host.
        if (!helpSent) {
            String email = emailInput.getText().toString();
            // Only an empty field is rejected; the address format is not checked here.
            if (email.length() == 0) {
                showToast(R.string.auth_no_email_toast);
            } else {
                sendHelpEmail();
            }
        } else {
            helpListener.onHelpSuccess();
        }
    }

    /**
     * Asks the account server to send a password reset to the address. Once it is sent, the
     * screen says so and its button leads back to sign-in.
     */
    private void sendHelpEmail() {
        // The address is read from the input again when the request is built.
        new AccountServerTask(this, () -> {
            textView.setText(R.string.auth_login_help_email_sent);
            emailInput.setVisibility(View.GONE);
            submitButton.setText(R.string.auth_login_help_back);
            helpSent = true;
        }).execute("/reset", "email", emailInput.getText().toString());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle bundle) {
        // The config here only supplies the optional logo.
        authConfig = AuthConfig.create(getArguments(), getActivity());

        View v = inflater.inflate(R.layout.auth_login_help_fragment, parent, false);

        ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
        textView = (TextView) v.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) v.findViewById(R.id.login_help_email_input);
        submitButton = (Button) v.findViewById(R.id.login_help_submit);

        if (logo != null && authConfig.logoResId != null) {
            logo.setImageResource(authConfig.logoResId);
        }

        // The submit button is used without a null check, so the layout must provide it.
        submitButton.setOnClickListener(this);
        return v;
    }
}
