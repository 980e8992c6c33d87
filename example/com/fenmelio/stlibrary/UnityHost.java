/*
 * Drives STActivity from a text script under Robolectric. main starts a JUnit run of run, which
 * launches the activity and turns each standard-input line into a reflective call on it. After
 * every call, settle drains the main looper until it stays quiet. show then prints only what
 * appeared since the previous show, using the counters and the last view string as its memory
 * between calls. The YFYServer sits in a static field, so startServer reuses one server for the
 * whole process.
 */
package com.fenmelio.stlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.sdk.YFYSDK;
import com.selvabex.server.YFYServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does Unity's part for STActivity: launches it under Robolectric with the server stand-in
 * running (not with -Dserver=off), then reads lines "method [argument]" from standard input and
 * calls that public STActivity method. After each, it lets the app's work settle and prints what
 * the game and the player would see: each UnitySendMessage, toast, dialog, started activity (which
 * it launches, as Android would) and the views added on STActivity. The log goes to standard error.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /**
     * Null until startServer and again after stopServer; static so one server lasts the whole
     * process.
     */
    private static YFYServer server;

    /**
     * Activities launched from intents that were started during the run, kept so show can report
     * when each one finishes.
     */
    private final List<Activity> pages = new ArrayList<>();
    /**
     * How many unity() entries, shown toasts and shown dialogs have already been printed; show
     * prints from these indexes on and advances them.
     */
    private int messages = 0;
    private int toasts = 0;
    private int dialogs = 0;
    /**
     * Last printed list of STActivity's content views; starting at "[]" means an empty content is
     * not printed at launch.
     */
    private String views = "[]";

    public static void main(String[] args) {
        // Set before JUnitCore runs the class so the Robolectric runner already sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(UnityHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 1 when the run failed, for example because a called method threw, else 0;
        // the traces went to standard error above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Android log output goes to standard error, leaving standard output for the script's
        // transcript.
        ShadowLog.stream = System.err;
        // Any value of the server property other than "off", or none at all, starts the server.
        if (!"off".equals(System.getProperty("server"))) {
            startServer();
        }
        // setup takes the activity through its start-up lifecycle before any script line is read.
        STActivity activity = Robolectric.buildActivity(STActivity.class).setup().get();
        settle();
        show(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        long last = System.nanoTime();
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // the app's clock follows the real one, as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - last));
            last = System.nanoTime();
            // Splits at the first space only: "pay a b" calls pay("a b"), and a lone word calls
            // the no-argument method.
            String[] call = line.trim().split(" ", 2);
            System.out.println("> " + line.trim());
            try {
                // getMethod finds public methods only, inherited ones too; a known name with the
                // wrong number of arguments, such as "login x" for a no-argument login, is
                // reported like an unknown one.
                Method method = call.length == 1 ? STActivity.class.getMethod(call[0])
                        : STActivity.class.getMethod(call[0], String.class);
                // An exception thrown inside the method is not caught here, so it ends the loop
                // and fails the test.
                Object value = call.length == 1 ? method.invoke(activity) : method.invoke(activity, call[1]);
                // Void methods print nothing; a null return prints "returned null".
                if (method.getReturnType() != void.class) {
                    System.out.println("returned " + value);
                }
            } catch (NoSuchMethodException e) {
                System.out.println("no public STActivity method " + line.trim());
            }
            // Settling before show lets the call's background work and posted callbacks finish
            // first, so their effects are printed with this line.
            settle();
            show(activity);
        }
    }

    /**
     * Prints what came since the last call.
     */
    private void show(STActivity activity) {
        // unity returns the whole history, so messages skips what was already printed.
        List<String> sent = unity();
        for (; messages < sent.size(); messages++) {
            System.out.println("UnitySendMessage " + sent.get(messages));
        }
        int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        // Several new toasts since the last show print only the latest text: after toasts "a" then
        // "b", only "toast: b" appears.
        if (shown > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = shown;
        }
        for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        // Each started intent is taken off the queue once, printed and launched with that same
        // intent.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + intent.getComponent().getClassName() + " " + intent.getExtras());
            try {
                pages.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
            } catch (ClassNotFoundException e) {
                // A started class that isn't on the class path ends the run.
                throw new IllegalStateException(e);
            }
        }
        // Iterates a copy because finished pages are removed inside the loop.
        for (Activity page : new ArrayList<>(pages)) {
            if (page.isFinishing()) {
                System.out.println("activity finished: " + page.getClass().getName());
                pages.remove(page);
            }
        }
        // Only the content's direct children are listed, and the list is printed only when it
        // changed.
        String now = views(activity.findViewById(android.R.id.content));
        if (!now.equals(views)) {
            System.out.println("views on STActivity: " + now);
            views = now;
        }
    }

    /**
     * Gathers every TextView's text under view, depth first, each quoted with a trailing space;
     * empty texts and other leaves add nothing, so a title 'Pay' and a button 'OK' give "'Pay'
     * 'OK' ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "'" + text + "' ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Each direct child becomes its simple class name plus its quoted content description if it
     * has one, e.g. "[FrameLayout, ImageView 'close']".
     */
    private static String views(ViewGroup content) {
        List<String> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            views.add(view.getClass().getSimpleName() + (view.getContentDescription() == null ? "" : " '" + view.getContentDescription() + "'"));
        }
        return views.toString();
    }

    /**
     * Starts the server stand-in on the port of the app's server URL, once per process.
     */
    public static YFYServer startServer() throws Exception {
        if (server == null) {
            server = new YFYServer(new URL(YFYSDK.getInstance().getSDKParams().getString("YFY_SERVER_URL")).getPort());
        }
        return server;
    }

    public static void stopServer() {
        server.stop();
        // Cleared so a later startServer makes a new server.
        server = null;
    }

    /**
     * Runs the main looper until no work has come to it for half a second, so that the background
     * work started before has ended.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // quiet counts consecutive 25 ms checks with nothing to run and is reset whenever the
        // looper had work; 20 of them make the half second, so work posted from other threads
        // during a sleep restarts the wait.
        for (int quiet = 0; quiet < 20; quiet++) {
            if (!looper.isIdle()) {
                looper.idle();
                quiet = 0;
            }
            Thread.sleep(25);
        }
    }

    /**
     * Every message sent to Unity so far, as "gameObject.method(message)".
     */
    public static List<String> unity() {
        List<String> sent = new ArrayList<>();
        // Collects the log entries tagged "Unity"; show prints each of these as one
        // UnitySendMessage.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }
}
