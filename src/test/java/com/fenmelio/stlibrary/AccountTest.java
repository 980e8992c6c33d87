/*
 * Robolectric tests that drive STActivity through login, switch, logout, exit, anti-addiction and
 * role data, then check what reached Unity and the logs. Per test, jiuyou.accounts lists the
 * accounts that sign in one after another, and yfy.server.minors lists those answered as minors;
 * defaultAccounts clears both after each test. UnityHost.settle follows each action so that
 * pending callbacks have run before the checks.
 */
package com.fenmelio.stlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class AccountTest extends AppTest {

    @After
    public void defaultAccounts() {
        System.clearProperty("jiuyou.accounts");
        System.clearProperty("yfy.server.minors");
    }

    /**
     * A signed-in answer has ret 0, the account as guid, a numeric openid and a 36-character
     * token, the length of a hyphenated UUID.
     */
    private static void assertSignedIn(JSONObject answer, String account) throws Exception {
        assertEquals(0, answer.getInt("ret"));
        assertEquals(account, answer.getString("guid"));
        assertTrue(answer.getString("openid").matches("\\d+"));
        assertEquals(36, answer.getString("token").length());
    }

    @Test
    public void loginAskedBeforeInitCompletesStartsOnInit() throws Exception {
        // Login is asked straight after setup, without launch, so it must wait for init and then
        // produce exactly one callback.
        STActivity activity = Robolectric.buildActivity(STActivity.class).setup().get();
        activity.sdkLogin();
        UnityHost.settle();
        assertEquals(1, unity("SdkLoginCallBack").size());
        assertSignedIn(last("SdkLoginCallBack"), "player1");
    }

    @Test
    public void loginAfterInitSignsIn() throws Exception {
        launch().sdkLogin();
        UnityHost.settle();
        assertSignedIn(last("SdkLoginCallBack"), "player1");
    }

    @Test
    public void emptyAccountIsRefusedWithServerText() throws Exception {
        // An empty list means there is no account; Unity gets ret -1 with the server's text.
        System.setProperty("jiuyou.accounts", "");
        launch().sdkLogin();
        UnityHost.settle();
        assertEquals("{\"ret\":-1,\"msg\":\"登录验证失败：账号为空\"}", unity("SdkLoginCallBack").get(0));
    }

    @Test
    public void switchLoginSignsInTheNextAccount() throws Exception {
        System.setProperty("jiuyou.accounts", "ann,bob");
        STActivity activity = launch();
        activity.sdkLogin();
        UnityHost.settle();
        activity.switchLogin();
        UnityHost.settle();
        assertSignedIn(last("OnSwitchAccountCallBack"), "bob");
        // The switched account gets its own openid, and the switch fires no second login callback.
        assertNotEquals(last("SdkLoginCallBack").getString("openid"), last("OnSwitchAccountCallBack").getString("openid"));
        assertEquals(1, unity("SdkLoginCallBack").size());
    }

    @Test
    public void logoutAndExitReachUnityEmpty() throws Exception {
        STActivity activity = launch();
        activity.sdkLogout();
        activity.sdkExit();
        UnityHost.settle();
        // Logout and exit carry no data, so Unity receives one empty string for each.
        assertEquals(Collections.singletonList(""), unity("SdkCallLogout"));
        assertEquals(Collections.singletonList(""), unity("OnGameExit"));
    }

    @Test
    public void queryAddictionAnswersForTheSignedInPlayer() throws Exception {
        System.setProperty("jiuyou.accounts", "kid,adult");
        System.setProperty("yfy.server.minors", "kid");
        STActivity activity = launch();
        activity.queryAddiction();
        UnityHost.settle();
        // Before any login, the query fails with the not-signed-in message.
        assertEquals("未登录", last("OnQueryAddiction").getString("msg"));
        activity.sdkLogin();
        UnityHost.settle();
        activity.queryAddiction();
        UnityHost.settle();
        String openid = last("SdkLoginCallBack").getString("openid");
        // kid is listed as a minor, so the first account's answer says adult false.
        assertEquals("{\"userID\":\"" + openid + "\",\"adult\":false}", last("OnQueryAddiction").getString("data"));
        activity.switchLogin();
        UnityHost.settle();
        activity.queryAddiction();
        UnityHost.settle();
        assertTrue(new JSONObject(last("OnQueryAddiction").getString("data")).getBoolean("adult"));
    }

    @Test
    public void roleDataIsSubmittedUnlessARequiredFieldIsMissing() throws Exception {
        STActivity activity = launch();
        activity.reportUserData("{\"dataType\":2,\"userId\":\"r1\",\"userName\":\"Ann\",\"userLevel\":\"9\",\"serverId\":\"s1\",\"serverName\":\"One\"}");
        activity.reportUserData("{\"dataType\":3,\"userId\":\"r2\",\"userName\":\"Bob\",\"serverId\":\"s2\"}");
        activity.reportUserData("{\"dataType\":3,\"userName\":\"Cid\",\"serverId\":\"s3\"}");
        // The first report is complete. The second lacks userLevel and serverName, so it gets
        // level 1 and the default server name. The third lacks userId and is logged as an error,
        // not submitted.
        assertEquals(Arrays.asList("submitRoleInfo dataType=2 role=r1 Ann level=9 server=s1 One",
                "submitRoleInfo dataType=3 role=r2 Bob level=1 server=s2 全区服"), logs("JiuYouSdk").subList(1, 3));
        assertEquals(3, logs("JiuYouSdk").size());
        assertTrue(logs("TP_ST_UNITY").contains("No value for userId"));
        // The third report failed, so the last server kept is s2.
        assertEquals("s2", activity.getServerId());
    }
}
