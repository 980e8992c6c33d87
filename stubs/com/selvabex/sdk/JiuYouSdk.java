package com.selvabex.sdk;

import android.app.Activity;
import android.util.Log;

import com.selvabex.sdk.base.Constants;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the 9Game sign-in SDK, which can't run here. It signs in the accounts that the
 * system property "jiuyou.accounts" names, comma-separated (default "player1,player2"): login
 * signs in the first, each switch the next. It reports back through YFYSDK, as the SDK's own
 * callbacks would.
 */
public class JiuYouSdk {

    private static final String TAG = "JiuYouSdk";

    private static JiuYouSdk instance;

    private int gameId;
    private int account = 0;

    public static JiuYouSdk getInstance() {
        if (instance == null) {
            instance = new JiuYouSdk();
        }
        return instance;
    }

    public void init(Activity activity, int gameId, int orientation) {
        Log.i(TAG, "init gameId=" + gameId + " orientation=" + orientation);
        this.gameId = gameId;
    }

    public void login() {
        YFYSDK.getInstance().onLoginResult(signIn());
    }

    public void switchAccount() {
        account++;
        YFYSDK.getInstance().onSwitchAccount(signIn());
    }

    public void logout() {
        Log.i(TAG, "logout");
        YFYSDK.getInstance().onLogout();
    }

    /**
     * The player confirms at once.
     */
    public void exit() {
        Log.i(TAG, "exit");
        YFYSDK.getInstance().onResult(Constants.CODE_EXIT_SUCCESS, "exit");
    }

    public void submitRoleInfo(UserExtraData data) {
        Log.i(TAG, "submitRoleInfo dataType=" + data.getDataType() + " role=" + data.getRoleID() + " " + data.getRoleName()
                + " level=" + data.getRoleLevel() + " server=" + data.getServerID() + " " + data.getServerName());
    }

    /**
     * The login data that the server verifies: the account and a new session id.
     */
    private String signIn() {
        String[] accounts = System.getProperty("jiuyou.accounts", "player1,player2").split(",", -1);
        String name = accounts[account % accounts.length];
        Log.i(TAG, "signed in account '" + name + "'");
        try {
            return new JSONObject().put("gameId", gameId).put("account", name).put("sid", UUID.randomUUID().toString()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
