/*
 * Gives every app test the same setup: the local server starts before each test, and after it the
 * singletons of the listed SDK classes are nulled and the activity's static flags reset.
 * Reflection helpers read and write private or static fields by name. launch() builds a resumed
 * STActivity and settles the host. unity(), last() and logs() turn what was sent to Unity and what
 * was logged into strings and JSON for the asserts.
 */
package com.fenmelio.stlibrary;

import com.selvabex.sdk.JiuYouSdk;
import com.selvabex.sdk.YFYSDK;
import com.selvabex.sdk.base.PluginFactory;
import com.selvabex.sdk.impl.SimpleDefaultPay;
import com.selvabex.sdk.platform.YFYPlatform;
import com.selvabex.sdk.plugin.U8Pay;
import com.selvabex.sdk.plugin.YFYPluginManager;
import com.selvabex.sdk.plugin.analytics.StntsAnalyticsSdk;
import com.selvabex.sdk.plugin.analytics.StntsLogPluginSDK;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginFloatController;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginFloatManager;
import com.selvabex.sdk.plugin.customerservice.floatview.YFYPluginWebViewStatusManager;
import com.selvabex.sdk.plugin.customerservice.utils.YFYPluginSharePreferenceManager;
import com.selvabex.sdk.track.ReYunSDK;
import com.squareup.picasso.Picasso;
import com.stnts.analytics.android.sdk.StntsDataAPI;
import com.stnts.analytics.android.sdk.util.MSharedPreferenceHelper;
import com.stnts.xq.log.android.StntsLog;
import com.utils.android.library.manager.SharePreferenceManager;
import com.utils.android.library.utils.UUIDUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * STActivity launched as the app joins it, with the server stand-in running. Each test begins as a
 * new process of the app would: the SDK's singletons and static flags are cleared after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        UnityHost.startServer();
    }

    @After
    public void newProcess() throws Exception {
        UnityHost.settle();
        // Only static fields whose type is exactly the declaring class are nulled, which is the
        // usual singleton holder. Statics of any other type keep their values unless they are
        // reset by name below.
        for (Class<?> type : new Class<?>[]{YFYSDK.class, YFYPlatform.class, PluginFactory.class, U8Pay.class,
                YFYPluginManager.class, StntsAnalyticsSdk.class, ReYunSDK.class, UUIDUtil.class, JiuYouSdk.class,
                StntsDataAPI.class, StntsLog.class, YFYPluginFloatController.class, YFYPluginFloatManager.class,
                YFYPluginWebViewStatusManager.class, YFYPluginSharePreferenceManager.class,
                SharePreferenceManager.class, MSharedPreferenceHelper.class, Picasso.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    set(type, field.getName(), null);
                }
            }
        }
        set(StntsLogPluginSDK.class, "instance", new StntsLogPluginSDK());
        set(STActivity.class, "isSdkInited", false);
        set(STActivity.class, "isCalledLogin", false);
        // Besides the nulled singletons, the two STActivity flags go back to false and
        // StntsLogPluginSDK gets a fresh instance rather than null. setPaid(false) makes the
        // default pay answer unpaid again, as PayTest expects of a fresh start.
        SimpleDefaultPay.setPaid(false);
    }

    /**
     * The field of the object, or the static field when the target is a class.
     */
    static Field field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the named class itself, not its superclasses. For an
        // object the runtime class is used, so a field declared on a parent class is not found.
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void set(Object target, String name, Object value) throws Exception {
        // For a static field, Field.set ignores the target argument, so passing the Class works.
        // For an instance field the given object is written.
        field(target, name).set(target, value);
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    static STActivity launch() throws Exception {
        // setup() drives create, start and resume and makes the window visible before the host is
        // settled, so every test starts from a resumed activity.
        STActivity activity = Robolectric.buildActivity(STActivity.class).setup().get();
        UnityHost.settle();
        return activity;
    }

    /**
     * The messages sent to Unity's method, in order.
     */
    static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        for (String sent : UnityHost.unity()) {
            // A sent line has the form AndroidCallObj.Method(payload). 16 is the 15 characters of
            // "AndroidCallObj." plus the "(", so for OnPaySdkResult the payload starts at index
            // 30. The last character, the closing bracket, is cut.
            if (sent.startsWith("AndroidCallObj." + method + "(")) {
                messages.add(sent.substring(method.length() + 16, sent.length() - 1));
            }
        }
        return messages;
    }

    static JSONObject last(String method) throws Exception {
        // Parses the newest message. If none was sent, get(-1) throws IndexOutOfBoundsException.
        List<String> messages = unity(method);
        return new JSONObject(messages.get(messages.size() - 1));
    }

    /**
     * The messages logged under the tag.
     */
    static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        // ShadowLog holds every item logged under the tag since the test began, oldest first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
