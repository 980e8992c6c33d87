/*
 * A plain Dialog subclass that adds nothing beyond its context constructor.
 */
package com.selvabex.sdk.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The SDK's progress tip.
 */
public class YFYProgressDialog extends Dialog {

    public YFYProgressDialog(Context context) {
        super(context);
    }
}
