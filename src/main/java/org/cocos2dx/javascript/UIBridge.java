/*
 * Lets the JavaScript side show native UI: a loading dialog, a two-button alert, a short toast,
 * and a version string. Every call that touches the UI posts its work to the activity's UI thread,
 * and alert button taps go back to JavaScript on the GL thread. _loadingDialog is the only shared
 * state. showLoading queues hideLoading first, so at most one loading dialog is tracked at a time.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UIBridge {

    /**
     * Read and written only inside UI-thread tasks, so showLoading and hideLoading touch it in the
     * order they were queued.
     */
    private static Dialog _loadingDialog;

    public static void showLoading(final String msg) {
        // Queued before the create task below, so any earlier dialog is closed and its reference
        // dropped before the new one takes its place.
        hideLoading();
        Activity context = (Activity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _loadingDialog = WeiboDialogUtils.createLoadingDialog(AppActivity.getContext(), msg);
            }
        });
    }

    public static void hideLoading() {
        Activity context = (Activity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gets the current reference, which is null if no loading dialog was opened since
                // the last hide.
                DialogThridUtils.closeDialog(_loadingDialog);
                _loadingDialog = null;
            }
        });
    }

    public static void showAlert(final String title, final String msg, final String okText, final String cancelText) {
        Activity context = (Activity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setCancelable(false) below means back presses and taps outside do not close the
                // alert, so it closes only through one of the two buttons.
                new AlertDialog.Builder(AppActivity.getContext(),
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The context is read again at click time instead of being
                                // captured when the alert was built.
                                final AppActivity context = (AppActivity) AppActivity.getContext();
                                context.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("onAlertOkButtonClicked()");
                                    }
                                });
                            }
                        })
                        .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final AppActivity context = (AppActivity) AppActivity.getContext();
                                context.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("onAlertCancelButtonClicked()");
                                    }
                                });
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    public static void showToast(final String msg) {
        Activity context = (Activity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getAppVersion() {
        // A fixed constant that is not read from the installed package at runtime.
        return "3.1.2";
    }
}
