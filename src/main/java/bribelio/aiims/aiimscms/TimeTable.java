/*
 * Loads the academic timetable from the SOAP service when the screen opens and shows each entry as
 * a one-cell row in the TimeTable table. GetAcademicCalander makes a blocking request, parses the
 * raw reply text with XMLParser, and builds the rows in code, reusing layout parameters from a
 * template view. An entry with a file path gets a tappable link under its title.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TimeTable extends Activity{
    String SOAP_ACTION;
    SoapObject request = null;
    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetable);
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The request below runs on the UI thread during onCreate; this policy is what lets that
        // network call go ahead.
        StrictMode.setThreadPolicy(threadPolicy);
        GetAcademicCalander();

    }

    private void GetAcademicCalander()
    {
        SOAP_ACTION = "http://service.example/AcademicTimeTable";
        request = new SoapObject(MainActivity.namespace, "AcademicTimeTable");
        request.addProperty("TimeTableID","");
        request.addProperty("Status","Y");
        envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        androidHttpTransport = new AndroidHttpTransport(MainActivity.url);
        // Keep debug on, because the code below reads responseDump, which ksoap2 fills only when
        // debug is true.
        androidHttpTransport.debug = true;
        androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String resp = androidHttpTransport.responseDump;
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(resp);
            // The AcademicTimeTable element only decides between drawing rows and showing the "No
            // Time Table Found." toast. Rows come from TimeTable elements, so a wrapper with none
            // of them gives an empty table and no message.
            if (doc.getElementsByTagName("AcademicTimeTable").getLength() > 0) {
                NodeList nl = doc.getElementsByTagName("TimeTable");
                if (nl != null) {
                    // Every cell shares this one params object taken from tvtd1, and the cast
                    // assumes tvtd1 sits in a LinearLayout; the object is read before the table is
                    // cleared.
                    LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) findViewById(R.id.tvtd1).getLayoutParams();

                    TableLayout table = findViewById(R.id.TimeTable);
                    // Clears any rows the layout declared, so only rows from this reply are shown.
                    table.removeAllViews();
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        TableRow row = new TableRow(this);
                        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                        // Margins, elevation and padding are raw pixels, not dp, so they look
                        // smaller on denser screens.
                        params.setMargins(10,15,10,35);
                        row.setElevation(7);
                        row.setBackgroundColor(Color.parseColor("#FAFAFA"));
                        row.setLayoutParams(params);
                        TextView td = new TextView(this);
                        td.setLayoutParams(param1);
                        // Without LinkMovementMethod the anchor built below would be drawn but
                        // would not respond to taps.
                        td.setMovementMethod(LinkMovementMethod.getInstance());
                        td.setClickable(true);
                        td.setLinksClickable(true);
                        td.setTextSize(16);
                        Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                        td.setTypeface(font);
                        td.setPadding(10,30,10,30);
                        td.setTextColor(Color.parseColor("#000000"));
                        td.setLinkTextColor(Color.parseColor("#0779fa"));
                        // Title is read as HTML in both branches. With Title "Sem 1" and Path
                        // "a.pdf", the text becomes "Sem 1 <a href='a.pdf'> <br>Click here to
                        // view</a>", which shows the title with the link on its own line.
                        if(parser.getValue(e, "Path").trim().equals("")){
                            td.setText(Html.fromHtml(parser.getValue(e, "Title")));
                        }else{
                            td.setText(Html.fromHtml(parser.getValue(e, "Title") + " <a href='" + parser.getValue(e, "Path") + "'> <br>Click here to view</a>"));
                        }
                        row.addView(td);
                        table.addView(row);

                    }

                }
            } else {
                Toast.makeText(getApplicationContext(), "No Time Table Found.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }

}
