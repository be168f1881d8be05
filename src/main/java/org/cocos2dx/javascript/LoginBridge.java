/*
 * Signs the player in through the TapTap login SDK and reports the result to JavaScript. init sets
 * up the SDK once per process, and _inited guards it. login reuses the current profile if there is
 * one and sends onLoginSuccess with the open id, name and avatar. Otherwise it registers a
 * callback and starts the authorization flow, whose outcome becomes onLoginSuccess or
 * onLoginError. Every value placed in the generated JavaScript source passes through escapeJs.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class LoginBridge {

    /**
     * Set after the first init, so later calls return early without setting the SDK up again.
     */
    private static boolean _inited = false;

    public static void init() {
        if (_inited) return;
        TapLoginHelper.init(AppActivity.getContext(), "YOUR_TAPTAP_CLIENT_ID");
        _inited = true;
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // A null value passes through unchanged, and String.format then writes it as the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first, so the backslashes added for quotes are not doubled.
        // Example: the name He said "hi" becomes He said \"hi\", and the generated onLoginSuccess
        // call stays valid.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void login() {
        final AppActivity context = (AppActivity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing profile skips the login screen and reports success at once.
                final Profile profile = TapLoginHelper.getCurrentProfile();
                if (profile != null) {
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("onLoginSuccess(\"%s\",\"%s\", \"%s\")", escapeJs(profile.getOpenid()), escapeJs(profile.getName()), escapeJs(profile.getAvatar())));
                        }
                    });
                    return;
                }
                // The callback is registered before startTapLogin, so it receives the result of
                // this flow.
                TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                    @Override
                    public void onLoginSuccess(AccessToken accessToken) {
                        Log.d("mineclean", "TapTap authorization succeed");
                        // The profile is read on the callback's thread, and only the evalString
                        // call runs on the GL thread.
                        final Profile profile = TapLoginHelper.getCurrentProfile();
                        context.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("onLoginSuccess(\"%s\",\"%s\", \"%s\")", escapeJs(profile.getOpenid()), escapeJs(profile.getName()), escapeJs(profile.getAvatar())));
                            }
                        });
                    }

                    @Override
                    public void onLoginCancel() {
                        Log.d("mineclean", "TapTap authorization cancelled");
                        context.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A cancel sends the fixed code userCancel in place of an error
                                // message.
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("onLoginError(\"%s\")", "userCancel"));
                            }
                        });
                    }

                    @Override
                    public void onLoginError(AccountGlobalError accountGlobalError) {
                        Log.d("mineclean", "TapTap authorization failed. cause: " + accountGlobalError.getMessage());
                        context.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("onLoginError(\"%s\")", escapeJs(accountGlobalError.getMessage())));
                            }
                        });
                    }
                });
                TapLoginHelper.startTapLogin(context, "public_profile");
            }
        });
    }
}
