package org.cocos2dx.javascript;

import android.app.Dialog;

public class DialogThridUtils {

    /**
     * Dismisses the dialog when there is one and it is showing.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
