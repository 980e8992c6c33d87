/*
 * Blocking HTTP client for the YFY server. Each public call posts name and value pairs through
 * post, to YFY_SERVER_URL plus a path, and turns the answer's data object into an InitInfo, UToken
 * or UOrder. Each call catches its own failures and returns a failed result. queryAddiction is the
 * exception: it lets the error reach its caller.
 */
package com.selvabex.sdk.verify;

import com.selvabex.sdk.PayParams;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.log.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The SDK's calls to the YFY server at the SDK param YFY_SERVER_URL. They block, so they run on a
 * background thread. The server answers {"state": 1, "data": {...}}, or another state with "msg".
 */
public class U8Proxy {

    private static final String TAG = "YFYSDK";

    public static InitInfo getInitInfo() {
        try {
            // Any failure, a state other than 1 included, becomes an InitInfo with null data and
            // the exception's message.
            return new InitInfo(post("/init", "gameCode", YFYSDK.getInstance().getGameCode()), null);
        } catch (Exception e) {
            Log.e(TAG, "init info failed: " + e);
            return new InitInfo(null, e.getMessage());
        }
    }

    /**
     * Verifies the sign-in SDK's login data. A refused or failed login gives a token whose
     * extension is the reason.
     */
    public static UToken auth(String loginData) {
        try {
            JSONObject data = post("/user/auth", "data", loginData);
            // getString throws when a required field is absent, which lands in the catch and gives
            // a failed token; extension may be missing.
            return new UToken(data.getString("userID"), data.getString("sdkUserID"),
                    data.getString("username"), data.getString("token"), data.optString("extension"));
        } catch (Exception e) {
            Log.e(TAG, "auth failed: " + e);
            // The one-argument constructor leaves suc false, so YFYPlatform reports this as a
            // login failure.
            return new UToken(e.getMessage());
        }
    }

    /**
     * Null when no order could be had.
     */
    public static UOrder getOrder(PayParams params) {
        try {
            // Arguments alternate name and value; the price is sent as its decimal text.
            JSONObject data = post("/pay/order", "cpOrderID", params.getOrderID(), "productID", params.getProductId(),
                    "productName", params.getProductName(), "price", String.valueOf(params.getPrice()),
                    "roleID", params.getRoleId(), "serverID", params.getServerId(),
                    "extension", params.getExtension(), "notifyUrl", params.getPayNotifyUrl(),
                    "sign", params.getSign());
            return new UOrder(data.getString("orderID"), data.optString("extension"),
                    data.optString("payType"), data.optString("url"), data.toString());
        } catch (Exception e) {
            Log.e(TAG, "order failed: " + e);
            return null;
        }
    }

    /**
     * The server's answer for the signed-in player; it throws with the reason why there is none.
     */
    public static String queryAddiction() throws Exception {
        return post("/user/addiction", "token", token()).toString();
    }

    private static String token() {
        UToken token = YFYSDK.getInstance().getUToken();
        // With no signed-in player, an empty token is sent.
        return token == null ? "" : token.getToken();
    }

    /**
     * Posts the name and value pairs as a form and gives the answer's data, or throws with the
     * server's message.
     */
    private static JSONObject post(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Steps by two: params[i] is a name and params[i+1] its value, and only values are
        // URL-encoded. For example, ("a","x y","b","1") gives a=x+y&b=1.
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        URL url = new URL(YFYSDK.getInstance().getSDKParams().getString("YFY_SERVER_URL") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // setDoOutput makes the request a POST that carries the form body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole body as one token.
        JSONObject answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // optInt gives 0 when state is absent, so an answer without a state also fails.
        if (answer.optInt("state") != 1) {
            throw new IOException(answer.optString("msg"));
        }
        return answer.getJSONObject("data");
    }
}
