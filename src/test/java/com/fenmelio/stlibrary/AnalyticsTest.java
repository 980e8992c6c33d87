/*
 * Checks what the app reports to its analytics and ad-tracking services during start, login, role
 * data, payment and logout. Events are read back from logcat: each StntsDataAPI line is one JSON
 * event, and tracking calls appear under the Tracking tag. Tests drive STActivity through launch()
 * and UnityHost.settle(), then use idle() to move the main looper's clock so that timed heartbeats
 * and delayed inits run. A channel is chosen by writing YFY_CHANNEL_ID into SDKParams before a
 * start, and newStart() repeats the application start within one test.
 */
package com.fenmelio.stlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvabex.sdk.SDKParams;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.PluginFactory;
import com.selvabex.sdk.plugin.AnalyticsApplicationProxy;
import com.selvabex.sdk.track.ReYunSDK;
import com.stnts.analytics.android.sdk.util.MSharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class AnalyticsTest extends AppTest {

    /**
     * back counts from the newest StntsDataAPI log: 0 is the last line and 1 the one before. The
     * line is parsed as JSON, so a missing or non-JSON entry throws.
     */
    private static JSONObject event(int back) throws Exception {
        List<String> events = logs("StntsDataAPI");
        return new JSONObject(events.get(events.size() - 1 - back));
    }

    /**
     * Counts messages that contain the text at least once, not occurrences, so a line that holds
     * it twice adds only 1.
     */
    private static int count(String tag, String text) {
        int count = 0;
        for (String log : logs(tag)) {
            count += log.contains(text) ? 1 : 0;
        }
        return count;
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task that falls
     * due in that span, so heartbeats and delayed inits happen without a real wait.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstStartInitsOnResumeAndResendsAppStart() throws Exception {
        STActivity activity = launch();
        // After launch the last two events are $AppStart and then $AppHeart, and the size check
        // below makes them the only two.
        JSONObject start = event(1);
        assertEquals("$AppStart", start.getString("event"));
        assertEquals(MSharedPreferenceHelper.getInstance(activity).getStr("key_dev_id"), start.getString("dev_id"));
        // 36 is the length of a UUID in its hyphenated text form.
        assertEquals(36, start.getString("dev_id").length());
        assertEquals("1001", start.getString("pid"));
        assertEquals("SHENGTIAN", start.getString("channel"));
        assertEquals("$AppHeart", event(0).getString("event"));
        assertEquals(2, logs("StntsDataAPI").size());
    }

    @Test
    public void sdkReportsLoginRoleDataPayAndLogout() throws Exception {
        STActivity activity = launch();
        String devId = MSharedPreferenceHelper.getInstance(activity).getStr("key_dev_id");
        activity.sdkLogin();
        UnityHost.settle();
        // openid is what the login callback handed Unity. $SignUp must carry it as business_id,
        // while login_id is player1, the first account JiuYouSdk signs in by default.
        String openid = last("SdkLoginCallBack").getString("openid");
        assertEquals("$SignUp", event(0).getString("event"));
        assertEquals("player1", event(0).getString("login_id"));
        assertEquals(openid, event(0).getString("business_id"));
        activity.reportUserData("{\"dataType\":3,\"userId\":\"r7\",\"userName\":\"Ann\",\"serverId\":\"s7\"}");
        // Role data goes out with the next heartbeat, not at once, so 30 seconds are idled. The
        // server name 全区服 is not in the reported JSON, so the SDK adds it.
        idle(30);
        assertEquals("$AppHeart", event(0).getString("event"));
        assertEquals("{\"player_server_id\":\"s7\",\"player_server_name\":\"全区服\",\"player_role_id\":\"r7\",\"player_role_name\":\"Ann\"}",
                event(0).getJSONObject("properties").toString());
        activity.doPay(PayTest.pay("gem60"));
        UnityHost.settle();
        // The payment line is the first StntsLog message of the test. Its bracketed header joins
        // the app id, devId, sdkVc and the logged-in openid.
        String line = logs("StntsLog").get(0);
        assertTrue(line, line.startsWith("[default appId=YOUR_GAME_CODE devId=" + devId + " sdkVc=1600 user=" + openid + "] pay:11 order YFY"));
        activity.sdkLogout();
        UnityHost.settle();
        assertEquals("$Logout", event(0).getString("event"));
        // The heartbeat after logout shows the user cleared: business_id is empty and there are no
        // role properties.
        idle(30);
        assertEquals("", event(0).getString("business_id"));
        assertFalse(event(0).has("properties"));
    }

    /**
     * Writes the channel id into the private params JSON of SDKParams, so the next start reads it.
     * The test sets it before each start.
     */
    private static void channel(int id) throws Exception {
        SDKParams params = PluginFactory.getInstance().getSDKParams();
        ((JSONObject) get(params, "params")).put("YFY_CHANNEL_ID", id);
    }

    /**
     * Runs the application proxy's attach and create as a new app start would. No activity is
     * built, and the singletons of the earlier start are not cleared.
     */
    private static void newStart() {
        AnalyticsApplicationProxy proxy = new AnalyticsApplicationProxy();
        proxy.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        proxy.onProxyCreate();
    }

    @Test
    public void laterStartsAndChannelBranches() throws Exception {
        // Channel 24 delays the init: there is no #test_init at launch, and one appears after 2
        // seconds of looper time.
        channel(24);
        launch();
        assertEquals(0, logs("#test_init").size());
        idle(2);
        assertEquals(1, logs("#test_init").size());
        assertEquals(1, count("StntsDataAPI", "$AppStart"));
        // 61 and 76 give no new init. 356 inits and sends $AppStart again. 1 inits but sends no
        // $AppStart, so the counts end at 3 and 2.
        channel(61);
        newStart();
        channel(76);
        newStart();
        assertEquals(1, logs("#test_init").size());
        channel(356);
        newStart();
        assertEquals(2, logs("#test_init").size());
        assertEquals(2, count("StntsDataAPI", "$AppStart"));
        channel(1);
        newStart();
        assertEquals(3, logs("#test_init").size());
        assertEquals(2, count("StntsDataAPI", "$AppStart"));
    }

    @Test
    public void reYunTracksOnlyAfterInit() throws Exception {
        // Called before init. The expected log list has no entry for it, so this early login is
        // not replayed after init.
        ReYunSDK.getInstance().setLogin("early");
        STActivity activity = launch();
        activity.sdkLogin();
        UnityHost.settle();
        // Key and channel both end in the pid 1001. The only login logged is the one after init,
        // with the openid the callback gave.
        assertEquals(Arrays.asList("preInit ry_app_key_1001", "initWithKeyAndChannelId ry_app_key_1001 shengtian_1001",
                "setDebugMode false", "setLoginSuccessBusiness " + last("SdkLoginCallBack").getString("openid")), logs("Tracking"));
    }

    @Test
    public void firstValidOaidIsStoredOnceAndInvalidOnesRefused() throws Exception {
        try {
            // setup() with no device.oaid property set logs the no-OAID error exactly once.
            ActivityController<STActivity> controller = Robolectric.buildActivity(STActivity.class).setup();
            assertEquals(1, count("YFYSDK", "error : this device has no OAID"));
            // After a pause and resume, each refused value still leaves getMiit() null.
            for (String refused : new String[]{"00000000-0000-0000-0000-000000000000", "00000000000000000000000000000000", ""}) {
                System.setProperty("device.oaid", refused);
                controller.pause().resume();
                assertNull(YFYSDK.getInstance().getMiit());
            }
            // The first accepted OAID is kept: a different value on a later resume does not
            // replace it.
            System.setProperty("device.oaid", "oaid-1");
            controller.pause().resume();
            System.setProperty("device.oaid", "oaid-2");
            controller.pause().resume();
            assertEquals("oaid-1", YFYSDK.getInstance().getMiit().getOaid());
        } finally {
            // Cleared so that the property does not reach later tests in the same JVM.
            System.clearProperty("device.oaid");
        }
    }
}
