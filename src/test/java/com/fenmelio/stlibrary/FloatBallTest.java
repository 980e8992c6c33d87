/*
 * Checks the floating ball. After login it appears as the first child of the activity's content
 * view, a tap opens the web page from the server's ball config, and logout removes the ball and
 * finishes that page. With no icon in the config, no ball is shown.
 */
package com.fenmelio.stlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvabex.server.YFYServer;
import com.stnts.haizhua.jswebbridge.library.activity.YFYSdkWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FloatBallTest extends AppTest {

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void loginShowsBallTapOpensPageLogoutRemovesBoth() throws Exception {
        STActivity activity = launch();
        activity.sdkLogin();
        UnityHost.settle();
        // The ball is taken as the first child of the content view, so nothing else may be added
        // there before it.
        ImageView ball = (ImageView) content(activity).getChildAt(0);
        assertEquals("float ball", ball.getContentDescription());
        assertNotNull(ball.getDrawable());
        ball.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // startServer() is called again only to reach the running server's ball config. Its url is
        // what the click must pass on.
        assertEquals(UnityHost.startServer().ball.getString("url"), started.getStringExtra("url"));
        assertEquals(YFYSdkWebActivity.class.getName(), started.getComponent().getClassName());
        // The page is built so that the logout below can be seen to finish it.
        Activity page = Robolectric.buildActivity(YFYSdkWebActivity.class, started).setup().get();
        activity.sdkLogout();
        UnityHost.settle();
        assertEquals(0, content(activity).getChildCount());
        assertTrue(page.isFinishing());
    }

    @Test
    public void ballConfigWithoutIconShowsNoBall() throws Exception {
        YFYServer server = UnityHost.startServer();
        // The icon is put back in finally, so the shared config is restored even if an assert
        // fails.
        Object icon = server.ball.remove("icon");
        try {
            STActivity activity = launch();
            activity.sdkLogin();
            UnityHost.settle();
            // Login still reaches Unity exactly once; only the ball is skipped.
            assertEquals(1, unity("SdkLoginCallBack").size());
            assertEquals(0, content(activity).getChildCount());
        } finally {
            server.ball.put("icon", icon);
        }
    }
}
