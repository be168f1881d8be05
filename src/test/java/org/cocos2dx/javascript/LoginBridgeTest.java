/*
 * Runs LoginBridge's login flow against TapLoginHelper and checks the calls the script receives
 * through ScriptLog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {

    /**
     * One test, in this order, since a signed-in profile is kept for the rest of the run.
     */
    @Test
    public void loginReportsCancelErrorThenTheEscapedProfileAndKeepsIt() {
        Robolectric.setupActivity(AppActivity.class);
        LoginBridge.init();

        LoginBridge.login();
        assertTrue(TapLoginHelper.isLoginOpen());
        TapLoginHelper.cancelLogin();
        // Cancelling sends onLoginError with the fixed text userCancel.
        ScriptLog.awaitLine("onLoginError(\"userCancel\")");

        LoginBridge.login();
        TapLoginHelper.failLogin("token \"expired\"");
        // Quotes in the error message reach the script escaped with backslashes inside the string
        // literal.
        ScriptLog.awaitLine("onLoginError(\"token \\\"expired\\\"\")");

        LoginBridge.login();
        TapLoginHelper.approveLogin(new Profile("42", "Ann \"Ace\"", "C:\\img\\a.png"));
        // Quotes in the name and backslashes in the avatar path are both escaped in the success
        // call.
        String success = "onLoginSuccess(\"42\",\"Ann \\\"Ace\\\"\", \"C:\\\\img\\\\a.png\")";
        ScriptLog.awaitLine(success);

        LoginBridge.login();
        // With a profile kept, login opens no login screen and reports the same success again,
        // making two.
        assertFalse(TapLoginHelper.isLoginOpen());
        ScriptLog.await(() -> ScriptLog.count(success) == 2);
    }
}
