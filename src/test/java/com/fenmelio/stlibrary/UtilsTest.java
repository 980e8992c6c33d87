/*
 * Checks the helper utilities on their own: STTools unit conversions, date formats, storage lookup
 * and code derivation, the persisted UUID, the cached user, LocaleUtils offset and code strings,
 * and TipDialog's text. Tests that change JVM-wide defaults restore them in finally. The only
 * activity used is the one from launch() for the dialog.
 */
package com.fenmelio.stlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.fenmelio.games.tp.hardcore.R;
import com.selvabex.sdk.utils.LocaleUtils;
import com.selvabex.sdk.widget.TipDialog;
import com.utils.android.library.utils.STTools;
import com.utils.android.library.utils.UUIDUtil;
import com.utils.android.library.utils.UserManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class UtilsTest extends AppTest {

    /**
     * The Robolectric application of the current test, so preferences written here start empty in
     * each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "hdpi")
    public void stToolsConvertsFormatsAndCodes() {
        // hdpi means density 1.5. 3 dp is 4.5 px, which must come out as 5, and 3 px is exactly 2
        // dp.
        assertEquals(5, STTools.dip2px(context, 3));
        assertEquals(2, STTools.px2dip(context, 3));
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), STTools.formateData("yyyy"));
        // With a null pattern, the full date and time form is used.
        assertTrue(STTools.formateData(null).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory(), STTools.getSDcard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Any state other than mounted gives null.
        assertNull(STTools.getSDcard());
        // MD5 "stnts" 04847E5F...: 'E' gives length 11, digits "04" begin 4; MD5 "1001" B8C37E33DEFDE51CF9...
        assertEquals("7E33DEFDE51", STTools.getCode1("stnts", "1001"));
        // MD5 "hardcore" FE81A4F2...: 'F' gives 12, digits "81" begin 9; MD5 "shengtian" 5B89E419A23AB93E0DA1D0...
        assertEquals("23AB93E0DA1D", STTools.getCode1("hardcore", "shengtian"));
    }

    @Test
    public void sublenAndSecondDigitRules() {
        // These are fixed input and output pairs. "F" gives 12, as in the getCode1 trace above,
        // and "123" has no hex letter and still gives 7.
        assertEquals(7, STTools.getSublen("12A3"));
        assertEquals(12, STTools.getSublen("F"));
        assertEquals(13, STTools.getSublen("9a"));
        assertEquals(7, STTools.getSublen("123"));
        assertEquals("12", STTools.getSecondDigtal("a12b34"));
        assertEquals("2", STTools.getSecondDigtal("a1b2"));
        // "abc" has no digits and still gives "b", not an empty string.
        assertEquals("b", STTools.getSecondDigtal("abc"));
    }

    @Test
    public void uuidIsMadeOnceAndKept() throws Exception {
        String id = UUIDUtil.getInstance(context).getUUID();
        // The round trip through UUID.fromString holds only if the stored id is already in
        // canonical lowercase hyphenated form.
        assertEquals(UUID.fromString(id).toString(), id);
        set(UUIDUtil.class, "sInstance", null);
        // After the singleton is nulled, a new instance returns the same id, so the id lives in
        // storage and not only in memory.
        assertEquals(id, UUIDUtil.getInstance(context).getUUID());
    }

    @Test
    public void userManageKeepsTheLastUser() {
        assertNull(UserManage.getInstance().getUserInfo(context));
        UserManage.getInstance().cacheUser(context, "{\"name\":\"ann\"}");
        assertEquals("{\"name\":\"ann\"}", UserManage.getInstance().getUserInfo(context));
        // A second cacheUser replaces the first, and a plain non-JSON string is kept as it is.
        UserManage.getInstance().cacheUser(context, "bob");
        assertEquals("bob", UserManage.getInstance().getUserInfo(context));
    }

    @Test
    public void localeOffsetsAndCodes() {
        // -19800000 ms is -5.5 hours, which gives -05:30. With both flags true, the GMT prefix and
        // the colon are written.
        assertEquals("GMT-05:30", LocaleUtils.createGmtOffsetString(true, true, -19800000));
        // 20700000 ms is 5 h 45 min. The extra 59999 ms, just under a minute, is dropped. With
        // both flags false, neither the prefix nor the colon is written.
        assertEquals("+0545", LocaleUtils.createGmtOffsetString(false, false, 20700000 + 59999));
        // 360000000 ms is 100 hours, and the hour is not capped at two digits.
        assertEquals("GMT+100:00", LocaleUtils.createGmtOffsetString(true, true, 360000000));
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try {
            // The defaults are JVM-wide and other tests share them, so they are changed inside try
            // and put back in finally.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("GMT+05:30", LocaleUtils.getInstance().GmtOffset());
            Locale.setDefault(Locale.CHINA);
            assertEquals("CN", LocaleUtils.getInstance().getCountryCode());
            assertEquals("zh-CN", LocaleUtils.getInstance().getLanguageCode());
            Locale.setDefault(new Locale("en"));
            // A locale with no country gives the language, a dash and an empty country part.
            assertEquals("en-", LocaleUtils.getInstance().getLanguageCode());
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tipDialogShowsMessageAndExitButton() throws Exception {
        STActivity activity = launch();
        AlertDialog dialog = new TipDialog(activity).showDialog("网络错误");
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or a tap outside cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("网络错误", text(dialog, R.id.tip_content));
        assertEquals("退出游戏", text(dialog, R.id.tip_button));
        // An empty message is replaced by the default network text.
        assertEquals("初始化失败，请检查网络后重试", text(new TipDialog(activity).showDialog(""), R.id.tip_content));
    }
}
