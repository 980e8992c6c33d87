/*
 * Process-wide singleton that fetches an order from the server in the background, then hands the
 * filled PayParams to the pay plugin, or opens a web page when the server returns pay type "2".
 * init must be called first; until then pay returns without doing anything. If no plugin is found,
 * init uses SimpleDefaultPay and sets isMockPay. The isPaying flag and beginPayTimeMillis refuse
 * repeated pay calls, showing a toast, until 6 s have passed since the last start or the flag is
 * cleared.
 */
package com.selvabex.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.stnts.haizhua.jswebbridge.library.activity.YFYSdkWebActivity;
import com.utils.android.library.log.LOG;
import com.utils.android.library.utils.AsyncExecutor;
import com.selvabex.sdk.IPay;
import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.SDKTools;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.PluginFactory;
import com.selvabex.sdk.impl.SimpleDefaultPay;
import com.selvabex.sdk.log.Log;
import com.selvabex.sdk.utils.ResourceUtils;
import com.selvabex.sdk.verify.U8Proxy;
import com.selvabex.sdk.verify.UOrder;
import com.selvabex.sdk.widget.YFYProgressDialog;

public class U8Pay {

    /**
     * getInstance creates it lazily, with no locking.
     */
    private static U8Pay instance;
    private IPay payPlugin;
    public boolean isMockPay = false;

    private YFYProgressDialog processTip; //进度提示

    /**
     * 6000 ms.
     */
    private static final long PAY_MAX_WAITING_TIME = 1000 * 6; //订单请求最长时间 6秒

    private boolean isShowToast = true; //是否显示不能支付toast

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    /**
     * Set at construction. Because isPaying starts false, this value only matters after a pay call
     * has set the flag.
     */
    private long beginPayTimeMillis = System.currentTimeMillis(); //支付开始时间

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    private U8Pay() {

    }

    private boolean isPaying = false; //支付中 防止重复调用

    public boolean isPaying() {
        return isPaying;
    }

    /**
     * When false, setPaying leaves isPaying as it is, so it stays false and every pay call goes
     * straight to an order request.
     */
    private boolean usePayingSwitch = true; //是否使用 防止快速重复调起的方案 isPaying可以不考虑

    /**
     * 使用防止重复调用
     *
     * @param usePayingSwitch
     */
    public void setUsePayingSwitch(boolean usePayingSwitch) {
        this.usePayingSwitch = usePayingSwitch;
    }

    public void setPaying(boolean paying) {
        if (usePayingSwitch) {
            isPaying = paying;
        }
        LOG.i("U8Pay setPaying isPaying :  " + isPaying);
    }

    /**
     * 初始化Pay
     */
    public void init() {
        // A null result from the factory falls back to the default pay implementation instead of
        // leaving pay disabled.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_PAY);
        if (payPlugin == null) {
            isMockPay = true;
            payPlugin = new SimpleDefaultPay();
        }
    }

    public boolean isSupport(String funcName) {
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod(funcName);
    }

    public void pay(final PayParams data) {
        pay(data, true);
    }

    /**
     * 支付
     */
    public void pay(final PayParams data, final boolean isShowToast) {
        if (payPlugin == null) {
            return;
        }
        // Stored so that isShowToast() reports the choice made by the last pay call.
        this.isShowToast = isShowToast;
        payPlugin(data, isShowToast);
    }

    private void payPlugin(final PayParams data, final boolean isShowToast) {
        long spanTime = System.currentTimeMillis() - beginPayTimeMillis;
        LOG.i("U8Pay payPlugin begin...");
        // Trace: a pay at t=0 sets beginPayTimeMillis. A second call at t=4000 sees spanTime 4000
        // < 6000 with isPaying true and is refused. A call at t=7000 sees spanTime ≥ 6000, resets
        // the flag and proceeds. A negative span, from a clock set back, also resets it.
        if (spanTime < 0 || spanTime >= PAY_MAX_WAITING_TIME) { //当前时间点和上次支付点超过6秒、控制isPaying为false
            LOG.i("U8Pay over max waiting time " + PAY_MAX_WAITING_TIME + " reset isPaying false...");
            setPaying(false);
        }

        if (isPaying()) {
            LOG.i("U8Pay isPaying return ... ");
            if (isShowToast) {
                //如果是合作方自行提示、就不显示
                YFYSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Context context = YFYSDK.getInstance().getContext().getApplicationContext();
                            String paying = context.getResources().getString(ResourceUtils.getStringIdentifier("yfy_pay_ing", context));
                            Toast.makeText(context, paying, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // The flag and timestamp are set before the async request starts, so a repeat call
            // during the request is refused.
            setPaying(true);
            beginPayTimeMillis = System.currentTimeMillis();
            LOG.i("U8Pay startOrderTask>>>>>>>>> ");
            startOrderTask(data);
        }
    }

    private void startOrderTask(PayParams data) {
        GetOrderTask task = new GetOrderTask(data);
        new AsyncExecutor().execute(task);
    }

    /**
     * A non-static inner class, so its callbacks reach the singleton's processTip, payPlugin and
     * setPaying.
     */
    class GetOrderTask extends AsyncExecutor.Worker<UOrder> {

        private PayParams data;

        public GetOrderTask(PayParams data) {
            this.data = data;
        }

        protected void onPreExecute() {
        }

        @Override
        protected UOrder doInBackground() {
            Log.d("YFYSDK", "begin to get order id from yfyserver...");
            return U8Proxy.getOrder(data);
        }

        @Override
        protected void onCanceled() {
            super.onCanceled();
            SDKTools.hideProgressTip(processTip);
        }

        @Override
        protected void onPostExecute(UOrder order) {
            SDKTools.hideProgressTip(processTip);
            // A null order ends the attempt and clears the flag, so the next pay call can start at
            // once.
            if (order == null) {
                Log.e("YFYSDK", "get order from yfyserver failed.");
                setPaying(false);
                return;
            }
            Log.i("YFYSDK", "get order from yfyserver success order id is:" + order.getOrder());
            data.setOrderID(order.getOrder());
            data.setYfyResult(order.getYfyResult());
            // The server's extension replaces the caller's only when it is non-empty.
            if (!TextUtils.isEmpty(order.getExtension())) {
                data.setExtension(order.getExtension());
            }
            // For pay type "2", the order URL opens in the web activity, payResult is reset, and
            // the flag is cleared at once. In the other branch isPaying stays true after the
            // handoff until setPaying(false) is called or 6 s pass.
            if ("2".equals(order.getPayType())) {
                YFYSDK.payResult = false;
                YFYSdkWebActivity.start(YFYSDK.getInstance().getContext(), order.getUrl());
                setPaying(false);
            } else {
                payPlugin.pay(data);
            }

        }
    }
}
