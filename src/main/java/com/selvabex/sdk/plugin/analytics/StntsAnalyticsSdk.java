/*
 * Lazily created singleton that configures and drives the shared StntsDataAPI analytics client.
 * initStntsAnalytics reads SDK parameters and sets up the client: debug mode, a server host chosen
 * by channel group, locale fields, device ID, logging, PID, cache and batch size, and channel. It
 * then starts the app heartbeat. The account methods act on that same shared client. login sets
 * the business ID, and loginChannel logs in only for channels listed in selfChannel. logout clears
 * the login, the business ID and the heartbeat properties, and enter fills the heartbeat
 * properties with role data.
 */
package com.selvabex.sdk.plugin.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.stnts.analytics.android.sdk.StntsDataAPI;
import com.stnts.analytics.android.sdk.util.MSharedPreferenceHelper;
import com.utils.android.library.log.LOG;
import com.utils.android.library.utils.DeviceUtil;
import com.selvabex.sdk.SDKParams;
import com.selvabex.sdk.UserExtraData;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.plugin.analytics.utils.GameChannelUtils;
import com.selvabex.sdk.utils.Arrays;
import com.selvabex.sdk.utils.LocaleUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class StntsAnalyticsSdk {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static StntsAnalyticsSdk instance = null;
    private final String KEY_STNTS_ANALY_DEBUG = "KEY_STNTS_ANALY_DEBUG"; // 配置统计的测试环境
    private final String KEY_STNTS_ANALY_LOG = "KEY_STNTS_ANALY_LOG"; // 是否启用日志

    private final String TAG = "YFY_StntsAnalyticsSdk";
    /**
     * Channels for which loginChannel forwards a login and isSelfChannel returns true; the current
     * channel is compared exactly as stored.
     */
    private String[] selfChannel = new String[]{"wanzhao", "shengtian", "sthaoyoukuaibao","sttaptap","stgw","stmmy","stwdj","slhd","tidegames"};
    private HashMap<String, String> ChannelClassNameMap = new HashMap<>();
    private boolean isDebug = false;
    /**
     * Set once initStntsAnalyticsSdk returns; its steps catch their own exceptions, so this can be
     * true even when some settings failed.
     */
    private boolean hasInit = false;

    private StntsAnalyticsSdk() {
        ChannelClassNameMap.put("wanzhao" , "com.ylw.wzsdk.android.base.util.ChannelUtil");
        ChannelClassNameMap.put("shengtian" , "com.ylw.stsdk.android.base.util.ChannelUtil");
    }

    public static StntsAnalyticsSdk getInstance() {
        if (instance == null) {
            instance = new StntsAnalyticsSdk();
        }
        return instance;
    }

    public void initStntsAnalytics(Context mContext) {
        LOG.i(TAG, "initStntsAnalytics");

        // Each configuration block has its own try/catch, so one failed block does not stop the
        // later ones. The client's init call sits outside them, and if it throws, hasInit stays
        // false.
        initStntsAnalyticsSdk(mContext);
        hasInit = true;
    }

    private void initStntsAnalyticsSdk(Context mContext) {
        try {
            SDKParams params = YFYSDK.getInstance().getSDKParams();

            // A missing key gives null and counts as false; setDebug is called only when the
            // result is true.
            isDebug = params.getBoolean(KEY_STNTS_ANALY_DEBUG) == null ? false : params.getBoolean(KEY_STNTS_ANALY_DEBUG);

            if (isDebug) {
                LOG.i(TAG, "StntsAnalytics 测试环境");

                StntsDataAPI.sharedInstance().setDebug(isDebug);
            }

            // The first matching channel check picks the host, and every other channel gets the
            // default host.
            if (GameChannelUtils.isShengTianTxhyChannel()) {
                StntsDataAPI.sharedInstance().setHost("https://dssp.region-one.example");
            } else if (GameChannelUtils.isTideGameChannel()) {
                StntsDataAPI.sharedInstance().setHost("https://dssp.region-two.example");
            } else {
                StntsDataAPI.sharedInstance().setHost("https://dssp.default-host.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SDK初始化
        StntsDataAPI.init(mContext);

        // Country, language and GMT offset are serialized into one JSON string; a failure here
        // skips only these extra fields.
        try {
            // 额外字段
            JSONObject extend_Fields = new JSONObject();
            extend_Fields.put("country_code", LocaleUtils.getInstance().getCountryCode());
            extend_Fields.put("language_code", LocaleUtils.getInstance().getLanguageCode());
            extend_Fields.put("time_zone", LocaleUtils.getInstance().GmtOffset());
            StntsDataAPI.sharedInstance().setExtend_Fields(extend_Fields.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String dev_id = "";
            // The stored "key_dev_id" is preferred. Because the fallback sits in finally, a failed
            // read and an empty value both lead to the generated pseudo ID.
            try {
                dev_id = MSharedPreferenceHelper.getInstance(mContext).getStr("key_dev_id");
            } catch (Exception e) {
                // fall back to a generated device id below
            } finally {
                if (TextUtils.isEmpty(dev_id)) {
                    LOG.i(TAG, "StntsAnalytics   DeviceUtil.getUniquePsuedoID 获取唯一标识ID");
                    dev_id = DeviceUtil.getUniquePsuedoID(mContext);
                } else {
                    LOG.i(TAG, "StntsAnalytics " + "已经设置了 设备 dev_id");
                }
            }
            StntsDataAPI.sharedInstance().setDev_ID(dev_id);

            SDKParams sdkParams = YFYSDK.getInstance().getSDKParams();
            // Same null-means-false rule as the debug flag; enableLog is called only when the
            // value is true.
            boolean tempEnableLog = sdkParams.getBoolean(KEY_STNTS_ANALY_LOG) == null ? false : sdkParams.getBoolean(KEY_STNTS_ANALY_LOG);
            if (tempEnableLog) {
                LOG.i(TAG, "StntsAnalytics 日志开");
                StntsDataAPI.sharedInstance().enableLog(tempEnableLog);
            }

            String pid = YFYSDK.getInstance().getYFYPid();
            LOG.i("yfyPid:" + pid);
            StntsDataAPI.sharedInstance().setPID(pid);

            // Turns caching on and sets the batch size to 100 events.
            StntsDataAPI.sharedInstance().setOpenCache(true);
            StntsDataAPI.sharedInstance().setFlushBulkSize(100);

            // Locale.ROOT keeps the upper-casing independent of the device language, so "abc"
            // always becomes "ABC".
            StntsDataAPI.sharedInstance().setChannel(YFYSDK.getInstance().getCurrChannel().toUpperCase(Locale.ROOT));

            // Starts last, after the device ID, PID and channel are set. If any earlier step in
            // this block throws, the heartbeat is not started.
            StntsDataAPI.sharedInstance().startAppHeart();
        } catch (Exception e) {
            LOG.e(TAG, "示例统计sdk设置参数失败");
            e.printStackTrace();
        }
    }

    public void login(String userID) {
        LOG.i(TAG, "login user:" + userID);
        StntsDataAPI.sharedInstance().setBusinessID(userID);
    }

    public void loginChannel(String userID) {
        LOG.i(TAG, "loginChannel ");
        // When the current channel is not in selfChannel, only the first log line is written and
        // the client receives no login.
        if (isSelfChannel()) {
            LOG.i(TAG, "loginChannel user " + userID);
            StntsDataAPI.sharedInstance().login(userID);
        }
    }

    public void logout() {
        LOG.i(TAG, "logout");
        // Logs out, empties the business ID set by login and clears the heartbeat properties set
        // by enter.
        StntsDataAPI.sharedInstance().logout();
        StntsDataAPI.sharedInstance().setBusinessID("");
        StntsDataAPI.sharedInstance().setAppHeartEventProperties(null);
    }

    public boolean isSelfChannel() {
        // Read fresh on every call, so a channel change is seen immediately.
        String currChannel = YFYSDK.getInstance().getCurrChannel();
        return Arrays.contain(selfChannel, currChannel);
    }

    public boolean isHasInit() {
        return hasInit;
    }

    public void enter(UserExtraData data) {
        try {
            // Each call replaces the heartbeat properties with these four server and role fields;
            // a JSON error is caught and leaves the old properties in place.
            JSONObject props = new JSONObject();
            props.put("player_server_id", data.getServerID());
            props.put("player_server_name", data.getServerName());
            props.put("player_role_id", data.getRoleID());
            props.put("player_role_name", data.getRoleName());

            StntsDataAPI.sharedInstance().setAppHeartEventProperties(props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
