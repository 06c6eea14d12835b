package br.com.velrerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.callbacks.UserSelectionListener;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.tasks.LoginTask;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;
import io.paperdb.Paper;
import stubs.server.Server;

/**
 * Base of the app's tests: one stand-in server for the run, on a free port that the app's
 * base-URL setting points at before any app class reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One server for every test in the JVM, because the static block below runs once per class
     * load.
     */
    protected static Server server;

    static {
        // Port 0 lets the system pick a free port. Class init runs before any test, so the
        // properties are set before the app reads them.
        startServer(0);
    }

    protected static void startServer(int port) {
        try {
            // The path is resolved against the working directory of the test run.
            server = Server.start(port, Paths.get("stubs/server/data.json"));
        } catch (Exception e) {
            // Failing class init stops every test at once, instead of letting each one fail
            // against a dead server.
            throw new IllegalStateException(e);
        }
        System.setProperty("velrerix.base.url", server.getBaseUrl());
        // Unlike the base URL, this one is given a trailing slash.
        System.setProperty("velrerix.soundcloud.url", server.getBaseUrl() + "/");
    }

    /**
     * Runs the main looper until the condition holds (network replies and background work arrive
     * on it), failing after ten seconds.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 10_000 ms from the first call. The condition is checked before the deadline, so a
        // condition met on the last pass still succeeds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first lets queued replies run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            // The pause gives background threads time to post their results to the looper.
            Thread.sleep(20);
        }
    }

    /** A tap, then the main looper runs: ButterKnife's click debouncing re-enables taps from it. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays a view out 480 px wide and this high, as on a phone. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** A list (a RecyclerView, or the one a PowerfulRecyclerView holds) laid out this high. */
    public static RecyclerView list(View view, int height) {
        // Any other view type throws ClassCastException.
        RecyclerView list = view instanceof PowerfulRecyclerView ? ((PowerfulRecyclerView) view).getRecyclerView() : (RecyclerView) view;
        layout(list, height);
        return list;
    }

    public static String text(View view, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a button of the latest alert dialog. */
    public static void press(int button) {
        // Fails if no alert dialog has been shown yet.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    /** The first fragment of this type the screen holds. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match in fragment-manager order, or null when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * Signs a person of the stand-in server's data in through the app's own login task, which
     * stores the person and the key as a login from the login screen does.
     */
    protected static void signIn(String email, String password) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        new LoginTask(new UserSelectionListener() {
            @Override
            public void onItemSelected(int code, String message) {
                // Any error the task reports fails the test with the server's message.
                throw new AssertionError(message);
            }

            @Override
            public void onPersonSelected(BasicUserPerson user, String key) {
            }

            @Override
            public void onDismiss() {
                // Dismissal marks the end. If it never comes, waitUntil fails after ten seconds.
                done.set(true);
            }
        }, email, password).execute();
        waitUntil(done::get);
    }

    /**
     * ButterKnife's bound clicks are let through again, as the end of the last tap would do: a
     * test's new looper drops that pending turn, and the next tap would be lost.
     */
    @Before
    public void enableBoundClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so there is no target object.
        enabled.setBoolean(null, true);
    }

    /**
     * The application registers its handlers on the default bus and Paper keeps its books for the
     * process: both start afresh for the next test's application.
     */
    @After
    public void resetProcessState() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance cleared, the next getDefault builds a fresh bus with no
        // handlers from the previous application.
        bus.set(null, null);
        restart();
    }

    /** As after a restart: Paper reads its books from storage again. */
    protected static void restart() throws Exception {
        Field books = Paper.class.getDeclaredField("mBookMap");
        books.setAccessible(true);
        ((Map<?, ?>) books.get(null)).clear();
    }
}
