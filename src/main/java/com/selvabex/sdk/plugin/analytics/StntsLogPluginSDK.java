/*
 * Eager singleton around the StntsLog remote log client. init first applies the tracking-log flag
 * from SDK parameters. It then initializes the client with a host chosen by channel group, or with
 * the no-host overload for other channels. Last, it builds a LogConfig from the game code, a
 * device ID and the SDK version code. hasInit becomes true only if all of this finishes without an
 * exception. login, logout and both log methods forward directly to the client without checking
 * hasInit.
 */
package com.selvabex.sdk.plugin.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.stnts.analytics.android.sdk.util.MSharedPreferenceHelper;
import com.stnts.xq.log.android.LogConfig;
import com.stnts.xq.log.android.StntsLog;
import com.utils.android.library.log.LOG;
import com.utils.android.library.utils.DeviceUtil;
import com.selvabex.sdk.SDKParams;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.Constants;
import com.selvabex.sdk.plugin.analytics.utils.GameChannelUtils;

/**
 * <p>description : 日志sdk</p>
 */
public class StntsLogPluginSDK {


    /**
     * Built at class load, so getInstance never returns null.
     */
    private static StntsLogPluginSDK instance = new StntsLogPluginSDK();

    private final String TAG = "YFY_StntsLogPluginSDK";
    private final String KEY_STNTS_ANALY_LOG = "KEY_STNTS_ANALY_LOG"; //  配置统计是否启用日志

    public StntsLogPluginSDK() {

    }

    public static StntsLogPluginSDK getInstance() {
        return instance;
    }

    /**
     * Stays false if any step of init throws, because the assignment is the last statement inside
     * its try block.
     */
    private boolean hasInit = false;

    public void init(Context context) {
        try {
            // 设置是否可以打日志
            setEnableLog();

            // 1.初始化
            if (GameChannelUtils.isShengTianTxhyChannel()) {
                StntsLog.getInstance().init(context, "https://client-log.region-one.example");
            } else if (GameChannelUtils.isTideGameChannel()) {
                StntsLog.getInstance().init(context, "https://client-log.region-two.example");
            } else {
                // Channels other than the two special groups use the client's default host.
                StntsLog.getInstance().init(context);
            }
            String gameId = YFYSDK.getInstance().getGameCode();
            String devId = "";

            // Uses the same "key_dev_id" preference and pseudo-ID fallback as StntsAnalyticsSdk,
            // so both clients should report the same device ID.
            try {
                devId = MSharedPreferenceHelper.getInstance(context).getStr("key_dev_id");
            } catch (Exception e) {
                // fall back to a generated device id below
            } finally {
                if (TextUtils.isEmpty(devId)) {
                    LOG.i(TAG, "StntsLogPluginSDK   DeviceUtil.getUniquePsuedoID 获取唯一标识ID");
                    devId = DeviceUtil.getUniquePsuedoID(context);
                } else {
                    LOG.i(TAG, "StntsLogPluginSDK " + "已经设置了 设备 dev_id");
                }
            }
            // Concatenation turns the numeric version code into text, so 12 becomes "12".
            String appVc = "" + Constants.VERSION_CODE;
            LogConfig config = new LogConfig().appId(gameId).devId(devId).sdkVc(appVc);
            StntsLog.getInstance().setLogConfig(config);

            hasInit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key counts as false, and the flag is applied in both the true and false cases. Its
     * own catch means a failure here does not stop init.
     */
    private void setEnableLog() {
        try {
            SDKParams sdkParams = YFYSDK.getInstance().getSDKParams();
            boolean enableLog = sdkParams.getBoolean(KEY_STNTS_ANALY_LOG) == null ? false : sdkParams.getBoolean(KEY_STNTS_ANALY_LOG);

            StntsLog.getInstance().enableTrackLog(enableLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(String userID) {
        StntsLog.getInstance().login(userID);
    }

    public void logout() {
        StntsLog.getInstance().logout();
    }

    public void log(String logContent) {
        StntsLog.getInstance().log(logContent);
    }

    public void log(Throwable err) {
        StntsLog.getInstance().log(err);
    }

    public boolean isHasInit() {
        return hasInit;
    }
}
