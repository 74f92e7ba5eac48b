/*
 * Runs the sign-in flow. It first puts AuthLoginFragment in the content view, built from one
 * shared options Bundle. As listener of every sign-in screen, it swaps in the sign-up or
 * login-help screen on the back stack and pops back after help. It shows a blocking progress
 * dialog while an account-server request runs, and opens ExploreActivity once sign-in succeeds.
 * Activity results are posted on EventBus for the fragments to pick up.
 */
package com.wellaren.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.myanmar.car.market.R;
import com.wellaren.activity.ExploreActivity;
import com.wellaren.event.ActivityResultEvent;
import com.wellaren.explore.auth.AuthLoginFragment;
import com.wellaren.explore.auth.AuthLoginHelpListener;
import com.wellaren.explore.auth.AuthLoginListener;
import com.wellaren.explore.auth.LoginHelpFragment;
import com.wellaren.explore.auth.SignupFragment;

import de.greenrobot.event.EventBus;

/**
 * The launcher: shows the sign-in screen with every option on, and the explore screen once the
 * user has signed in.
 */
public final class AuthActivity extends FragmentActivity
        implements AuthLoginListener, AuthSuccessListener, AuthLoadingListener, AuthLoginHelpListener {
    /**
     * These options go to every sign-in fragment. They are rebuilt in each onCreate, so a
     * recreated screen and later screens see the same flags.
     */
    private final Bundle config = new Bundle();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String option : new String[] {"loginEnabled", "facebookEnabled", "twitterEnabled", "googleEnabled"}) {
            config.putBoolean(option, true);
        }
        // This runs only on first creation; afterwards the fragment manager restores the sign-in
        // screen itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AuthLoginFragment.newInstance(config)).commit();
        }
    }

    /** Hands the result of the Google sign-in resolution to the sign-in screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode));
    }

    /**
     * Replaces the current screen and records the change on the back stack, so Back or
     * popBackStack returns to the sign-in screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onSignUpClicked(String username, String password) {
        show(SignupFragment.newInstance(config, username, password));
    }

    @Override
    public void onLoginHelpClicked() {
        show(LoginHelpFragment.newInstance(config));
    }

    @Override
    public void onHelpSuccess() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, ExploreActivity.class));
        // Finishing removes sign-in from the task, so Back from the explore screen leaves the app
        // instead of coming back here.
        finish();
    }

    @Override
    public void onLoadingStart() {
        // Each start replaces the field, and onLoadingFinish dismisses whichever dialog was shown
        // last.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title), true);
    }

    @Override
    public void onLoadingFinish() {
        progressDialog.dismiss();
    }
}
