/*
 * Initializes YFYPluginManager at most once, in the main process only, once report agreement
 * equals 1. onProxyAttachBaseContext stores the base context, which must happen before
 * onProxyCreate. onProxyCreate tries init right away, then installs an activity callback whose
 * onCreate tries again, passing the current activity as context when there is one. isFirstInit is
 * cleared only after YFYPluginManager.init returns, so if that init throws, the next callback
 * tries again.
 */
package com.selvabex.sdk.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.selvabex.sdk.ActivityCallbackAdapter;
import com.selvabex.sdk.IApplicationListener;
import com.selvabex.sdk.YFYSDK;

import java.util.List;

public class YFYPluginApplication implements IApplicationListener {

    private boolean isFirstInit = true;

    @Override
    public void onProxyCreate() {
        if (isMainProcess(mContext)) {
            initPlugin(mContext);
            onListener(mContext);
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

    private Context mContext;

    private void onListener(final Context context) {
        try {
            YFYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onCreate() {
                    super.onCreate();
                    Context paramsContext = context;
                    // Uses the SDK's current activity if it is non-null; otherwise uses the base
                    // context captured when the callback was created.
                    Activity activity = YFYSDK.getInstance().getContext();
                    if (activity != null) {
                        paramsContext = activity;
                    }
                    initPlugin(paramsContext);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPlugin(Context context) {
        try {
            // Any agreement other than 1, such as a not-yet-answered value, leaves isFirstInit
            // true so that a later onCreate can retry.
            if (YFYSDK.getInstance().getAgreeReport() == 1 && isFirstInit) {
                YFYPluginManager.getInstance().init(context);
                isFirstInit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否主进程
     */
    private boolean isMainProcess(Context context) {
        // An empty process name from getProcessName fails this comparison, so lookup failures skip
        // plugin init.
        String processName = getProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名称
     */
    private static String getProcessName(final Context context) {
        // Returns the name of the running process whose pid matches this one. It returns "" if the
        // list is null, nothing matches, or anything throws.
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
