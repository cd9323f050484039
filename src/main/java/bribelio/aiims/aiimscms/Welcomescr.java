/*
 * A splash screen that sizes its image to the screen and, during onCreate, makes blocking SOAP
 * calls. First it checks whether a newer app version exists, then, if a candidate is signed in,
 * whether new circulars exist. getUpdate compares the installed versionName with each Version the
 * service returns and offers a store update in a dialog. getCircular compares each returned
 * CircularID with the MaxCircularID kept in "CircularID" preferences and posts a notification that
 * opens Circular. Failures in both calls are swallowed so the screen still appears. loadhome then
 * routes to UserLogin or Home depending on whether "CandidateCred" holds a CandidateID.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class Welcomescr extends Activity {

    /**
     * These request fields are overwritten first by getUpdate and then by getCircular.
     */
    String SOAP_ACTION;
    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;
    SoapObject request = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomescr);
        // A permit-all policy lets getUpdate and getCircular do network I/O on the UI thread
        // inside onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        float density = getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // leave 55dp below the image for the button row
        int ImageHeight = (int) (screenHeight - density * 55.0F);
        ImageView imageView= findViewById(R.id.ImgviewHome);
        ViewGroup.LayoutParams  layoutParams= imageView.getLayoutParams();
        // For example, a 1920 px tall screen at density 3.0 gives 1920 − 3 × 55 = 1755 px of image
        // height.
        layoutParams.height = ImageHeight;
        imageView.setLayoutParams(layoutParams);

        SharedPreferences Credential = getSharedPreferences("CandidateCred", MODE_PRIVATE);
        // An empty default means no one has logged in, and in that case the circular check below
        // is skipped.
        String CandidateID = Credential.getString("CandidateID", "");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it indexes the months array directly: 2 gives "March".
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        DateFormatSymbols s = new DateFormatSymbols(Locale.ENGLISH);
        String months[] = s.getMonths();
        String monthName = months[month];

        try {
            // NameNotFoundException comes only from the package lookup. It is printed, and the
            // circular check still runs.
            getUpdate();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(!CandidateID.trim().equals(""))
        {
            // The date goes out as day/English month name/year, with the day unpadded.
            getCircular(CandidateID, date+"/"+monthName+"/"+year);
        }
    }
    private void getUpdate() throws PackageManager.NameNotFoundException {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = manager.getPackageInfo(
                "bribelio.aiims.aiimscms", 0);
        // Versions compare as decimal numbers, so 1.5 is newer than 1.4, but "1.10" parses equal
        // to 1.1.
        float CurrentAppVersion = Float.parseFloat(info.versionName);
        SOAP_ACTION = "http://BRIBELIO-Andro.org/GetAIIMSAppVersion";
        request = new SoapObject("http://BRIBELIO-Andro.org/","GetAIIMSAppVersion");
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        androidHttpTransport = new AndroidHttpTransport("http://soap.example/Android/BRIBELIO-Andro.asmx?");
        androidHttpTransport.debug = true;
        androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        try
        {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String resultXML = androidHttpTransport.responseDump;
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(resultXML);
            if (doc.getElementsByTagName("AppVersion").getLength() > 0) {
                NodeList nl = doc.getElementsByTagName("AppVersion");
                if (nl != null) {
                    // Each AppVersion element is checked on its own, so several newer entries
                    // would open several dialogs.
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        // A Version that fails to parse jumps to the empty catch, and no dialog is
                        // shown.
                        float WebAppVersion = Float.parseFloat(parser.getValue(e, "Version"));
                        if(WebAppVersion>CurrentAppVersion)
                        {
                            final String appPackageName = getPackageName();
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        // This button is labelled "No", so it only dismisses the
                                        // dialog.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // the "Yes" button is set as the negative button
                                            try {
                                                // The market scheme opens an installed store app. If
                                                // nothing handles it, the browser fallback below
                                                // opens the same listing over HTTP.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                            break;
                                    }
                                }
                            };
                            // Here this is the activity, because the anonymous listener has
                            // already closed.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("New update found.\nDo you want to update?").setPositiveButton("No", dialogClickListener)
                                    .setNegativeButton("Yes", dialogClickListener).show();
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }
    }
    /**
     * With nothing stored, the threshold stays 0, so every returned circular with a positive ID
     * triggers a notification.
     */
    private void getCircular(String CandidateID, String Date)
    {
        int CurrentMaxCircularID = 0;
        SharedPreferences circularid = getSharedPreferences("CircularID", MODE_PRIVATE);
        String MaxCircularID = circularid.getString("MaxCircularID", "");
        if(!MaxCircularID.trim().equals(""))
        {
            CurrentMaxCircularID = Integer.parseInt(MaxCircularID);
        }
        SOAP_ACTION = "http://BRIBELIO-Andro.org/GetCircular";
        request = new SoapObject("http://BRIBELIO-Andro.org/","GetCircular");
        request.addProperty("nCandidateID",CandidateID);
        request.addProperty("dDate",Date);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        androidHttpTransport = new AndroidHttpTransport("http://soap.example/Android/BRIBELIO-Andro.asmx?");
        androidHttpTransport.debug = true;
        androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        try
        {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String resultXML = androidHttpTransport.responseDump;
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(resultXML);
            // The presence check looks for the "Circulars" container, but the loop walks the
            // "Circular" items inside it.
            if (doc.getElementsByTagName("Circulars").getLength() > 0) {
                NodeList nl = doc.getElementsByTagName("Circular");
                if (nl != null) {
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        int CircularID = Integer.parseInt(parser.getValue(e, "CircularID"));
                        if(CircularID > CurrentMaxCircularID)
                        {
                            // Each notification uses ID 1, so several new circulars replace a
                            // single notification rather than stacking up.
                            scheduleNotification("AIIMS Udaipur", "New Circular Uploaded");
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }
    }
    private void scheduleNotification(String title, String desc)
    {
        String channelId = "AIIMSID";
        String channelName = "AIIMS Udaipur";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same ID does not duplicate it, so
        // calling this for every notification is harmless.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        // Configure the notification channel.
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // Android vibration patterns start with an off period, so this waits 1000 ms and then
        // vibrates for 2000 ms.
        channel.setVibrationPattern(new long[]{1000, 2000});
        notificationManager.createNotificationChannel(channel);
        Intent intent = new Intent(this, Circular.class);
        // If Circular is already in the stack, the activities above it are closed and the existing
        // instance receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(channelId)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        int ID = 1;
        notificationManager.notify(ID, notification);
    }
    public void loadhome (View view)
    {
        // The same preferences file that UserLogin writes on a successful login.
        SharedPreferences CanCred = getSharedPreferences("CandidateCred", MODE_PRIVATE);
        String CandidateID = CanCred.getString("CandidateID", "");
        if(CandidateID.trim().equals(""))
        {
            Intent intent = new Intent(this, UserLogin.class);
            startActivity(intent);
        }else
        {
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        }
        // Finishing after either route keeps the splash screen out of the back stack.
        finish();
    }
    public void getWebsite (View view)
    {
        // Opens the institute's page in a browser. The splash screen is not finished, so Back
        // returns to it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://institute.example/Home.html")));
    }
}
