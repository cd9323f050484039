package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class WelcomeTest extends AppTest {
    @Test
    public void opensSizedToTheScreenAndContinuesToSignInOrHome() {
        Welcomescr welcome = Robolectric.setupActivity(Welcomescr.class);
        // The image's height must be the screen height less 55 dp.
        assertEquals(heightLess(welcome, 55), ((ImageView) welcome.findViewById(R.id.ImgviewHome)).getLayoutParams().height);
        assertOpens(welcome, "Continue", UserLogin.class);
        // Continue also finishes the welcome screen.
        assertTrue(welcome.isFinishing());
        click(welcome, "Website");
        assertEquals("http://institute.example/Home.html", next(welcome).getDataString());

        signIn();
        // Once signed in, Continue skips sign-in and opens Home.
        assertOpens(Robolectric.setupActivity(Welcomescr.class), "Continue", Home.class);
    }

    @Test
    public void newerVersionAsksToUpdateAndYesOpensTheStore() {
        Welcomescr welcome = Robolectric.setupActivity(Welcomescr.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New update found.\nDo you want to update?", shadowOf(dialog).getMessage().toString());
        // Yes is the negative button of this dialog, and pressing it opens the store page.
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs what the click posted before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=bribelio.aiims.aiimscms", next(welcome).getDataString());
    }

    @Test
    public void noUpdateDialogWhenTheServiceVersionIsNotNewer() {
        services.data.getElementsByTagName("Version").item(0).setTextContent("1.14");
        Robolectric.setupActivity(Welcomescr.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newCircularPostsANotificationThatOpensCirculars() {
        signIn();
        Welcomescr welcome = Robolectric.setupActivity(Welcomescr.class);
        // The new-circular notification is posted with id 1.
        Notification notification = shadowOf(welcome.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("New Circular Uploaded", shadowOf(notification).getContentText());
        // Its content intent opens the circulars screen.
        assertEquals(Circular.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "fr")
    public void newCircularIsNotifiedOnADeviceInFrench() {
        signIn();
        Robolectric.setupActivity(Welcomescr.class);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void noNotificationSignedOutOrWhenNoCircularIsNewerThanTheStoredOne() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Robolectric.setupActivity(Welcomescr.class);
        // When signed out, no notification is posted.
        assertEquals(0, shadowOf(notifications).size());
        signIn();
        // Storing 2 as MaxCircularID leaves no circular newer than the stored one, so again
        // nothing is posted.
        RuntimeEnvironment.getApplication().getSharedPreferences("CircularID", 0).edit().putString("MaxCircularID", "2").commit();
        Robolectric.setupActivity(Welcomescr.class);
        assertEquals(0, shadowOf(notifications).size());
    }
}
