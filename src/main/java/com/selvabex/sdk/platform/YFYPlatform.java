/*
 * Singleton go-between for the game and YFYSDK. Its constructor registers a single IU8SDKListener,
 * which sorts each SDK result code into the matching U8InitListener or U8ExitListener call, so the
 * game never handles raw codes. Game calls such as login, pay and exit pass straight to YFYSDK.
 * init must come first, because it stores the listener that the result handler calls. Login
 * results arrive through onAuthResult, where a flag set by onSwitchAccount(String) decides whether
 * a verified token is a switch or a plain login.
 */
package com.selvabex.sdk.platform;

import android.app.Activity;

import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.UserExtraData;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.Constants;
import com.selvabex.sdk.base.IU8SDKListener;
import com.selvabex.sdk.verify.UToken;

/**
 * The game's entry to the SDK. It hands the game's calls to YFYSDK and turns the SDK's results into
 * calls of the game's U8InitListener and U8ExitListener.
 */
public class YFYPlatform {

    /**
     * Built on the first getInstance, which also registers the SDK listener; every later call
     * returns the same object.
     */
    private static YFYPlatform instance;

    /**
     * Set by init; the handler calls it for every code except exit, so init has to run before any
     * result arrives.
     */
    private U8InitListener initListener;
    private U8ExitListener exitListener;
    /**
     * Set by a switch notice and cleared by the next auth result, so it marks only the one login
     * that follows.
     */
    private boolean switchingAccount = false;
    private String serverId;

    private YFYPlatform() {
        YFYSDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Codes not listed, login codes among them, reach default and are dropped; login
                // results come through onAuthResult instead.
                switch (code) {
                    case Constants.CODE_INIT_SUCCESS:
                    case Constants.CODE_INIT_FAIL:
                        initListener.onInitResult(code, msg);
                        break;
                    case Constants.CODE_PAY_SUCCESS:
                    case Constants.CODE_PAY_FAIL:
                    case Constants.CODE_PAY_CANCEL:
                    case Constants.CODE_PAY_UNKNOWN:
                        initListener.onPayResult(code, msg);
                        break;
                    case Constants.CODE_EXIT_SUCCESS:
                        // The exit listener is optional; if none is set, a finished exit goes
                        // unreported.
                        if (exitListener != null) exitListener.onGameExit();
                        break;
                    case Constants.CODE_ANTI_ADDICTION_RESULT:
                    case Constants.CODE_ANTI_ADDICTION_FAIL:
                        initListener.onQueryAddictionResult(code, msg);
                        break;
                    default:
                        break;
                }
            }

            // Raw login data is ignored; the game hears of a login only after it is verified and
            // onAuthResult fires.
            @Override
            public void onLoginResult(String data) {
            }

            @Override
            public void onSwitchAccount() {
            }

            @Override
            public void onSwitchAccount(String data) {
                // Only marks the next auth result as a switch; the token reaches the game through
                // onAuthResult.
                switchingAccount = true;
            }

            @Override
            public void onLogout() {
                initListener.onLogout();
            }

            /**
             * A verified switch goes to onSwitchAccount, any other verified login to onLoginResult
             * with 4, and a refused one to onLoginResult with 5.
             */
            @Override
            public void onAuthResult(UToken authResult) {
                if (!authResult.isSuc()) {
                    initListener.onLoginResult(Constants.CODE_LOGIN_FAIL, authResult);
                } else if (switchingAccount) {
                    initListener.onSwitchAccount(authResult);
                } else {
                    initListener.onLoginResult(Constants.CODE_LOGIN_SUCCESS, authResult);
                }
                // Reset on every outcome, failure included, so a failed switch cannot turn the
                // next plain login into a switch.
                switchingAccount = false;
            }
        });
    }

    public static YFYPlatform getInstance() {
        if (instance == null) {
            instance = new YFYPlatform();
        }
        return instance;
    }

    public void init(Activity activity, String gameCode, String clientSecret, String appKey, U8InitListener listener) {
        // Stored before the SDK starts, so an init result that comes back quickly already has a
        // receiver.
        initListener = listener;
        YFYSDK.getInstance().init(activity, gameCode);
    }

    public void setExitLisener(U8ExitListener listener) {
        exitListener = listener;
    }

    public void login(Activity activity) {
        YFYSDK.getInstance().login();
    }

    public void switchLogin(Activity activity) {
        YFYSDK.getInstance().switchLogin();
    }

    public void logout() {
        YFYSDK.getInstance().logout();
    }

    public void exit() {
        YFYSDK.getInstance().exit();
    }

    public void queryAddiction() {
        YFYSDK.getInstance().queryAddiction();
    }

    /**
     * The role's server is kept for getServerId.
     */
    public void submitExtraData(UserExtraData data) {
        serverId = data.getServerID();
        YFYSDK.getInstance().submitExtraData(data);
    }

    public void pay(Activity activity, PayParams params) {
        YFYSDK.getInstance().pay(params);
    }

    /**
     * The server of the last role data, null before any.
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * Reads the channel id and the YFY_CHANNEL_VERSION param fresh on each call and returns them
     * in a new ChannelInfo.
     */
    public ChannelInfo getChannel() {
        return new ChannelInfo(YFYSDK.getInstance().getChannelId(),
                YFYSDK.getInstance().getSDKParams().getString("YFY_CHANNEL_VERSION"));
    }

    /**
     * The channel's id and version from the SDK params.
     */
    public static class ChannelInfo {

        private final int id;
        private final String version;

        ChannelInfo(int id, String version) {
            this.id = id;
            this.version = version;
        }

        public int getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }
    }
}
