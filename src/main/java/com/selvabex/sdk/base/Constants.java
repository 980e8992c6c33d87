/*
 * Codes the SDK passes to IU8SDKListener.onResult. YFYSDK.onResult treats 10, 11, 33 and 34 as pay
 * results and logs them to analytics, and reports 10 to ReYunSDK as well.
 */
package com.selvabex.sdk.base;

public class Constants {

    /**
     * The SDK's own version. The customer-service plugin needs 1600 or later.
     */
    public static final int VERSION_CODE = 1600;

    // Result codes of IU8SDKListener.onResult, passed on to U8InitListener as they are.
    public static final int CODE_INIT_SUCCESS = 53;
    public static final int CODE_INIT_FAIL = 54;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_PAY_FAIL = 11;
    public static final int CODE_PAY_CANCEL = 33;
    public static final int CODE_PAY_UNKNOWN = 34;
    public static final int CODE_EXIT_SUCCESS = 41;
    /**
     * 42 carries the server's anti-addiction answer, 43 the message of the failed query.
     */
    public static final int CODE_ANTI_ADDICTION_RESULT = 42;
    public static final int CODE_ANTI_ADDICTION_FAIL = 43;
}
