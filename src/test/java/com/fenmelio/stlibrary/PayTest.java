/*
 * Checks the pay path from doPay() to Unity's OnPaySdkResult. It covers the default pay answering
 * unpaid or paid, a web pay type that opens a page instead, the six-second guard against a second
 * pay, a failed order fetch that answers nothing, and an order JSON that lacks a field. pay()
 * builds the order that each test sends. The server, the paid flag and the pay type are switched
 * per test and put back by AppTest or in finally blocks.
 */
package com.fenmelio.stlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvabex.sdk.impl.SimpleDefaultPay;
import com.stnts.haizhua.jswebbridge.library.activity.YFYSdkWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class PayTest extends AppTest {

    /**
     * Builds the game's order JSON with order_id "cp-" plus the product. The order ids asserted
     * below are the SDK's own: YFY, digits, a dash and the product.
     */
    static String pay(String product) {
        return "{\"order_id\":\"cp-" + product + "\",\"product_id\":\"" + product + "\",\"product_name\":\"Gems\",\"price\":6,"
                + "\"role_id\":\"r1\",\"role_name\":\"Ann\",\"role_level\":3,\"server_code\":\"s1\",\"server_name\":\"One\","
                + "\"extension\":\"ext\",\"timestamp\":\"1700000000\",\"sign\":\"c0ffee\",\"vip_level\":\"0\","
                + "\"pay_callback\":\"http://cb\",\"product_desc\":\"60 gems\"}";
    }

    @Test
    public void orderGoesToTheBillingStandInWhichAnswersUnpaid() throws Exception {
        launch().doPay(pay("gem60"));
        UnityHost.settle();
        // -1 is what Unity gets when the order is created but not paid.
        assertEquals(-1, last("OnPaySdkResult").getInt("ret"));
        assertTrue(last("OnPaySdkResult").getString("msg").matches("order YFY\\d+-gem60 not paid: no billing service"));
    }

    @Test
    public void paidAnswerReachesUnityAsZero() throws Exception {
        SimpleDefaultPay.setPaid(true);
        launch().doPay(pay("gem60"));
        UnityHost.settle();
        assertEquals("{\"ret\":0,\"msg\":\"ok\"}", unity("OnPaySdkResult").get(0));
    }

    @Test
    public void webPayOrderOpensItsUrl() throws Exception {
        // This property switches the pay type the order comes back with. With 2, the SDK opens a
        // web page instead of answering Unity.
        System.setProperty("yfy.server.payType", "2");
        try {
            launch().doPay(pay("gem60"));
            UnityHost.settle();
        } finally {
            System.clearProperty("yfy.server.payType");
        }
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YFYSdkWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").matches("http://127.0.0.1:\\d+/pay/web\\?orderID=YFY\\d+-gem60"));
        assertTrue(unity("OnPaySdkResult").isEmpty());
    }

    @Test
    public void secondPayWithinSixSecondsOnlyToasts() throws Exception {
        STActivity activity = launch();
        activity.doPay(pay("gem60"));
        UnityHost.settle();
        activity.doPay(pay("gem300"));
        UnityHost.settle();
        assertEquals("正在支付中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unity("OnPaySdkResult").size());
        // This is a real six-second wait, not looper time. The third pay must then go through with
        // no new toast, so shownToastCount stays at 1.
        Thread.sleep(6000);
        activity.doPay(pay("gem300"));
        UnityHost.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(last("OnPaySdkResult").getString("msg").contains("-gem300 "));
    }

    @Test
    public void failedOrderFetchAnswersNothingAndFreesTheNextPay() throws Exception {
        STActivity activity = launch();
        // With the server down, the order fetch fails and no result reaches Unity. The pay after
        // the restart gets no toast, which shows that the failure released the in-progress guard.
        UnityHost.stopServer();
        activity.doPay(pay("gem60"));
        UnityHost.settle();
        assertTrue(unity("OnPaySdkResult").isEmpty());
        UnityHost.startServer();
        activity.doPay(pay("gem300"));
        UnityHost.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(last("OnPaySdkResult").getString("msg").contains("-gem300 "));
    }

    @Test
    public void missingFieldIsOnlyLogged() throws Exception {
        // Renaming sign removes a required field. The JSONException message is logged under
        // TP_ST_UNITY, and the pay stops before any result or page.
        launch().doPay(pay("gem60").replace("\"sign\"", "\"signature\""));
        UnityHost.settle();
        assertTrue(logs("TP_ST_UNITY").contains("No value for sign"));
        assertTrue(unity("OnPaySdkResult").isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
