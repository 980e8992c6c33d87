/*
 * Starts the analytics SDKs once, in the app's main process only, after the user has agreed to
 * reporting. onProxyAttachBaseContext stores the context that onProxyCreate and the init helpers
 * use, so it must run first. onProxyCreate does nothing for channel ids 61 and 76. Otherwise it
 * tries initSDK at once and registers a lifecycle callback that retries initSDK on every activity
 * resume, so agreement given later still starts the SDKs. isFirstInit limits the init body to one
 * run, and isReissue makes that run also send a manual app-start event when an earlier attempt saw
 * agreement -1.
 */
package com.selvabex.sdk.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.stnts.analytics.android.sdk.StntsDataAPI;
import com.utils.android.library.log.LOG;
import com.selvabex.sdk.IApplicationListener;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.plugin.analytics.StntsAnalyticsSdk;
import com.selvabex.sdk.plugin.analytics.StntsLogPluginSDK;
import com.selvabex.sdk.plugin.analytics.utils.DouYinCloudCheckHelper;

import java.util.List;

public class AnalyticsApplicationProxy implements IApplicationListener {
    /**
     * Cleared by the first call that sees agreement 1; after that, initSDK does nothing.
     */
    private boolean isFirstInit = true;
    /**
     * Set when an attempt made before init sees getAgreeReport() == -1; it then makes the later
     * init also send a manual app start.
     */
    private boolean isReissue = false;
    private final String TAG = "yfy_StntsAnalytics";
    /**
     * Must be set before onProxyCreate runs, because isMainProcess dereferences it.
     */
    private Context mContext;

    @Override
    public void onProxyCreate() {
        // Compares this process's name with the package name, so secondary processes of the same
        // app never start analytics.
        if (isMainProcess(mContext)) {
            if (YFYSDK.getInstance().getChannelId() == 61 || YFYSDK.getInstance().getChannelId() == 76) {
                return;
            }
            initSDK();
            // Every resumed activity calls initSDK again; once isFirstInit is false, these calls
            // return without doing anything.
            activityCallback();
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        mContext = base;
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }

    private void activityCallback() {
        Application application = YFYSDK.getInstance().getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                initSDK();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initSDK() {
        try {
            // Trace: the first call sees agreement -1 and sets isReissue; a later resume sees
            // agreement 1, inits and sends app start. If agreement is already 1 on the first call,
            // isReissue stays false and only the init runs.
            if (YFYSDK.getInstance().getAgreeReport() == -1 && isFirstInit) {
                isReissue = true;
            }
            if (YFYSDK.getInstance().getAgreeReport() == 1 && isFirstInit) {
                LOG.i(TAG, "同意隐私协议，初始化StntsAnalytics");
                // Cleared before the branches below, so later calls skip init even if that init
                // throws.
                isFirstInit = false;
                if (!isDouYinCloudChannel()) {
                    if (isReissue) {
                        // On the channel matched by isOppoChannel, the init and the app-start send
                        // are posted to the main looper with a 2000 ms delay. Other channels run
                        // them immediately.
                        if (isOppoChannel()) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initSimpleAnalyticsSDK();
                                    LOG.i(TAG, "首次启动且同意隐私协议，补发appstart");
                                    StntsDataAPI.sharedInstance().sendAppStartManual();
                                }
                            }, 2000);
                        } else {
                            initSimpleAnalyticsSDK();
                            LOG.i(TAG, "首次启动且同意隐私协议，补发appstart");
                            StntsDataAPI.sharedInstance().sendAppStartManual();
                        }
                    } else {
                        initSimpleAnalyticsSDK();
                    }
                } else {
                    try {
                        // On channel 356, init and app start run inside the checker callback, and
                        // the app start is sent whatever isReissue is. If check throws, init runs
                        // directly and app start is sent only when isReissue is set.
                        DouYinCloudCheckHelper.getInstance().check(new DouYinCloudCheckHelper.Checker() {
                            @Override
                            public void call() {
                                initSimpleAnalyticsSDK();
                                LOG.i(TAG, "首次启动且同意隐私协议，补发appstart");
                                StntsDataAPI.sharedInstance().sendAppStartManual();
                            }
                        });
                    } catch (Throwable e) {
                        LOG.i(TAG, "检测抖音插件异常，继续初始化数据部，Throwable>> " + e.getMessage());
                        initSimpleAnalyticsSDK();
                        if (isReissue) {
                            LOG.i(TAG, "首次启动且同意隐私协议，补发appstart");
                            StntsDataAPI.sharedInstance().sendAppStartManual();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSimpleAnalyticsSDK() {
        // Both SDKs receive mContext. If the first init throws, the catch also skips the second
        // SDK.
        try {
            Log.i("#test_init", "数据部SDK初始化");
            StntsAnalyticsSdk.getInstance().initStntsAnalytics(mContext);
            StntsLogPluginSDK.getInstance().init(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isOppoChannel() {
        return 24 == YFYSDK.getInstance().getChannelId();
    }

    private boolean isDouYinCloudChannel() {
        return 356 == YFYSDK.getInstance().getChannelId();
    }

    /**
     * 是否主进程
     */
    private boolean isMainProcess(Context context) {
        // An empty name from getProcessName never equals the package name, so on failure the
        // process counts as not main.
        String processName = getProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名称
     */
    public static String getProcessName(final Context context) {
        // Scans the running processes for this pid. It returns "" when the list is null, no entry
        // matches, the matching name is empty, or any exception occurs.
        try {
            final ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> procInfos = am
                    .getRunningAppProcesses();
            if (procInfos == null) {
                return "";
            }
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    if (!TextUtils.isEmpty(processInfo.processName)) {
                        return processInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

}
