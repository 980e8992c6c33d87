/*
 * Immutable view of the float ball JSON, read once in the constructor; each getter returns the
 * stored field as it is.
 */
package com.selvabex.sdk.plugin.customerservice.floatview;

import org.json.JSONObject;

/**
 * The float ball's config: the page it opens and its icons. A missing field is empty.
 */
public class YFYPluginFloatConfig {

    private final String url;
    private final String icon;
    private final String left_icon;
    private final String right_icon;

    /**
     * Needs a non-null ball; optString yields an empty string for any key that is absent, so a
     * partial config still builds.
     */
    public YFYPluginFloatConfig(JSONObject ball) {
        url = ball.optString("url");
        icon = ball.optString("icon");
        left_icon = ball.optString("left_icon");
        right_icon = ball.optString("right_icon");
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getLeft_icon() {
        return left_icon;
    }

    public String getRight_icon() {
        return right_icon;
    }
}
