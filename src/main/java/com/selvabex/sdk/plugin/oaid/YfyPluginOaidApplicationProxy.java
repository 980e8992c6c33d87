/*
 * Fetches the device's OAID once the user has agreed to reporting, and stores it in the SDK as a
 * Miit record. On create in the main process it registers activity lifecycle callbacks, and each
 * activity resume with an agree flag of 1 calls getMsaId. getMsaId queries two sources in turn:
 * the DeviceID library and MsaIdHelper. Whichever source first returns a valid OAID stores it
 * through YFYSDK.setMiit and sets hasGetOaid, so later resumes return early; until then each
 * resume retries. Both callbacks check what YFYSDK already holds, so a later callback never
 * replaces a stored valid value.
 */
package com.selvabex.sdk.plugin.oaid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.stnts.analytics.gzuliyujiang.oaid.DeviceID;
import com.stnts.analytics.gzuliyujiang.oaid.IGetter;
import com.selvabex.sdk.IApplicationListener;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.log.Log;
import com.selvabex.sdk.msa.Miit;

import java.util.List;

public class YfyPluginOaidApplicationProxy implements IApplicationListener {

    /**
     * Set only after a valid OAID is stored, and read at the start of getMsaId to skip further
     * queries; nothing here resets it.
     */
    private boolean hasGetOaid = false;

    /**
     * Captured in onProxyAttachBaseContext and read by onProxyCreate for the process check, so
     * attach must run before create.
     */
    private Context mContext;

    @Override
    public void onProxyAttachBaseContext(Context base) {
        mContext = base;
    }

    @Override
    public void onProxyCreate() {

        // Other processes of the app skip registration, so the OAID is requested only from the
        // main process.
        if (isMainProcess(mContext)) {
            activityCallback();
        }

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }

    // 注册activity生命周期回调
    private void activityCallback() {
        // 获取application
        Application application = YFYSDK.getInstance().getApplication();

        // Only onActivityResumed does any work, and the callbacks stay registered on the
        // application, so every resume of any activity reaches it.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // The query is gated on the reporting consent flag; any value other than 1
                    // skips it until a later resume. A failure reading the flag is caught so the
                    // resume still completes.
                    int agree = YFYSDK.getInstance().getAgreeReport();
                    if (agree == 1) {
                        getMsaId(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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


    private void getMsaId(Context context) {

        // hasGetOaid is set only on success, so a failed or invalid result lets the next resume
        // try again.
        if (hasGetOaid) {
            return;
        }

        Log.i("YFYSDK", "YfyPluginOaidApplicationProxy begin obtain oaid getMsaId >>> ");

        try {
            // This source supplies only an OAID, so VAID and AAID are stored as empty strings in
            // its callback.
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {

                    // Checks the stored Miit rather than hasGetOaid, so a valid OAID stored by any
                    // other path also stops this one from overwriting it.
                    if (hasGetValidOaid()) {
                        Log.i("YFYSDK", "YfyPluginOaidApplicationProxy obtain oaid success from analytics_oaidlib oaid : " + oaid + ",but yfy have valid oaid,return");
                        return;
                    }

                    if (!isOaidInvalid(oaid)) {
                        Miit miit = new Miit();
                        miit.setOaid(oaid);
                        miit.setVaid("");
                        miit.setAaid("");
                        miit.setSupport(true);
                        Log.i("YFYSDK", "YfyPluginOaidApplicationProxy obtain oaid success from analytics_oaidlib  oaid : " + oaid);

                        // 标记已获取oaid，之后不再重复获取
                        hasGetOaid = true;

                        YFYSDK.getInstance().setMiit(miit);
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    if (error != null) {
                        Log.i("YFYSDK", "YfyPluginOaidApplicationProxy obtain oaid failed from analytics_oaidlib error : " + error.getMessage());
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second source runs whatever happened with the first, because getMsaId does not wait
        // for the first result. Both callbacks apply the same stored-value check, so whichever
        // arrives after a valid OAID is stored returns without overwriting it.
        try {
            MsaIdHelper.AppIdsUpdater appIdsUpdater = new MsaIdHelper.AppIdsUpdater() {

                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {

                    if (hasGetValidOaid()) {
                        Log.i("YFYSDK", "YfyPluginOaidApplicationProxy obtain oaid success from msa25sdk oaid : " + oaid + ",but yfy have valid oaid,return");
                        return;
                    }

                    if (!isOaidInvalid(oaid)) {
                        Miit miit = new Miit();
                        miit.setOaid(oaid);
                        miit.setVaid(vaid);
                        miit.setAaid(aaid);
                        miit.setSupport(true);
                        Log.i("YFYSDK", "YfyPluginOaidApplicationProxy obtain oaid success from msa25sdk oaid : " + oaid);

                        // 标记已获取oaid，之后不再重复获取
                        hasGetOaid = true;

                        YFYSDK.getInstance().setMiit(miit);
                    }

                }

                @Override
                public void onIdsUnAvalid() {
                    Log.i("YFYSDK", "YfyPluginOaidApplicationProxy obtain oaid failed from msa25sdk error unvalid");
                }
            };

            MsaIdHelper msaIdHelper = new MsaIdHelper(appIdsUpdater);
            msaIdHelper.getDeviceIds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for null or empty input and for the two all-zero forms, hyphenated and
     * unhyphenated, compared ignoring case; any other non-empty string counts as valid.
     */
    private boolean isOaidInvalid(String oaid){

        //未取到
        if(TextUtils.isEmpty(oaid)) {
            return true;
        }

        //无效的oaid
        if("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(oaid) || "00000000000000000000000000000000".equalsIgnoreCase(oaid)) {
            return true;
        }

        return false;
    }

    /**
     * True only when YFYSDK holds a Miit whose OAID passes isOaidInvalid; a missing record or any
     * exception while reading it counts as having no valid OAID.
     */
    private boolean hasGetValidOaid(){
        try {
            Miit miit = YFYSDK.getInstance().getMiit();
            if(miit == null){
                return false;
            }

            String oaid = miit.getOaid();
            if(isOaidInvalid(oaid)){
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否在主进程
     * @param context context
     * @return 是否在主进程
     */
    private boolean isMainProcess(Context context) {
        // getProcessName returns an empty string when it cannot find this pid, which never equals
        // the package name, so such a process is treated as not main.
        String processName = getProcessName(context);
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * 获取当前进程名
     * @param context context
     * @return 进程名
     */
    public static String getProcessName(Context context){
        // Scans the running processes for one whose pid matches this process and returns its name.
        // A null list, no match, an empty name or any exception all yield "".
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if(runningProcesses == null) return "";
            for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
                if (procInfo.pid == android.os.Process.myPid() && !TextUtils.isEmpty(procInfo.processName)) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

}
