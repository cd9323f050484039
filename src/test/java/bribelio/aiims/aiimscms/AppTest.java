/*
 * Base class for the Robolectric tests. Before every test it starts a new CollegeServices, which
 * parses its data afresh and points the JVM's HTTP proxy at itself, and after the test it stops
 * it, so changes to the data or the server stay within one test. Its static helpers walk the view
 * tree to find text views, click or fill them by text or id, read the CandidateCred preferences,
 * and fetch the intent an activity started; assertOpens joins clicking and fetching into one
 * check.
 */
package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.CollegeServices;

/** Runs each test under Robolectric with the college's web services stand-in started for it alone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Kept in a field so a test can edit services.data or stop the server early, as SignInTest
     * does.
     */
    CollegeServices services;

    @Before
    public void startServices() throws Exception {
        services = CollegeServices.start();
    }

    @After
    public void stopServices() {
        services.stop();
    }

    static SharedPreferences credentials() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
    }

    /** What signing in as the first student of the stand-in's data saves. */
    static void signIn() {
        // commit writes before it returns, so a screen set up next already reads these values.
        credentials().edit().putString("CandidateID", "101").putString("UniqueRollNo", "CMS25001")
                .putString("Password", "asha@2025").putString("CandidateName", "Asha Verma").commit();
    }

    /**
     * Collects depth first in child order, so the list follows the layout's order; buttons are
     * included because they are TextViews.
     */
    static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView textView : textViews(view)) {
            texts.add(textView.getText().toString());
        }
        return texts;
    }

    /** Clicks the view that shows this text, as a person would, which runs the handler its layout binds. */
    static void click(Activity activity, String text) {
        // Only the first view in tree order whose text matches exactly is clicked.
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        fail("nothing shows " + text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The screen's height less this many dp, as the screens size their views to it. */
    static int heightLess(Activity activity, int dp) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Example: a screen 1920 pixels high at density 2.0, less 55 dp, gives 1920 - 110 = 1810;
        // the cast drops any fraction.
        return (int) (size.y - activity.getResources().getDisplayMetrics().density * dp);
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the following one, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Activity from, String button, Class<? extends Activity> screen) {
        click(from, button);
        assertEquals(button, screen.getName(), next(from).getComponent().getClassName());
    }
}
