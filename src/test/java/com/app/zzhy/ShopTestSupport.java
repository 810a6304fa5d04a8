/*
 * Base for Robolectric tests that talk to a ShopServer. @Before resets static state an earlier
 * test may have changed, and @After drains the app's work, then removes the test's windows before
 * stopping the server. waitUntil and advance step the paused main looper in small increments.
 * Between steps they wait for ThreadUtil's executor pools to go idle, so results posted by worker
 * threads are handled in a fixed order. The remaining helpers tap, launch screens, log in, catch
 * started intents and read visible text.
 */
package com.app.zzhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.zzhy.fragment.LoginFm;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import shop.stub.ShopServer;

/** Base of the app's tests: a fresh stub shop server per test, and ways to wait for the app's threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestSupport {

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start();
        // ButterKnife's click debounce is a static flag set back by a posted task that an earlier test may have dropped
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // a new process starts logged out
        LoginFm.loginDone = false;
        LoginFm.isLogin = false;
    }

    @After
    public void stopServer() {
        // the app's worker threads finish and post their results within this test, not into the next
        waitUntil(() -> true);
        server.stop();
        // the test's windows go with it: a late layout of one (an image arriving) would otherwise run
        // while the next test's application is not yet there
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Copied into a list because removeView changes the collection being walked.
        for (View root : new ArrayList<View>(windows.getWindowViews())) {
            windows.removeView(root, true);
        }
    }

    /** Whether the app's worker pools (ThreadUtil) have no task queued or running. */
    private static boolean workersIdle() {
        // These names must match ThreadUtil's static fields; a field that is still null counts as
        // idle.
        for (String pool : new String[] {"ioExecutor", "longTaskExecutor"}) {
            ThreadPoolExecutor executor = ReflectionHelpers.getStaticField(ThreadUtil.class, pool);
            // A task still waiting in the queue counts as work just as a running one does.
            if (executor != null && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Waits until the condition holds (10 s at most) while the app runs as on a phone, its clock
     * going on 20 ms at a time (see advance).
     */
    protected static void waitUntil(Callable<Boolean> condition) {
        // A wall-clock deadline, separate from the looper's clock that advance moves.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // advance(0) runs everything already due before the condition is read.
                advance(0);
                // The condition is only tested while the workers are idle, so it never sees a
                // half-finished background result.
                if (workersIdle() && condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Each round moves app time on by 20 ms and sleeps 5 ms of real time so worker
                // threads can make progress.
                advance(20);
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app's clock run on for the given time, one main-looper task at a time (a posted
     * result, a layout pass, a timer), each only once the app's worker threads are done: the main
     * thread so never lays out a list while a worker is still changing it.
     */
    protected static void advance(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // target is in the looper's uptime clock, not wall time.
        long target = SystemClock.uptimeMillis() + millis;
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Bounded by a 10-second wall deadline; after that the looper runs even while
                // workers are busy.
                while (!workersIdle() && System.currentTimeMillis() < end) {
                    Thread.sleep(2);
                }
                // Runs every task due now, including results the workers have just posted.
                looper.idle();
                long next = looper.getNextScheduledTaskTime().toMillis();
                long now = SystemClock.uptimeMillis();
                // 0 means nothing is scheduled. E.g. with now 100, target 120 and a task at 110,
                // the loop idles 10 ms and runs it. With nothing due before 120, it then idles the
                // last 10 ms and returns.
                if (next == 0 || next > target) {
                    looper.idleFor(Duration.ofMillis(target - now));
                    return;
                }
                // Moves only as far as the next task, so tasks run one at a time with the workers
                // checked before each.
                looper.idleFor(Duration.ofMillis(Math.max(0, next - now)));
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and lets the tap's after-work run (ButterKnife takes one tap per looper turn). */
    protected static void tap(View view) {
        view.performClick();
        // 10 ms lets the click's posted work run, and that looper turn re-enables ButterKnife's
        // debounce for the next tap.
        advance(10);
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so it is kept here for the
                // caller.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // setup takes the activity through create, start, resume and visible, as a system
            // launch would.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in as the app remembers it. */
    protected static void loggedInAs(String userId, String userName) {
        // Only the stored id and name are written; LoginFm's static flags stay as @Before left
        // them.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "user_id", userId);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "user_name", userName);
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
