package com.selvabex.sdk.impl;

import com.selvabex.sdk.IPay;
import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.Constants;

/**
 * Billing stand-in: there is no store here, so every payment answers unpaid. Only a test's own
 * call of setPaid makes it answer paid.
 */
public class SimpleDefaultPay implements IPay {

    private static boolean paid = false;

    public static void setPaid(boolean paid) {
        SimpleDefaultPay.paid = paid;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return "pay".equals(methodName);
    }

    @Override
    public void pay(PayParams data) {
        if (paid) {
            YFYSDK.getInstance().onResult(Constants.CODE_PAY_SUCCESS, "order " + data.getOrderID() + " paid");
        } else {
            YFYSDK.getInstance().onResult(Constants.CODE_PAY_FAIL, "order " + data.getOrderID() + " not paid: no billing service");
        }
    }
}
