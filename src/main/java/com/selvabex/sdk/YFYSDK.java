/*
 * Central singleton between the game, the config and the plugins. The SDK's Application calls
 * onAppAttachBaseContext first, so the config is loaded. The game then calls init with its
 * activity, which fetches the init info in the background and only then makes the user, pay and
 * analytics plugins. Game calls go to those plugins, which report back through onLoginResult,
 * onSwitchAccount, onLogout and onResult. These update the token, feed ReYunSDK and the analytics
 * plugin, and fan out to every listener, while activity events fan out to the activity callbacks.
 */
package com.selvabex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.selvabex.sdk.base.Constants;
import com.selvabex.sdk.base.IU8SDKListener;
import com.selvabex.sdk.base.PluginFactory;
import com.selvabex.sdk.log.Log;
import com.selvabex.sdk.msa.Miit;
import com.selvabex.sdk.plugin.U8Pay;
import com.selvabex.sdk.track.ReYunSDK;
import com.selvabex.sdk.verify.InitInfo;
import com.selvabex.sdk.verify.U8Proxy;
import com.selvabex.sdk.verify.UToken;
import com.selvabex.sdk.widget.TipDialog;
import com.utils.android.library.manager.SharePreferenceManager;
import com.utils.android.library.utils.AsyncExecutor;
import com.utils.android.library.utils.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's hub: it holds the config, the game's activity and the plugins, and hands every result
 * to all registered listeners and every activity event to all registered activity callbacks.
 */
public class YFYSDK {

    /**
     * Made on the first getInstance and kept for the process.
     */
    private static YFYSDK instance;

    /**
     * Cleared when a payment opens the order's web page instead of the pay plugin.
     */
    public static boolean payResult = true;

    private Application application;
    /**
     * The game's activity from init; plugins are built with it and the init failure dialog is
     * shown on it.
     */
    private Activity context;
    private String gameCode;
    private InitInfo initInfo;
    /**
     * Set only by a successful auth and cleared by onLogout.
     */
    private UToken tokenData;
    private Miit miit;
    /**
     * Both stay null until init succeeds, and also when the config names no such plugin; every use
     * checks for null.
     */
    private U8UserAdapter userPlugin;
    private IAnalytics analyticsPlugin;
    /**
     * The last payment passed to pay, read back by onResult when a payment succeeds.
     */
    private PayParams payParams;
    /**
     * Both lists only grow and are called in the order of adding; a listener added twice is called
     * twice.
     */
    private final List<IU8SDKListener> listeners = new ArrayList<>();
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>();

    public static YFYSDK getInstance() {
        if (instance == null) {
            instance = new YFYSDK();
        }
        return instance;
    }

    /**
     * Called by the SDK's Application before its listeners are made, as they read the config.
     */
    public void onAppAttachBaseContext(Application application) {
        this.application = application;
        PluginFactory.getInstance().loadPluginInfo(application);
    }

    /**
     * Records the privacy agreement, tells the activity callbacks, then fetches the init info in
     * the background. With it the plugins are made and 53 is reported; without it 54 and a tip
     * dialog with the reason.
     */
    public void init(Activity activity, String gameCode) {
        // Stored before the background work, since onPostExecute shows the dialog on it and
        // PluginFactory builds plugins with getContext.
        this.context = activity;
        this.gameCode = gameCode;
        // From here on, getAgreeReport returns 1.
        SharePreferenceManager.getInstance(activity).setAgreeReport(1);
        // The callbacks' onCreate comes here, when the game starts the SDK, before the init info
        // arrives.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate();
        }
        new AsyncExecutor().execute(new AsyncExecutor.Worker<InitInfo>() {
            @Override
            protected InitInfo doInBackground() {
                return U8Proxy.getInitInfo();
            }

            @Override
            protected void onPostExecute(InitInfo info) {
                // On failure no plugin is made, so later login, logout and similar calls are
                // dropped.
                if (!info.isSuc()) {
                    onResult(Constants.CODE_INIT_FAIL, info.getMsg());
                    new TipDialog(context).showDialog(info.getMsg());
                    return;
                }
                initInfo = info;
                // The plugins are made before 53 is reported, so a listener that reacts to success
                // can already log in or pay.
                userPlugin = (U8UserAdapter) PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_USER);
                U8Pay.getInstance().init();
                analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_ANALYTICS);
                ReYunSDK.getInstance().init(context);
                onResult(Constants.CODE_INIT_SUCCESS, "init success");
            }
        });
    }

    // Before init has made the user plugin, these calls are dropped, as U8Pay drops payments.
    public void login() {
        if (userPlugin != null) userPlugin.login();
    }

    public void logout() {
        if (userPlugin != null) userPlugin.logout();
    }

    public void switchLogin() {
        if (userPlugin != null) userPlugin.switchLogin();
    }

    public void exit() {
        if (userPlugin != null) userPlugin.exit();
    }

    public void submitExtraData(UserExtraData data) {
        if (userPlugin != null) userPlugin.submitExtraData(data);
        if (analyticsPlugin != null) analyticsPlugin.enter(data);
    }

    public void pay(PayParams params) {
        // Kept before paying so onResult can read the order id and price when the success arrives.
        payParams = params;
        U8Pay.getInstance().pay(params);
    }

    /**
     * The server's anti-addiction answer for the signed-in player is reported with
     * CODE_ANTI_ADDICTION_RESULT, the reason why there is none with CODE_ANTI_ADDICTION_FAIL.
     */
    public void queryAddiction() {
        new AsyncExecutor().execute(new AsyncExecutor.Worker<String>() {
            // Set in the background when the query throws and read back in onPostExecute, so one
            // worker carries both the text and its code; on failure the exception's message is the
            // reported text.
            private int code = Constants.CODE_ANTI_ADDICTION_RESULT;

            @Override
            protected String doInBackground() {
                try {
                    return U8Proxy.queryAddiction();
                } catch (Exception e) {
                    Log.e("YFYSDK", "anti-addiction query failed: " + e);
                    code = Constants.CODE_ANTI_ADDICTION_FAIL;
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(String answer) {
                onResult(code, answer);
            }
        });
    }

    /**
     * The sign-in SDK's login data, which the server verifies next.
     */
    public void onLoginResult(String data) {
        // Listeners get the raw data first; auth then verifies it and reports onAuthResult later.
        for (IU8SDKListener listener : listeners) {
            listener.onLoginResult(data);
        }
        auth(data);
    }

    public void onSwitchAccount(String data) {
        for (IU8SDKListener listener : listeners) {
            listener.onSwitchAccount(data);
        }
        auth(data);
    }

    public void onLogout() {
        // Cleared before the listeners run, so getUToken already returns null inside their
        // onLogout.
        tokenData = null;
        if (analyticsPlugin != null) analyticsPlugin.logout();
        for (IU8SDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onResult(int code, String msg) {
        switch (code) {
            case Constants.CODE_PAY_SUCCESS:
                // Only a success goes to ReYunSDK, with the order id and price from the last pay
                // call and the current channel.
                ReYunSDK.getInstance().setPayment(payParams.getOrderID(), getCurrChannel(), payParams.getPrice());
                // falls through: every pay result is logged
            case Constants.CODE_PAY_FAIL:
            case Constants.CODE_PAY_CANCEL:
            case Constants.CODE_PAY_UNKNOWN:
                // Code and message are joined, so code 11 with message "closed" is logged as "11
                // closed" with extra "pay"; codes outside pay reach only the listeners.
                if (analyticsPlugin != null) analyticsPlugin.customLog(code + " " + msg, "pay");
                break;
            default:
                break;
        }
        for (IU8SDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    private void auth(final String data) {
        new AsyncExecutor().execute(new AsyncExecutor.Worker<UToken>() {
            @Override
            protected UToken doInBackground() {
                return U8Proxy.auth(data);
            }

            @Override
            protected void onPostExecute(UToken token) {
                // Only a successful token is stored and reported, the user id for login and the
                // SDK user id for loginChannel; a failed one leaves the earlier token in place.
                if (token.isSuc()) {
                    tokenData = token;
                    ReYunSDK.getInstance().setLogin(token.getUserID());
                    if (analyticsPlugin != null) {
                        analyticsPlugin.login(token.getUserID());
                        analyticsPlugin.loginChannel(token.getSdkUserID());
                    }
                }
                // Listeners hear every auth result, successful or not.
                for (IU8SDKListener listener : listeners) {
                    listener.onAuthResult(token);
                }
            }
        });
    }

    public void setSDKListener(IU8SDKListener listener) {
        listeners.add(listener);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current message
        // rather than at once.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return PluginFactory.getInstance().getSDKParams();
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getCurrChannel() {
        // Null when the params have no YFY_CHANNEL; getChannelId below gives 0 when YFY_CHANNEL_ID
        // is absent.
        return getSDKParams().getString("YFY_CHANNEL");
    }

    public int getChannelId() {
        return getSDKParams().getInt("YFY_CHANNEL_ID");
    }

    public String getYFYPid() {
        return getSDKParams().getString("YFY_PID");
    }

    public String getDevID(Context context) {
        return UUIDUtil.getInstance(context).getUUID();
    }

    /**
     * -1 until the privacy agreement was first recorded, 1 after.
     */
    public int getAgreeReport() {
        // Reads through the stored Application, so it needs onAppAttachBaseContext to have run.
        return SharePreferenceManager.getInstance(application).getAgreeReport();
    }

    public InitInfo getInitInfo() {
        return initInfo;
    }

    /**
     * The signed-in player's token, null when nobody is signed in.
     */
    public UToken getUToken() {
        return tokenData;
    }

    public Miit getMiit() {
        return miit;
    }

    public void setMiit(Miit miit) {
        this.miit = miit;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }
}
