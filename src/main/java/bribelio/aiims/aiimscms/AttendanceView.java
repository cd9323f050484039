/*
 * Shows one candidate's class attendance for the date chosen in a picker. onCreate relaxes
 * StrictMode, sets the picker to today and calls getAttendance, and checkAttendance repeats that
 * call for whatever date is picked later. getAttendance reads the candidate ID and name from the
 * CandidateCred preferences and sends a GetAttendance SOAP request with the ID and the date as
 * text. It parses the raw response into a DOM and rebuilds the table_main2 table with one
 * three-cell row per Subjects element. Results and failures reach the user only through that table
 * and toasts.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AttendanceView extends Activity {

    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;
    SoapObject request = null;
    String SOAP_ACTION;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendanceview);

        // The SOAP call in getAttendance runs synchronously on the UI thread; permitting
        // everything keeps StrictMode from rejecting that network access, so this must run before
        // getAttendance is first called.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Seeds the picker with today's date so the query at the end of onCreate asks for today;
        // Calendar months are zero-based, as DatePicker.updateDate expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePicker dp = findViewById(R.id.dtpDate);
        dp.updateDate(year, month, day);

        getAttendance();
    }

    /**
     * Builds the request from the picker's current date and the stored candidate ID, calls the
     * service and redraws the table; it returns nothing.
     */
    public void getAttendance()
    {
        try{

            DatePicker dtpdate = findViewById(R.id.dtpDate);

            int year = dtpdate.getYear();
            int month = dtpdate.getMonth();
            int day = dtpdate.getDayOfMonth();

            // Picker months are zero-based and index the English month names directly: month 2 on
            // day 5 gives "5/March/" followed by the year, the text sent as dClassDate.
            String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
            String monthName = months[month];

            SharedPreferences candidatecred = getSharedPreferences("CandidateCred", MODE_PRIVATE);

            String StudentId=candidatecred.getString("CandidateID","");
            TextView tvACandidateName = findViewById(R.id.tvACandidateName);
            tvACandidateName.setText(candidatecred.getString("CandidateName",""));
            String resultXML="";

            // A blank or missing ID skips the request entirely, with no table change and no toast;
            // only the name above is updated.
            if(!StudentId.trim().equals("")){
                SOAP_ACTION = "http://BRIBELIO-Andro.org/GetAttendance";

                request = new SoapObject("http://BRIBELIO-Andro.org/", "GetAttendance");

                request.addProperty("nCandidateID", StudentId);
                request.addProperty("dClassDate", day + "/" + monthName + "/" + year);

                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // Makes ksoap2 serialize the parameters in the namespace-qualified form that .NET
                // ASMX services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                androidHttpTransport = new AndroidHttpTransport("http://www.service.example/Android/BRIBELIO-Andro.asmx?");

                // Must stay on: ksoap2 records the raw response in responseDump only while debug
                // is set, and that dump is what gets parsed below.
                androidHttpTransport.debug = true;

                androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    resultXML = androidHttpTransport.responseDump;

                    XMLParser parser = new XMLParser();

                    Document doc = parser.getDomElement(resultXML); // getting DOM element

                    NodeList nl = doc.getElementsByTagName("Attendance");

                    // With no Attendance element the table is not cleared, so rows from a
                    // previously picked date stay visible beside the toast.
                    if(nl.getLength()>0) {
                        NodeList n = doc.getElementsByTagName("Subjects");

                        if (n != null) {

                            TextView tvd1 = findViewById(R.id.tvd1);
                            TextView tvd2 = findViewById(R.id.tvd2);
                            TextView tvd3 = findViewById(R.id.tvd3);

                            // New cells reuse the layout params of the header cells tvd1 to tvd3
                            // so the columns line up with the header; the casts assume those
                            // headers sit in a LinearLayout.
                            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) tvd1.getLayoutParams();
                            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) tvd2.getLayoutParams();
                            LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) tvd3.getLayoutParams();

                            TableLayout contentContainer = findViewById(R.id.table_main2);

                            // Cleared first so picking another date replaces the previous rows
                            // instead of appending to them.
                            contentContainer.removeAllViews();

                            for (int i = 0; i < n.getLength(); i++) {
                                Element e = (Element) n.item(i);

                                TableRow rowLayout = new TableRow(this);

                                TextView tvsubname = new TextView(this);

                                tvsubname.setText(parser.getValue(e, "ClassName"));

                                tvsubname.setGravity(Gravity.CENTER);
                                tvsubname.setLayoutParams(param1);
                                tvsubname.setTextSize(14);
                                tvsubname.setTextColor(Color.parseColor("#000000"));
                                tvsubname.setBackgroundColor(Color.parseColor("#FFE6E6"));
                                rowLayout.addView(tvsubname);

                                TextView tvclsdate = new TextView(this);

                                tvclsdate.setText(parser.getValue(e, "ClassStartTime"));

                                tvclsdate.setGravity(Gravity.CENTER);
                                tvclsdate.setLayoutParams(param2);
                                tvclsdate.setTextSize(14);
                                tvclsdate.setTextColor(Color.parseColor("#000000"));
                                tvclsdate.setBackgroundColor(Color.parseColor("#FFE6E6"));
                                rowLayout.addView(tvclsdate);

                                TextView tvattend = new TextView(this);

                                tvattend.setText(parser.getValue(e, "Attendance"));

                                tvattend.setGravity(Gravity.CENTER);
                                tvattend.setLayoutParams(param3);
                                tvattend.setTextSize(14);
                                // Only the exact value "P" gets the first colour; any other value,
                                // an empty one included, gets the second.
                                if (parser.getValue(e, "Attendance").equals("P")) {
                                    tvattend.setBackgroundColor(Color.parseColor("#FF10D6C4"));
                                } else {
                                    tvattend.setBackgroundColor(Color.parseColor("#FFEC7A7A"));
                                }
                                rowLayout.addView(tvattend);

                                rowLayout.setPadding(0, 0, 0, 5);

                                contentContainer.addView(rowLayout);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText( getApplicationContext(), "Attendance not found.", Toast.LENGTH_LONG ).show();
                    }
                } catch (Exception e) {
                    Toast.makeText( getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG ).show();
                }
            }
        }
        catch (Exception ex){
            Toast.makeText( getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG ).show();
        }
    }

    /**
     * Takes a View, the signature a layout click handler needs, and re-queries for the date now
     * set in the picker.
     */
    public void checkAttendance(View v) {

        getAttendance();
    }
}
