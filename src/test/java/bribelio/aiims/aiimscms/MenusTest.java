/*
 * Checks that each menu screen starts the right activity or URL for each button, that layouts
 * sized from the screen height get the expected height, that the hospital tabs and the gallery
 * behave, and that the information screens carry their titles. Buttons are found by their visible
 * text, so renaming a label breaks these tests.
 */
package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MenusTest extends AppTest {
    @Test
    public void homeMenuOpensEachScreen() {
        Home home = Robolectric.setupActivity(Home.class);
        assertOpens(home, "Academic", UserLogin.class);
        assertOpens(home, "Contact Us", ContactUs.class);
        assertOpens(home, "Anti-Ragging", AntiRagging.class);
        assertOpens(home, "General Hospital", GenHospital.class);
        assertOpens(home, "Super Speciality", SuperSpeciality.class);
        assertOpens(home, "Gallery", Gallary.class);
        assertOpens(home, "Medical College", MedicalCollege.class);
        // After signing in, Academic must lead to the student menu rather than the sign-in screen;
        // a new Home is set up for this check.
        signIn();
        assertOpens(Robolectric.setupActivity(Home.class), "Academic", MainActivity.class);
    }

    @Test
    public void contactUsFitsItsScrollViewAndOpensItsLinks() {
        ContactUs contact = Robolectric.setupActivity(ContactUs.class);
        // The scroll view must be sized to the screen height less 139 dp, as heightLess computes
        // it.
        assertEquals(heightLess(contact, 139), ((ScrollView) contact.findViewById(R.id.scContactUS)).getLayoutParams().height);
        click(contact, "Facebook");
        // Each link starts an activity whose data is the page's address.
        assertEquals("https://www.facebook.com/CollegeCampusPage/", next(contact).getDataString());
        click(contact, "Locate Us");
        assertEquals("https://www.google.com/maps/place/Medical+College+Campus/", next(contact).getDataString());
    }

    @Test
    public void generalHospitalShowsThreeTabs() {
        TabHost tabs = Robolectric.setupActivity(GenHospital.class).findViewById(R.id.tabHostGen);
        String[] labels = {"Overview", "Facilities", "Department"};
        int[] contents = {R.id.tab1gen, R.id.tab2gen, R.id.tab3gen};
        for (int i = 0; i < labels.length; i++) {
            // Each tab's tag equals its label, and tab i must show that label and host the i-th
            // content view.
            TabHost.TabSpec tab = shadowOf(tabs).getSpecByTag(labels[i]);
            assertEquals(labels[i], shadowOf(tab).getIndicatorLabel());
            assertEquals(contents[i], shadowOf(tab).getContentViewId());
        }
    }

    @Test
    public void superSpecialityOpensTheThreeOncologyScreens() {
        SuperSpeciality screen = Robolectric.setupActivity(SuperSpeciality.class);
        assertOpens(screen, "Medical Oncology", MedicalOnco.class);
        assertOpens(screen, "Surgical Oncology", SurgicalOnco.class);
        assertOpens(screen, "Radiation Oncology", RadiationOnco.class);
    }

    @Test
    public void galleryShowsAThumbnailsImageAndMoreItemsOpenPages() {
        Gallary gallery = Robolectric.setupActivity(Gallary.class);
        // The content root's first child is a ScrollView, and its first child holds the thumbnails
        // in order; indexes 9 and 7 pick two of them.
        ScrollView page = (ScrollView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup thumbnails = (ViewGroup) page.getChildAt(0);
        thumbnails.getChildAt(9).performClick();
        // Thumbnail 9 shows the gallaryhospital2 image in a dialog instead of starting a screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.mipmap.gallaryhospital2, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Thumbnail 7 instead starts an activity for a page of the college site.
        thumbnails.getChildAt(7).performClick();
        assertEquals("http://www.college.example/AcademicFacilities.html", next(gallery).getDataString());
    }

    @Test
    public void academicMenuGreetsTheStudentAndOpensEachScreen() {
        signIn();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // The greeting is built from the CandidateName that signIn saved.
        assertEquals("Welcome Asha Verma", text(menu, R.id.tvStudentName));
        assertOpens(menu, "Profile", Login.class);
        assertOpens(menu, "Attendance", AttendanceView.class);
        assertOpens(menu, "Circulars", Circular.class);
        assertOpens(menu, "Time Table", TimeTable.class);
        assertOpens(menu, "Exam Report", ExamReport.class);
        assertOpens(menu, "Finance and Fees", FinancenFees.class);
        click(menu, "Study Material");
        // Study Material starts an activity for this googlechrome address rather than a screen of
        // the app.
        assertEquals("googlechrome://navigate?url=https://drive.google.com/drive/folders/EXAMPLE_FOLDER_ID", next(menu).getDataString());
    }

    @Test
    public void attendanceAndCircularsOpenTheProfileWhenNobodyIsSignedIn() {
        // Robolectric gives each test a fresh application, so nothing is saved here and both
        // buttons fall back to the profile screen.
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertOpens(menu, "Attendance", Login.class);
        assertOpens(menu, "Circulars", Login.class);
    }

    @Test
    public void informationScreensOpen() {
        String[] titles = {"Exam Report", "Finance and Fees", "Medical Oncology", "Surgical Oncology", "Radiation Oncology",
                "Anti-Ragging", "Medical College", "Image", "Student Login", "Change Password"};
        Class<?>[] screens = {ExamReport.class, FinancenFees.class, MedicalOnco.class, SurgicalOnco.class, RadiationOnco.class,
                AntiRagging.class, MedicalCollege.class, ImageLayout.class, StudentLogin.class, ChangePassword.class};
        for (int i = 0; i < screens.length; i++) {
            // Each screen's title must equal the label at the same index; asSubclass lets the
            // Class<?> array be passed to setupActivity.
            assertEquals(titles[i], Robolectric.setupActivity(screens[i].asSubclass(Activity.class)).getTitle().toString());
        }
    }
}
