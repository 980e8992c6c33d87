/*
 * Singleton whose init sets up Picasso and registers an SDK listener that drives the floating
 * ball. On a successful auth it records the user id, saves the "ball" config from the init info
 * into shared preferences, enables the login loop, and starts polling only when the saved config
 * has url, icon, left icon and right icon. On logout it disables the loop, destroys the float and
 * notifies the web view status manager. getFUseUID returns "" until the first successful auth and
 * keeps the last id after logout.
 */
package com.selvabex.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.Constants;
import com.selvabex.sdk.base.IU8SDKListener;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginFloatConfig;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginFloatController;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginFloatManager;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginWebViewStatusManager;
import com.squareup.picasso.Picasso;
import com.selvabex.sdk.plugin.customerservice.utils.YFYPluginLogger;
import com.selvabex.sdk.plugin.customerservice.utils.YFYPluginSharePreferenceManager;
import com.selvabex.sdk.verify.InitInfo;
import com.selvabex.sdk.verify.UToken;

import org.json.JSONObject;

public class YFYPluginManager {

    private static YFYPluginManager instance;

    private String fUseUID = ""; // 用于云飞扬登录成功之后的标识

    private YFYPluginManager() {
    }

    public static YFYPluginManager getInstance() {
        if (instance == null) {
            instance = new YFYPluginManager();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        try {
            YFYPluginLogger.log("YFYPluginManager init");
            try {
                // Picasso throws if a singleton instance is already set. The catch only logs that,
                // so a repeated init still goes on to register the listener.
                Picasso.setSingletonInstance(new Picasso.Builder(context).build());
            } catch (Exception e) {
                YFYPluginLogger.log(e.getMessage());
            }
            //云飞扬最低支持版本号 1600
            if (Constants.VERSION_CODE < 1600) {
                YFYPluginLogger.log("云飞扬版本过低，不支持 云飞扬版本 : " + Constants.VERSION_CODE);
                return;
            }
            // Only onLogout and onAuthResult act; the other callbacks are left empty.
            YFYSDK.getInstance().setSDKListener(new IU8SDKListener() {
                @Override
                public void onResult(int code, String msg) {

                }

                @Override
                public void onLoginResult(String data) {

                }

                @Override
                public void onSwitchAccount() {

                }

                @Override
                public void onSwitchAccount(String data) {

                }

                @Override
                public void onLogout() {
                    try {
                        YFYPluginFloatController.getInstance().setCurrentLoginEnableLoop(false);
                        YFYPluginFloatManager.getInstance().destroyFloat();
                        YFYPluginWebViewStatusManager.getInstance().notifyFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAuthResult(final UToken authResult) {
                    // The float work is posted to the main thread because it touches the float
                    // view and controller.
                    YFYSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                YFYPluginLogger.log("云飞扬登录成功");
                                // The success message above is logged before this check, so it
                                // also appears for failed auths.
                                if (null == authResult || !authResult.isSuc()) {
                                    return;
                                }

                                fUseUID = authResult.getUserID();

                                InitInfo initInfo = YFYSDK.getInstance().getInitInfo();
                                // If the init info or its JSON is missing, the config saved
                                // earlier is reused. optJSONObject yields null when there is no
                                // "ball" object, and that null is passed to setFloatData.
                                if (initInfo != null && initInfo.getJsonData() != null) {
                                    JSONObject ball = initInfo.getJsonData().optJSONObject("ball");
                                    YFYPluginSharePreferenceManager.getInstance(context).setFloatData(ball);
                                }

                                YFYPluginFloatConfig floatConfig = YFYPluginSharePreferenceManager.getInstance(context).getFloatData();

                                // The loop is enabled even when the config check below does not
                                // start polling.
                                YFYPluginFloatController.getInstance().setCurrentLoginEnableLoop(true);

                                // Polling starts only when all four fields are non-empty.
                                // Otherwise no request is made.
                                if (floatConfig != null && !TextUtils.isEmpty(floatConfig.getUrl())
                                        && !TextUtils.isEmpty(floatConfig.getIcon())
                                        && !TextUtils.isEmpty(floatConfig.getLeft_icon())
                                        && !TextUtils.isEmpty(floatConfig.getRight_icon())) {
                                    YFYPluginLogger.log("悬浮球配置存在，开始接口轮讯");
                                    YFYPluginFloatController.getInstance().start();
                                } else {
                                    YFYPluginLogger.log("悬浮球配置不存在，非必要不请求接口接口");
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Throwable e) {

        }

    }

    public String getFUseUID() {
        return fUseUID;
    }
}
