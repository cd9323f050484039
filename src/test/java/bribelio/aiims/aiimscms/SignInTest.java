/*
 * Checks the sign-in screen. A good sign-in saves four values to CandidateCred and opens the
 * student menu; empty fields, a wrong password, an unreachable service and each forgot-password
 * case end in a toast.
 */
package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {
    @Test
    public void studentSignInSavesTheCredentialsAndOpensTheAcademicMenu() {
        UserLogin login = Robolectric.setupActivity(UserLogin.class);
        type(login, R.id.editTextLoginUserID, "CMS25001");
        type(login, R.id.edittextLoginPassword, "asha@2025");
        assertOpens(login, "Login", MainActivity.class);
        assertEquals("101", credentials().getString("CandidateID", ""));
        assertEquals("CMS25001", credentials().getString("UniqueRollNo", ""));
        assertEquals("asha@2025", credentials().getString("Password", ""));
        assertEquals("Asha Verma", credentials().getString("CandidateName", ""));
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPasswordsAndNeedsTheService() {
        UserLogin login = Robolectric.setupActivity(UserLogin.class);
        type(login, R.id.editTextLoginUserID, "CMS25001");
        // Only the user ID is filled, which must give the empty-fields toast.
        click(login, "Login");
        assertEquals("Enter User name and Password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittextLoginPassword, "rahul@2025");
        click(login, "Login");
        assertEquals("Invalid Credentials.", ShadowToast.getTextOfLatestToast());
        // The proxy properties still name the stopped server's port, so the call fails and the
        // screen reports the connection.
        services.stop();
        type(login, R.id.edittextLoginPassword, "asha@2025");
        click(login, "Login");
        assertEquals("Check Internet Connection.", ShadowToast.getTextOfLatestToast());
        // None of the three attempts may have opened a screen or saved credentials.
        assertNull(next(login));
        assertEquals("", credentials().getString("CandidateID", ""));
    }

    @Test
    public void guestSignInOpensHome() {
        assertOpens(Robolectric.setupActivity(UserLogin.class), "Login as Guest", Home.class);
    }

    @Test
    public void forgotPasswordAnswersEachCase() {
        UserLogin login = Robolectric.setupActivity(UserLogin.class);
        String[][] cases = {
                {"", "Enter User name."},
                {"CMS25001", "SMS successfully sent to your registered mobile no."},
                {"CMS25002", "Unable to send sms, Please contact Academic Cell."},
                {"CMS99999", "Invalid Details."}};
        for (String[] c : cases) {
            type(login, R.id.editTextLoginUserID, c[0]);
            click(login, "Forgot Password");
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
