// Stand-in for the Facebook Android SDK's LoginManager (not the real library). There is no
// Facebook sign-in here: a login is reported as cancelled, unless a test has set a token with
// setStandInToken, in which case it succeeds with that token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static String standInToken;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test hook: the token the next logins succeed with; null makes them cancel. */
    public static void setStandInToken(String token) {
        standInToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback == null) return;
        if (standInToken == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(standInToken)));
        }
    }

    /**
     * Does nothing here; the real one clears the current access token and profile.
     */
    public void logOut() {
    }
}
