/*
 * Holds user ids and login tokens in memory for the server's life. The first account to auth gets
 * user id 100001, the next 100002, and a repeat login keeps its id but gets a new token. Tokens
 * never expire, order numbers count up from 1, and the ball field is read at each /init. An
 * unknown path answers 404 with no body, and a data field that is not JSON answers 400.
 */
package com.selvabex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the YFY game server, which can't be had here, served over HTTP on 127.0.0.1 in the
 * process that starts it: the init info with the float ball's config, login auth, orders and the
 * anti-addiction answer. System properties give its choices: "yfy.server.payType" is the pay type
 * of new orders (default "1"; "2" is paid on a web page), "yfy.server.minors" the accounts,
 * comma-separated, that belong to minors.
 */
public class YFYServer {

    private final HttpServer server;
    private final String base;
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private int orders = 0;

    /**
     * The float ball's config in the init info.
     */
    public JSONObject ball;

    public YFYServer(int port) throws IOException, JSONException {
        base = "http://127.0.0.1:" + port;
        ball = new JSONObject().put("url", base + "/service").put("icon", base + "/ball/icon.png")
                .put("left_icon", base + "/ball/left.png").put("right_icon", base + "/ball/right.png");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new byte[0];
                int status = 404;
                try {
                    JSONObject answer = answer(exchange.getRequestURI().getPath(), form(exchange));
                    if (answer != null) {
                        body = answer.toString().getBytes("UTF-8");
                        status = 200;
                    }
                } catch (JSONException e) {
                    status = 400;
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/init":
                return ok(new JSONObject().put("ball", ball));
            case "/user/auth": {
                String account = new JSONObject(form.get("data")).optString("account");
                if (account.isEmpty()) {
                    return refused("登录验证失败：账号为空");
                }
                if (!userIds.containsKey(account)) {
                    userIds.put(account, String.valueOf(100001 + userIds.size()));
                }
                String token = UUID.randomUUID().toString();
                accounts.put(token, account);
                return ok(new JSONObject().put("userID", userIds.get(account)).put("sdkUserID", account)
                        .put("username", account).put("token", token));
            }
            case "/pay/order": {
                String orderID = "YFY" + (++orders) + "-" + form.get("productID");
                String payType = System.getProperty("yfy.server.payType", "1");
                JSONObject order = new JSONObject().put("orderID", orderID).put("payType", payType)
                        .put("price", form.get("price"));
                if ("2".equals(payType)) {
                    order.put("url", base + "/pay/web?orderID=" + orderID);
                }
                return ok(order);
            }
            case "/user/addiction": {
                String account = accounts.get(form.get("token"));
                if (account == null) {
                    return refused("未登录");
                }
                boolean minor = Arrays.asList(System.getProperty("yfy.server.minors", "").split(",")).contains(account);
                return ok(new JSONObject().put("userID", userIds.get(account)).put("adult", !minor));
            }
            default:
                return null;
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("state", 1).put("data", data);
    }

    private static JSONObject refused(String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", msg);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
