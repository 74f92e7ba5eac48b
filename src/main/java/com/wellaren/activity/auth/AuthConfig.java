/*
 * Copies the sign-in screens' options out of a fragment-arguments Bundle into one object, key by
 * key, in create. The options are flags, texts, the logo resource and the minimum password length.
 * Screens then read the public fields or isEmailLogin.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The sign-in screens' options, read from a fragment's arguments: each under its field's name. An
 * option that the arguments leave out is null: a flag is then off, and a text is the layout's own.
 */
public final class AuthConfig {
    public Integer logoResId;
    public Boolean loginEnabled;
    public Boolean facebookEnabled;
    public Boolean twitterEnabled;
    public Boolean googleEnabled;
    public CharSequence loginText;
    public CharSequence signupText;
    public CharSequence loginHelpText;
    public CharSequence facebookText;
    public CharSequence twitterText;
    public CharSequence googleText;
    public CharSequence createAccountText;
    public Integer minPasswordLength;
    private boolean emailLogin;
    private boolean titleShown;
    private boolean backButtonShown;

    public static AuthConfig create(Bundle options, Context context) {
        AuthConfig config = new AuthConfig();
        // Bundle.get returns the raw object, so an absent key stays null. A value stored under the
        // key with another type makes the cast throw ClassCastException.
        config.logoResId = (Integer) options.get("logoResId");
        config.loginEnabled = (Boolean) options.get("loginEnabled");
        // Unlike the other flags, this one is a primitive read with getBoolean, so an absent key
        // gives false rather than null.
        config.emailLogin = options.getBoolean("emailLogin");
        config.facebookEnabled = (Boolean) options.get("facebookEnabled");
        config.twitterEnabled = (Boolean) options.get("twitterEnabled");
        config.googleEnabled = (Boolean) options.get("googleEnabled");
        // getCharSequence also returns a value stored with putString, since String is a
        // CharSequence. AuthActivity stores none of the texts, so they are all null there.
        config.loginText = options.getCharSequence("loginText");
        config.signupText = options.getCharSequence("signupText");
        config.loginHelpText = options.getCharSequence("loginHelpText");
        config.facebookText = options.getCharSequence("facebookText");
        config.twitterText = options.getCharSequence("twitterText");
        config.googleText = options.getCharSequence("googleText");
        config.createAccountText = options.getCharSequence("createAccountText");
        config.minPasswordLength = (Integer) options.get("minPasswordLength");
        return config;
    }

    /** True when users sign in with their email address in place of a username. */
    public boolean isEmailLogin() {
        return emailLogin;
    }

    public void setTitleShown(boolean titleShown) {
        this.titleShown = titleShown;
    }

    public void setBackButtonShown(boolean backButtonShown) {
        this.backButtonShown = backButtonShown;
    }
}
