// Stand-in for TapTap sign-in (the sign-in service is not here). startTapLogin opens the stand-in's
// sign-in; its outcome is set only by approveLogin, cancelLogin or failLogin, which a run or a test
// calls as a person would answer the sign-in.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

public class TapLoginHelper {
    private static Profile currentProfile;
    private static TapLoginResultCallback callback;
    private static boolean loginOpen;

    public interface TapLoginResultCallback {

        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError accountGlobalError);
    }

    public static void init(Context context, String clientId) {
    }

    /**
     * Null until someone signs in.
     */
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        loginOpen = true;
    }

    public static boolean isLoginOpen() {
        return loginOpen;
    }

    public static void approveLogin(Profile profile) {
        closeLogin();
        currentProfile = profile;
        callback.onLoginSuccess(new AccessToken());
    }

    public static void cancelLogin() {
        closeLogin();
        callback.onLoginCancel();
    }

    public static void failLogin(String message) {
        closeLogin();
        callback.onLoginError(new AccountGlobalError(message));
    }

    private static void closeLogin() {
        if (!loginOpen) {
            throw new IllegalStateException("sign-in is not open");
        }
        loginOpen = false;
    }
}
