/*
 * Base class for the app's Robolectric tests. Its runner loads org.apache.http from the real jar
 * instead of instrumenting it, and a class-level hook starts BackendServer before any test in a
 * subclass runs. Static helpers sign a user in through SessionManager, poll the main looper until
 * a condition holds, and send a simulated tap to a RecyclerView row. Both waitFor and tapItem
 * drain the main looper so that queued UI work runs before the next assertion.
 */
package com.s2s.viralshots;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/** Starts the server replacement once and lets the app's real background work finish. */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

    /** Robolectric, with org.apache.http loaded whole from httpclient's jar, so that its HTTPS calls work. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from the default configuration, then keeps every package under
            // org.apache.http. out of Robolectric's instrumenting class loader.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http.").build();
        }
    }

    @BeforeClass
    public static void startServer() {
        // The port comes from the server.port system property and is 80 when that property is
        // unset.
        BackendServer.start(Integer.getInteger("server.port", 80));
    }

    /** Runs the main looper until the condition holds (network replies arrive on real threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is twenty seconds. Each pass drains the looper, checks the condition, then
        // sleeps 50 ms, so roughly 400 checks fit before the test fails. Any exception thrown by
        // the condition is rethrown as an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void signIn(String email, String refcode) {
        new SessionManager(context()).createLoginSession(email, refcode);
    }

    /** Taps a row the way a finger does: the hosts read taps through an OnItemTouchListener. */
    public static void tapItem(RecyclerView recyclerView, int position) {
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // The tap lands at the row's centre: a row with left 0 and width 300 gets x = 150. Down
        // and up share that point and are 10 ms apart. The looper is drained afterwards so the
        // listener's follow-up work runs.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
