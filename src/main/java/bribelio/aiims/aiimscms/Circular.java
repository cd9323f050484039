/*
 * Lists the circulars the service returns for the stored candidate and today's date, and remembers
 * the highest circular ID seen. onCreate relaxes StrictMode, reads the candidate ID from
 * CandidateCred, formats today as day/English month name/year and calls getCircular once.
 * getCircular sends a GetCircular SOAP request, parses the raw response into a DOM and rebuilds
 * CircularTable with a block of rows per Circular element: title, message with an optional link,
 * an optional department line and a date. It then saves the largest CircularID, compared against
 * the one already stored, to the CircularID preferences.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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

public class Circular extends Activity {

    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;
    SoapObject request = null;

    String SOAP_ACTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circular);

        // Lets the synchronous SOAP call in getCircular run on the UI thread without StrictMode
        // rejecting it, so it must come before that call.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // When no ID is stored the default empty string is passed on and still sent in the
        // request.
        SharedPreferences candidatecred = getSharedPreferences("CandidateCred", MODE_PRIVATE);

        String StudentId=candidatecred.getString("CandidateID","");

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Months are zero-based and index the English names directly: month 10 on day 3 gives
        // "3/November/" plus the year, sent as dDate.
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        String monthName = months[month];

        getCircular(StudentId,day+"/"+monthName+"/"+year);
    }

    /**
     * Does the network call, parsing, drawing and preference writes synchronously on the calling
     * thread; every exception from the call onward ends in the same toast, leaving any rows
     * already built on screen.
     */
    private void getCircular(String StudentId, String SDate)
    {

            SOAP_ACTION="http://BRIBELIO-Andro.org/GetCircular";

            request = new SoapObject("http://BRIBELIO-Andro.org/","GetCircular");

            request.addProperty("nCandidateID", StudentId);
        request.addProperty("dDate",SDate);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Serializes parameters in the namespace-qualified form .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport= new AndroidHttpTransport("http://www.service.example/Android/BRIBELIO-Andro.asmx?");

            // responseDump, parsed below, is filled only while debug is on, so this flag must stay
            // set.
            androidHttpTransport.debug = true;

            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);

                String resultXML = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();

                Document doc = parser.getDomElement(resultXML); // getting DOM element

                // Without any Circulars element the table is not cleared, no maximum is saved, and
                // only a toast appears.
                NodeList nl = doc.getElementsByTagName("Circulars");

                if (nl.getLength() > 0) {

                    NodeList n = doc.getElementsByTagName("Circular");

                    if(n != null) {


                        // The stored maximum is read before the loop and seeds the running
                        // maximum, so the saved value never drops below what was stored; a missing
                        // or blank entry starts it at 0.
                        SharedPreferences sharedPreferences=getSharedPreferences("CircularID", MODE_PRIVATE);
                        String strMaxCircularID = sharedPreferences.getString("MaxCircularID","");

                        int intMaxCircularID=0;

                        if(!strMaxCircularID.trim().equals(""))
                        {
                            // A stored value that is not a whole number throws here and ends in
                            // the catch below before the table is touched.
                            intMaxCircularID=Integer.parseInt(strMaxCircularID);
                        }

                        TextView tvcd1 = findViewById(R.id.tvcd1);
                        TextView tvcd2 = findViewById(R.id.tvcd2);
                        TextView tvcd3 = findViewById(R.id.tvcd3);
                        ImageView ivICO= findViewById(R.id.ivICO);
                        // Generated cells borrow the layout params of the template views tvcd1 to
                        // tvcd3 and ivICO so every circular matches them; the casts assume those
                        // views sit in a LinearLayout.
                        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams)tvcd1.getLayoutParams();
                        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)tvcd2.getLayoutParams();
                        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams)tvcd3.getLayoutParams();
                        LinearLayout.LayoutParams paramiv = (LinearLayout.LayoutParams)ivICO.getLayoutParams();
                        TableLayout contentContainer = findViewById(R.id.CircularTable);

                        contentContainer.removeAllViews();

                        // Each circular adds a title row, a message row, an optional department
                        // row and a date row in that order, so two circulars, one with a
                        // department, add 7 rows.
                        for(int i = 0; i < n.getLength(); i++){
                            Element e = (Element) n.item(i);

                            int ncircularId = 0;

                            TableRow titleRow = new TableRow(this);

                            TableRow deptRow = new TableRow(this);

                            TableRow messageRow = new TableRow(this);

                            TableRow dateRow = new TableRow(this);

                            // All rows keep 15 on both sides so a block stays aligned; the title
                            // row gets 10 on top and the date row 40 below, which forms the gap
                            // between one circular and the next.
                            TableLayout.LayoutParams titleRowParams = new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT);
                            titleRowParams.setMargins(15,10,15,0);
                            titleRow.setLayoutParams(titleRowParams);

                            TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT);
                            rowParams.setMargins(15,0,15,0);


                            TableLayout.LayoutParams dateRowParams = new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT);
                            dateRowParams.setMargins(15,0,15,40);

                            messageRow.setLayoutParams(rowParams);

                            ImageView iv=new ImageView(this);
                            iv.setLayoutParams(paramiv);
                            iv.setImageResource(R.mipmap.mail);
                            titleRow.addView(iv);

                            TextView tvtitle=new TextView(this);
                            tvtitle.setText(parser.getValue(e,"CircularTitle"));
                            tvtitle.setLayoutParams(param1);
                            tvtitle.setTextSize(16);
                            tvtitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            tvtitle.setTextColor(Color.parseColor("#FFFFFF"));
                            tvtitle.setPadding(5,10,5,10);
                            titleRow.addView(tvtitle);
                            // Elevation on each row gives the block a raised look;
                            // View.setElevation exists from API level 21.
                            titleRow.setElevation(7f);
                            titleRow.setBackgroundColor(Color.parseColor("#b82961"));

                            contentContainer.addView(titleRow);

                            TextView tvmessage = new TextView(this);
                            tvmessage.setLayoutParams(param3);
                            tvmessage.setTextSize(16);
                            tvmessage.setPadding(5,30,5,30);

                            // The link movement method is what makes the anchor added below
                            // respond to taps; HTML text alone would show the link without
                            // following it.
                            tvmessage.setClickable(true);
                            tvmessage.setMovementMethod(LinkMovementMethod.getInstance());

                            tvmessage.setLinksClickable(true);
                            tvmessage.setLinkTextColor(Color.parseColor("#0779fa"));

                            // A blank CirularPath shows the message alone; otherwise a line break
                            // and the text "Click here to view Circular", linked to that path, are
                            // appended, and the whole string is rendered by Html.fromHtml, so
                            // markup in the message is interpreted too.
                            if(parser.getValue(e,"CirularPath").trim().equals(""))
                            {
                                tvmessage.setText(Html.fromHtml(parser.getValue(e, "CirularMessage")));
                            }
                            else
                            {
                                tvmessage.setText(Html.fromHtml(parser.getValue(e, "CirularMessage")+" <a href='"+parser.getValue(e,"CirularPath")+"'> <br>Click here to view Circular </a>"));
                            }

                            tvmessage.setTextColor(Color.parseColor("#000000"));
                            messageRow.addView(tvmessage);
                            messageRow.setElevation(7f);
                            messageRow.setBackgroundColor(Color.parseColor("#FAFAFA"));

                            contentContainer.addView(messageRow);

                            // The department row is added only when FromDept has non-blank text,
                            // and it shares rowParams with the message row.
                            if(!parser.getValue(e,"FromDept").trim().equals("")) {
                                deptRow.setLayoutParams(rowParams);
                                deptRow.setElevation(7f);
                                deptRow.setBackgroundColor(Color.parseColor("#F5F5F5"));

                                TextView tvdept = new TextView(this);
                                tvdept.setLayoutParams(param2);
                                tvdept.setGravity(Gravity.LEFT);
                                tvdept.setText(parser.getValue(e, "FromDept"));
                                tvdept.setTextSize(14);
                                tvdept.setPadding(5, 15, 5, 0);
                                deptRow.addView(tvdept);

                                contentContainer.addView(deptRow);
                            }


                            dateRow.setLayoutParams(dateRowParams);
                            dateRow.setElevation(7f);
                            dateRow.setBackgroundColor(Color.parseColor("#F5F5F5"));

                            TextView tvdate=new TextView(this);
                            tvdate.setLayoutParams(param3);
                            tvdate.setGravity(Gravity.LEFT);
                            // A blank ActivateDate leaves the date cell empty, but the date row is
                            // still added, keeping the 40 bottom margin between blocks.
                            if (!parser.getValue(e, "ActivateDate").trim().equals(""))
                            {
                                tvdate.setText(parser.getValue(e, "ActivateDate"));
                            }
                            tvdate.setTextSize(12);
                            tvdate.setPadding(5,0,5,15);

                            // CircularID must parse as an integer; otherwise NumberFormatException
                            // jumps to the catch, the rows built so far stay on screen and the
                            // maximum is not saved.
                            ncircularId=Integer.parseInt( parser.getValue(e, "CircularID"));

                            // With 12 stored and circulars numbered 9 and 15 the maximum ends at
                            // 15; with 20 stored it stays 20.
                            if(ncircularId>intMaxCircularID)
                            {
                                intMaxCircularID=ncircularId;
                            }

                            dateRow.addView(tvdate);

                            contentContainer.addView(dateRow);
                        }

                        // Written once after the loop, as a string, through apply, which saves
                        // asynchronously; a Circulars element with no Circular children still
                        // rewrites the seeded value.
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString("MaxCircularID",String.valueOf(intMaxCircularID));
                        editor.apply();

                    }



                } else {
                    Toast.makeText(getApplicationContext(), "No Circular Found.", Toast.LENGTH_LONG).show();
                }



            }
            catch(Exception ex)
            {
                Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Has the click handler signature and starts a new Home activity on top of this one without
     * finishing it.
     */
    public void goHome(View view)
    {
        Intent home=new Intent(this,Home.class);
        startActivity(home);
    }
}
