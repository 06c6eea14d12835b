package br.com.velrerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.LoginActivity;
import br.com.velrerix.activities.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, and a runner of it: from the splash against the stand-in server it prints what a
 * person sees, the screen reached and its texts; with -Demail=... -Dpassword=... it logs in through
 * the login screen and prints the home it reaches, drawer included.
 */
public class StartAppTest extends AppTest {

    /** The screen the splash leads to after its two seconds. */
    public static Activity startFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the clock on by two seconds fires the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Fails if the splash started nothing.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Builds and shows the activity an Intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            // Needs an explicit component. An implicit Intent has none and fails here.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen a screen starts, once the replies it waits for have come. */
    public static Intent next(Activity screen) throws Exception {
        // peek leaves the Intent in place, so the get below returns the same one.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts shown (labels, buttons, hints of empty fields), laid out on a phone-sized window. */
    public static List<String> visibleTexts(View root) {
        // 1600 px high; views laid out below that are still collected, as long as they are
        // visible.
        layout(root, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text comes first. A hint is used only for an empty EditText and is bracketed to tell
            // it apart from typed text.
            String text = tv.getText().length() > 0 ? tv.getText().toString()
                    : view instanceof EditText && tv.getHint() != null ? "[" + tv.getHint() + "]" : "";
            if (!text.trim().isEmpty()) {
                texts.add(text.trim());
            }
        }
        // The loop condition also stops non-group views from being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // a pager shows only its current page
            if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                collect(child, texts);
            }
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", visibleTexts(screen.findViewById(android.R.id.content))));
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            // false opens the drawer without animation, so its contents are in place at once.
            drawer.openDrawer(GravityCompat.START, false);
            System.out.println("   drawer: " + String.join(" | ", visibleTexts(screen.findViewById(R.id.nav_view))));
        }
        // The latest toast of the run is not reset, so it may come from an earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void start() throws Exception {
        Activity login = startFromSplash();
        assertEquals(LoginActivity.class, login.getClass());
        print(login);

        // Runs only when -Demail is given. The password defaults to empty.
        if (System.getProperty("email") != null) {
            type(login, R.id.login_edt_email, System.getProperty("email"));
            type(login, R.id.login_edt_password, System.getProperty("password", ""));
            click(login.findViewById(R.id.login_btn_do_login));
            // A toast without a next screen means the login failed, and the login screen itself is
            // printed.
            waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            Activity screen = next != null ? open(next) : login;
            RecyclerView news = screen.findViewById(R.id.home_main_rcv_news);
            // Waits for the first news item only when the screen has that list.
            waitUntil(() -> news == null || news.getAdapter().getItemCount() > 0);
            print(screen);
        }
    }
}
