/*
 * Checks what AppActivity and UIBridge do on screen under Robolectric: the application class,
 * loading dialogs, alerts whose buttons call back into the script, toasts and the version string.
 * A new activity is set up before each test. Dialogs are read back through Robolectric's shadow
 * dialogs, and calls to the script through ScriptLog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.cocos2d.demo.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void appStartsWithItsApplicationAndActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationWrap);
        // AppActivity.getContext hands out the activity that was just started.
        assertSame(activity, AppActivity.getContext());
    }

    @Test
    public void loadingShowsItsTextThenCloses() throws InterruptedException {
        UIBridge.showLoading("Loading level");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("Loading level", tipText(first));

        // A second showLoading closes the first dialog before showing its own, so the first is no
        // longer showing.
        UIBridge.showLoading("Saving");
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("Saving", tipText(second));

        UIBridge.hideLoading();
        assertFalse(second.isShowing());

        // Two calls from the GL thread before the UI thread runs either: the first is closed too.
        Thread glThread = new Thread(() -> {
            UIBridge.showLoading("Loading level");
            UIBridge.showLoading("Saving");
        });
        // Both shows are queued for the main looper, and idle runs them. After hideLoading every
        // dialog that was ever shown must be closed, the earlier one included.
        glThread.start();
        glThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        UIBridge.hideLoading();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void alertShowsAndEachButtonTellsTheScript() {
        UIBridge.showAlert("Quit?", "Progress is kept.", "Yes", "No");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit?", shadowOf(alert).getTitle().toString());
        assertEquals("Progress is kept.", shadowOf(alert).getMessage().toString());
        // The positive button sends onAlertOkButtonClicked to the script; the negative button
        // sends onAlertCancelButtonClicked.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScriptLog.awaitLine("onAlertOkButtonClicked()");

        UIBridge.showAlert("Quit?", "Progress is kept.", "Yes", "No");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ScriptLog.awaitLine("onAlertCancelButtonClicked()");
        // The cancel click must not also send the OK call, so the OK count stays at one.
        assertEquals(1, ScriptLog.count("onAlertOkButtonClicked()"));
    }

    @Test
    public void toastShowsItsText() {
        UIBridge.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appVersionIsTheReleasedOne() {
        assertEquals("3.1.2", UIBridge.getAppVersion());
    }

    /**
     * Reads the message from the dialog's tipTextView, where createLoadingDialog put it.
     */
    private static String tipText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tipTextView)).getText().toString();
    }
}
