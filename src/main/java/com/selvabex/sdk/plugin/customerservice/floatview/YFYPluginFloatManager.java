/*
 * Owns the single float ball view on the game's activity. showFloat removes any ball already
 * attached, then builds an ImageView whose icon Picasso loads from the config. It wires a tap to
 * open the config's url through YFYPluginWebViewStatusManager and adds the view to the activity's
 * content, at the start edge and centred vertically. destroyFloat detaches the view and forgets
 * it.
 */
package com.selvabex.sdk.plugin.customerservice.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvabex.sdk.utils.ResourceUtils;
import com.squareup.picasso.Picasso;
import com.utils.android.library.utils.STTools;

/**
 * The float ball on the game's activity: its config's icon, and a tap opens its config's url.
 */
public class YFYPluginFloatManager {

    private static YFYPluginFloatManager instance;

    private ImageView floatView;

    public static YFYPluginFloatManager getInstance() {
        if (instance == null) {
            instance = new YFYPluginFloatManager();
        }
        return instance;
    }

    /**
     * Replaces a ball already shown. The placeholder shows until the icon is loaded.
     */
    public void showFloat(final Activity activity, final YFYPluginFloatConfig config) {
        // Removing first keeps at most one ball on screen, however often this is called.
        destroyFloat();
        floatView = new ImageView(activity);
        floatView.setContentDescription("float ball");
        Picasso.with(activity).load(config.getIcon())
                .placeholder(ResourceUtils.getIdentifier("yfy_float_ball", "drawable", activity))
                .into(floatView);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YFYPluginWebViewStatusManager.getInstance().open(activity, config.getUrl());
            }
        });
        // 48 dp converted to pixels, so the ball has the same physical size at any screen density.
        int size = STTools.dip2px(activity, 48);
        activity.addContentView(floatView, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void destroyFloat() {
        // The parent check lets this run safely before a ball exists, or after it has already been
        // detached.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
