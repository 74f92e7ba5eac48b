/*
 * Drives AuthActivity under Robolectric through each way in: password login, the ordered signup
 * checks, login help, Google, Facebook and Twitter. Each test gets a freshly set up activity from
 * open and has it torn down by close. The helpers type into fields and click, then call
 * waitForLoading, so later checks see what the click started. Accounts are seeded through
 * app.authManager, and the account server's refusal texts, such as a taken user name, reach the
 * user as toasts. A sign-in counts as done when the activity is finishing and has started
 * ExploreActivity.
 */
package com.wellaren.explore.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.myanmar.car.market.R;
import com.wellaren.AppTest;
import com.wellaren.activity.ExploreActivity;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.manager.AuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends AppTest {
    /**
     * Kept so close can walk the same activity down its lifecycle; activity is the instance it
     * built.
     */
    private ActivityController<AuthActivity> controller;
    private AuthActivity activity;

    @Before
    public void open() {
        // setup() runs create, start, postCreate, resume and visible, so views are laid out before
        // any test touches them.
        controller = Robolectric.buildActivity(AuthActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Runs pause, stop and destroy in that order;
        // facebookAndTwitterSignInThroughTheAccountServer also calls it mid-test before open
        // builds a new activity.
        controller.pause().stop().destroy();
    }

    /**
     * Sets the text directly, with no key events; an id that is not an EditText fails with
     * ClassCastException.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Every click waits here, so a toast or activity start caused by background work is in
        // place before the caller asserts.
        waitForLoading();
    }

    /**
     * Fills one field, presses create_account and expects the next complaint, so signup can be
     * walked one check at a time.
     */
    private void submit(int id, String text, String toast) {
        type(id, text);
        click(R.id.create_account);
        assertToast(toast);
    }

    private String string(int resId) {
        return activity.getString(resId);
    }

    private void assertToast(String text) {
        // Only the latest toast is read, so each check must come right after the action that
        // raises it; with no toast at all the text is null and the check fails.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void assertExploreOpened() {
        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the intent off Robolectric's queue and gives null when
        // nothing was started, which fails here with a NullPointerException.
        assertEquals(ExploreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEveryOptionAndEmailModeAsksForEmail() {
        for (int id : new int[] {R.id.auth_login, R.id.facebook_login, R.id.twitter_login, R.id.google_login}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // With both fields empty, the user name is checked first.
        click(R.id.auth_login_button);
        assertToast(string(R.string.auth_no_username_toast));

        Bundle config = new Bundle();
        config.putBoolean("loginEnabled", true);
        config.putBoolean("emailLogin", true);
        // The default screen is swapped for a fragment set to email login; waitForLoading lets the
        // commit, which is not immediate, take effect.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, AuthLoginFragment.newInstance(config)).commit();
        waitForLoading();
        click(R.id.auth_login_button);
        assertToast(string(R.string.auth_no_email_toast));
        assertEquals("Email", ((TextView) activity.findViewById(R.id.login_username_input)).getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextView) activity.findViewById(R.id.login_username_input)).getInputType());
        // In email mode the social buttons are hidden; only Facebook is checked.
        assertEquals(View.GONE, activity.findViewById(R.id.facebook_login).getVisibility());
    }

    @Test
    public void logsInWithTheAccountServersPair() {
        // Seeds ann/secret1 straight through the account manager; null is expected for an accepted
        // signup.
        assertEquals(null, app.authManager.request("/signup", "username", "ann", "password", "secret1"));
        type(R.id.login_username_input, "ann");
        click(R.id.auth_login_button);
        assertToast(string(R.string.auth_no_password_toast));

        type(R.id.login_password_input, "wrong1");
        click(R.id.auth_login_button);
        // The server's refusal text is shown as-is and the activity stays open.
        assertToast("Wrong username or password");
        assertFalse(activity.isFinishing());

        type(R.id.login_password_input, "secret1");
        click(R.id.auth_login_button);
        assertExploreOpened();
    }

    @Test
    public void signupChecksTheFormInOrderThenCreatesTheAccount() {
        // carol is taken in advance, so the signup below is refused at the server step.
        app.authManager.request("/signup", "username", "carol", "password", "secret1");
        type(R.id.login_username_input, "bob");
        type(R.id.login_password_input, "12345");
        click(R.id.auth_signup_button);
        EditText confirm = activity.findViewById(R.id.signup_confirm_password_input);
        // The password typed on the login screen carries over to the signup form.
        assertEquals("12345", ((TextView) activity.findViewById(R.id.signup_password_input)).getText().toString());

        // Traced order: empty name gives no username; "carol" with the 5-character "12345" gives
        // too short (quantity 6, so six is the least accepted); an empty password gives no
        // password; "123456" with an empty confirmation asks to re-enter; "654321" gives a
        // mismatch; a match asks for email, then name; then the server refuses carol.
        submit(R.id.signup_username_input, "", string(R.string.auth_no_username_toast));
        submit(R.id.signup_username_input, "carol",
                activity.getResources().getQuantityString(R.plurals.auth_password_too_short_toast, 6, 6));
        submit(R.id.signup_password_input, "", string(R.string.auth_no_password_toast));
        submit(R.id.signup_password_input, "123456", string(R.string.auth_reenter_password_toast));
        submit(R.id.signup_confirm_password_input, "654321", string(R.string.auth_mismatch_confirm_password_toast));
        // After a mismatch, the confirmation is focused with all six characters selected, so
        // typing replaces it.
        assertTrue(confirm.isFocused() && confirm.getSelectionStart() == 0 && confirm.getSelectionEnd() == 6);
        submit(R.id.signup_confirm_password_input, "123456", string(R.string.auth_no_email_toast));
        submit(R.id.signup_email_input, "b@example.org", string(R.string.auth_no_name_toast));
        submit(R.id.signup_name_input, "Bob", "The username carol is taken");
        // Only the user name changes; every other field keeps its accepted value, so this submit
        // creates the account.
        type(R.id.signup_username_input, "bob");
        click(R.id.create_account);
        assertExploreOpened();
    }

    @Test
    public void loginHelpSendsTheResetAndReturns() {
        // dan gets an email so a reset can find him.
        app.authManager.request("/signup", "username", "dan", "password", "secret1", "email", "dan@example.org");
        click(R.id.auth_login_help);
        click(R.id.login_help_submit);
        assertToast(string(R.string.auth_no_email_toast));
        type(R.id.login_help_email_input, "nobody@example.org");
        click(R.id.login_help_submit);
        assertToast("No account has the email nobody@example.org");

        type(R.id.login_help_email_input, "dan@example.org");
        click(R.id.login_help_submit);
        // The server recorded the reset for that address.
        assertTrue(server.resets.contains("dan@example.org"));
        // After a reset the submit button becomes a way back, and pressing it shows the login form
        // again.
        assertEquals("Back to sign-in", ((TextView) activity.findViewById(R.id.login_help_submit)).getText().toString());
        click(R.id.login_help_submit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_username_input).getVisibility());
    }

    @Test
    public void googleSignsInWithTheDevicesAccount() {
        AuthLoginFragment fragment = (AuthLoginFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Flags the fragment as if a Google sign-in had been tried, so the cancelled result below
        // can be seen to clear it.
        AuthLoginFragment.markLoginAttempted(fragment);
        // The resolution that a failed connection starts comes back cancelled, through the host.
        Intent resolution = new Intent("resolution");
        activity.startActivityForResult(resolution, 0);
        assertEquals(resolution, shadowOf(activity).getNextStartedActivity());
        // receiveResult matches the recorded intent to request code 0 and delivers RESULT_CANCELED
        // to the activity's onActivityResult.
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_CANCELED, null);
        assertFalse(fragment.loginAttempted);
        waitForLoading();
        // The Google client is connected again after the cancel; with no Google account on the
        // device, the no-account toast follows.
        assertTrue(fragment.googleApiClient.isConnected());
        assertToast(string(R.string.auth_no_google_account_toast));

        // The account read by Plus.AccountApi is the device's first com.google account, so this
        // one lets the next click sign in.
        AccountManager.get(app).addAccountExplicitly(new Account("eve@example.org", "com.google"), null, null);
        click(R.id.google_login);
        assertExploreOpened();
    }

    @Test
    public void facebookAndTwitterSignInThroughTheAccountServer() {
        // Points the server URL setting at port 1, so the sign-in request cannot reach the account
        // server and fails.
        setServer(AuthManager.SERVER_URL, "http://localhost:1");
        click(R.id.facebook_login);
        assertToast(string(R.string.auth_server_failed_toast));
        assertFalse(activity.isFinishing());

        pointSettingsAtServers();
        click(R.id.twitter_login);
        assertExploreOpened();
        // The first activity has finished, so a new one is built to try Facebook against the
        // working server.
        close();
        open();
        click(R.id.facebook_login);
        assertExploreOpened();
    }
}
