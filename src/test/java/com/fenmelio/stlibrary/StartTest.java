/*
 * Checks the SDK start in STActivity. Init against the local server succeeds, or fails with a tip
 * dialog when the server is stopped. The info calls answer from SDK params and stored values.
 * Lifecycle, result, permission and new-intent calls reach the callback registered with YFYSDK, in
 * order.
 */
package com.fenmelio.stlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.selvabex.sdk.ActivityCallbackAdapter;
import com.selvabex.sdk.YFYSDK;
import com.fenmelio.games.tp.hardcore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void initSucceedsSoLoginCanStart() throws Exception {
        launch();
        // The whole logged line is matched, suffix included.
        assertTrue(logs("TP_ST_UNITY").contains("init success53"));
        // isSdkInited is the private static flag that AppTest resets. Reading it here shows that
        // init finished during launch.
        assertTrue((Boolean) get(STActivity.class, "isSdkInited"));
    }

    @Test
    public void serverDownFailsInitWithTipDialog() throws Exception {
        UnityHost.stopServer();
        launch();
        // With no server, the exception message itself is logged and shown in the tip dialog, and
        // the flag stays false.
        assertTrue(logs("TP_ST_UNITY").contains("Connection refused54"));
        assertFalse((Boolean) get(STActivity.class, "isSdkInited"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connection refused", ((TextView) dialog.findViewById(R.id.tip_content)).getText().toString());
        assertEquals("退出游戏", ((TextView) dialog.findViewById(R.id.tip_button)).getText().toString());
    }

    @Test
    public void infoCallsAnswerFromParamsAndStore() throws Exception {
        STActivity activity = launch();
        assertEquals("1.0.3", activity.GetChannelInfoVersion());
        // These values come from the loaded SDK params: channel id 1, terminal shengtian and pid
        // 1001.
        assertEquals(1, activity.GetChannelInfoId());
        assertEquals("shengtian", activity.CurrentTerminal());
        assertEquals("1001", activity.GetPid());
        String devId = activity.GetDevId();
        assertEquals(36, devId.length());
        // A second call gives the same id, so the dev id is made once and kept.
        assertEquals(devId, activity.GetDevId());
        assertNull(activity.getServerId());
        // A report with dataType 1 records the server id; before any role report it is null.
        activity.reportUserData("{\"dataType\":1,\"userId\":\"r1\",\"userName\":\"Ann\",\"serverId\":\"s9\"}");
        assertEquals("s9", activity.getServerId());
    }

    @Test
    public void lifecycleAndResultsReachActivityCallbacks() throws Exception {
        final List<String> events = new ArrayList<>();
        // Registered before the activity is built, so the first start and resume from setup() are
        // caught too.
        YFYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                events.add("result " + requestCode + " " + resultCode);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                events.add("permission " + requestCode + " " + permissions[0]);
            }

            @Override
            public void onNewIntent(Intent intent) {
                events.add("newIntent " + intent.getAction());
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onRestart() {
                events.add("restart");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onDestroy() {
                events.add("destroy");
            }
        });
        ActivityController<STActivity> controller = Robolectric.buildActivity(STActivity.class).setup();
        // restart() runs onRestart and then onStart, which is why start follows restart in the
        // expected list.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        controller.get().onActivityResult(7, -1, null);
        controller.get().onRequestPermissionsResult(3, new String[]{"android.permission.CAMERA"}, new int[]{0});
        controller.pause().stop().destroy();
        UnityHost.settle();
        // Only overridden callbacks add entries, so create does not appear.
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "start", "resume",
                "newIntent again", "result 7 -1", "permission 3 android.permission.CAMERA", "pause", "stop",
                "destroy"), events);
    }
}
