package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class StudentRecordsTest extends AppTest {
    static String link(TextView view) {
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        // A cell with no URL span gives an empty string.
        return links.length == 0 ? "" : links[0].getURL();
    }

    static int colour(TableRow row, int cell) {
        return ((ColorDrawable) row.getChildAt(cell).getBackground()).getColor();
    }

    @Test
    public void attendanceListsTheClassesOfTheChosenDate() {
        signIn();
        AttendanceView attendance = Robolectric.setupActivity(AttendanceView.class);
        assertEquals("Asha Verma", text(attendance, R.id.tvACandidateName));
        ((DatePicker) attendance.findViewById(R.id.dtpDate)).updateDate(2026, Calendar.DECEMBER, 1);
        click(attendance, "Check Attendance");
        TableLayout table = attendance.findViewById(R.id.table_main2);
        assertEquals(Arrays.asList("Anatomy", "09:00 AM", "P", "Physiology", "11:00 AM", "A"), texts(table));
        // The status cells of the present row and of the absent row must get these two different
        // colours.
        assertEquals(0xFF10D6C4, colour((TableRow) table.getChildAt(0), 2));
        assertEquals(0xFFEC7A7A, colour((TableRow) table.getChildAt(1), 2));
    }

    @Test
    public void attendanceSaysWhenNoClassWasHeld() {
        signIn();
        AttendanceView attendance = Robolectric.setupActivity(AttendanceView.class);
        // Clears toasts left from setting up the screen, so the assertion below sees only the one
        // from the click.
        ShadowToast.reset();
        ((DatePicker) attendance.findViewById(R.id.dtpDate)).updateDate(2026, Calendar.DECEMBER, 3);
        click(attendance, "Check Attendance");
        assertEquals("Attendance not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "fr")
    public void attendanceAndCircularsAreFoundOnADeviceInFrench() {
        signIn();
        AttendanceView attendance = Robolectric.setupActivity(AttendanceView.class);
        ((DatePicker) attendance.findViewById(R.id.dtpDate)).updateDate(2026, Calendar.DECEMBER, 1);
        click(attendance, "Check Attendance");
        assertEquals(2, ((TableLayout) attendance.findViewById(R.id.table_main2)).getChildCount());
        assertEquals("Winter vacation", texts(Robolectric.setupActivity(Circular.class).findViewById(R.id.CircularTable)).get(0));
    }

    @Test
    public void circularsListTheActiveOnesAndStoreTheHighestID() {
        signIn();
        Circular circulars = Robolectric.setupActivity(Circular.class);
        TableLayout table = circulars.findViewById(R.id.CircularTable);
        List<TextView> cells = textViews(table);
        assertEquals(Arrays.asList("Winter vacation", "The college is closed from 24 December to 1 January.", "Academic Cell", "01/December/2026",
                "Examination schedule", "The schedule of the first professional examination is out. \nClick here to view Circular ", "10/December/2026"),
                texts(table));
        // The first circular's description has no link; the second's links to its PDF.
        assertEquals("", link(cells.get(1)));
        assertEquals("http://portal.example/Circulars/exam-schedule.pdf", link(cells.get(5)));
        // WelcomeTest stores this same key to stop its new-circular notification.
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("CircularID", 0).getString("MaxCircularID", ""));
        assertOpens(circulars, "Home", Home.class);
    }

    @Test
    public void timeTableListsEachWithItsLinkOrItsTitle() {
        // There is no signIn here: the time table is listed without saved credentials.
        TableLayout table = Robolectric.setupActivity(TimeTable.class).findViewById(R.id.TimeTable);
        List<TextView> rows = textViews(table);
        // An entry with a link gets the click hint added to its title; an entry without one shows
        // only the title.
        assertEquals(Arrays.asList("MBBS first year, term 1 \nClick here to view", "Practical batches, December"), texts(table));
        assertEquals("http://portal.example/TimeTables/mbbs-1.pdf", link(rows.get(0)));
        assertEquals("", link(rows.get(1)));
    }

    @Test
    public void circularsAndTimeTablesSayWhenThereAreNone() {
        // Setting the root's text content replaces all its child nodes, so every record query
        // comes back empty and each result element holds nothing.
        services.data.getDocumentElement().setTextContent("");
        signIn();
        Robolectric.setupActivity(Circular.class);
        assertEquals("No Circular Found.", ShadowToast.getTextOfLatestToast());
        Robolectric.setupActivity(TimeTable.class);
        assertEquals("No Time Table Found.", ShadowToast.getTextOfLatestToast());
    }
}
