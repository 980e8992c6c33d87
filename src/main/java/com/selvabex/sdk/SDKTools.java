/*
 * Static helper that hides a progress dialog; the showing check makes a second call, or a call
 * with a dismissed dialog, do nothing.
 */
package com.selvabex.sdk;

import com.selvabex.sdk.widget.YFYProgressDialog;

public class SDKTools {

    /**
     * Does nothing when no dialog was shown.
     */
    public static void hideProgressTip(YFYProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
