package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {
    /**
     * ids and texts pair up by index, so texts needs at least as many entries as ids.
     */
    static void fill(AlertDialog dialog, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) dialog.findViewById(ids[i])).setText(texts[i]);
        }
        // In these dialogs the negative button submits; idling the main looper then runs the work
        // the click posted, so its results are on screen before the caller asserts.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int[] PASSWORDS = {R.id.etCurPassword, R.id.etNewPassword, R.id.etcnfmNewPassword};

    @Test
    public void profileShowsTheStudentWithPhotoAndLogoutClearsTheCredentials() {
        // AsyncTask work now runs inline on the calling thread, so anything the screen hands to
        // AsyncTask has finished by the time the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        signIn();
        Login profile = Robolectric.setupActivity(Login.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("MBBS 2025-26", "Asha Verma", "12/March/2006", "B+", "25001", "CMS25001", "Logout"),
                Arrays.asList(text(profile, R.id.tvBatch), text(profile, R.id.tvName), text(profile, R.id.tvAge), text(profile, R.id.tvBloodGroup),
                        text(profile, R.id.tvRollNo), text(profile, R.id.tvUserName), text(profile, R.id.btnLogout)));
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) profile.findViewById(R.id.ivProfile)).getDrawable();
        assertEquals(64, photo.getBitmap().getWidth());
        assertOpens(profile, "Logout", Home.class);
        assertTrue(profile.isFinishing());
        // Joining the two values checks in one step that both were removed or emptied.
        assertEquals("", credentials().getString("CandidateID", "") + credentials().getString("Password", ""));
    }

    @Test
    public void profileWithoutCredentialsSignsInThroughItsDialog() {
        Login profile = Robolectric.setupActivity(Login.class);
        // With no credentials the button reads Login, and a sign-in dialog is open right after
        // creation.
        assertEquals("Login", text(profile, R.id.btnLogout));
        fill(ShadowAlertDialog.getLatestAlertDialog(), new int[] {R.id.editTextUserID, R.id.edittextPassword}, "CMS25002", "rahul@2025");
        assertEquals("Rahul Meena", text(profile, R.id.tvName));
        assertEquals("Logout", text(profile, R.id.btnLogout));
    }

    @Test
    public void changedPasswordClearsTheCredentialsAndSignsInAfterwards() {
        signIn();
        Login profile = Robolectric.setupActivity(Login.class);
        click(profile, "Change Password");
        fill(ShadowAlertDialog.getLatestAlertDialog(), PASSWORDS, "asha@2025", "new@2026", "new@2026");
        assertTrue(profile.isFinishing());
        assertEquals(Login.class.getName(), next(profile).getComponent().getClassName());
        assertEquals("", credentials().getString("CandidateID", ""));

        UserLogin login = Robolectric.setupActivity(UserLogin.class);
        type(login, R.id.editTextLoginUserID, "CMS25001");
        type(login, R.id.edittextLoginPassword, "new@2026");
        assertOpens(login, "Login", MainActivity.class);
    }

    @Test
    public void changePasswordRefusesMismatchedAndWrongPasswords() {
        signIn();
        Login profile = Robolectric.setupActivity(Login.class);
        click(profile, "Change Password");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Confirm differs from New, so the screen refuses with a toast and opens a new dialog,
        // which assertNotSame checks.
        fill(first, PASSWORDS, "asha@2025", "new@2026", "new@2027");
        assertEquals("New password and Confirm password mismatch", ShadowToast.getTextOfLatestToast());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, again);
        fill(again, PASSWORDS, "wrong", "new@2026", "new@2026");
        assertEquals("Invalid Credentials.", ShadowToast.getTextOfLatestToast());
        assertEquals("101", credentials().getString("CandidateID", ""));
    }
}
