/*
 * Signs a candidate in through a SOAP web service, lets the user continue as a guest, or asks the
 * service to text a forgotten password. UserLogin, GuestLogin and SendPwdSMS take a View, the
 * shape used by layout click handlers. Both network paths reuse the shared request, envelope and
 * transport fields, make a blocking call, and parse the raw response dump rather than the envelope
 * body. A successful login stores the candidate's ID, roll number, password and name in the
 * "CandidateCred" preferences, which Welcomescr reads to choose between the login and home
 * screens.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserLogin extends Activity {

    /**
     * Kept so the Intent constructors in the handlers have a Context; it is the activity itself.
     */
    final Context context = this;
    /**
     * SOAP_ACTION, request, envelope and androidHttpTransport are rebuilt by each network call, so
     * no state carries over between calls.
     */
    String SOAP_ACTION;
    AndroidHttpTransport androidHttpTransport ;
    SoapSerializationEnvelope envelope;
    SoapObject request = null;
    /**
     * The namespace is also prefixed to each method name to form the SOAP action.
     */
    String namespace = "http://BRIBELIO-Andro.org/";
    String url = "http://soap.example/Android/BRIBELIO-Andro.asmx?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlogin);
        // A permit-all thread policy lets the blocking SOAP calls below run on the UI thread
        // without the network-on-main-thread check throwing.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        TextView tvasGuest = findViewById(R.id.tvasGuest);
        SpannableString spanString = new SpannableString("Login as Guest");
        // The span runs from 0 to the full length (14 characters), so the whole guest label is
        // underlined.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tvasGuest.setText(spanString);
    }
    public void UserLogin(View view)
    {
        EditText editTextLoginUserID = findViewById(R.id.editTextLoginUserID);
        EditText edittextLoginPassword = findViewById(R.id.edittextLoginPassword);
        String userid = editTextLoginUserID.getText().toString();
        String Password = edittextLoginPassword.getText().toString();
        // Both fields must be non-blank after trimming, but the untrimmed text is what gets sent,
        // so " abc " goes out with its spaces.
        if ((!userid.trim().equals("")) && ((!Password.trim().equals(""))))
        {
            Login(userid,Password);
        }else
        {
            Toast.makeText(getApplicationContext(), "Enter User name and Password.", Toast.LENGTH_LONG).show();
        }
    }
    private void Login(String UID, String Pas)
    {
        try {
            // The action becomes the namespace followed by "CandidateLogin", which must match the
            // method name given to the SoapObject.
            SOAP_ACTION= namespace + "CandidateLogin";
            request = new SoapObject(namespace, "CandidateLogin");
            // The candidate ID is sent empty, so the service identifies the candidate by roll
            // number and password.
            request.addProperty("nCandidateID","");
            request.addProperty("cRollNo",UID);
            request.addProperty("cPassword",Pas);
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialise the request the way an ASMX service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new AndroidHttpTransport(url);
            // With debug on, the transport keeps the raw response text in responseDump; that text
            // is what gets parsed below.
            androidHttpTransport.debug = true;
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                String resultXML = androidHttpTransport.responseDump; //get xml
                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(resultXML);
                NodeList nl = doc.getElementsByTagName("Login");
                // Success means a "Login" element exists and has children. A missing or empty
                // element is treated as bad credentials.
                if(nl.getLength()>0 && nl.item(0).hasChildNodes()) {
                    if (nl.getLength() >= 0) {
                        Element e = (Element) nl.item(0);
                        SharedPreferences Credential = getSharedPreferences("CandidateCred", MODE_PRIVATE);
                        SharedPreferences.Editor writeCredential = Credential.edit();
                        writeCredential.putString("CandidateID",parser.getValue(e,"CandidateID"));
                        writeCredential.putString("UniqueRollNo",parser.getValue(e, "UniqueRollNo"));
                        writeCredential.putString("Password",Pas);
                        writeCredential.putString("CandidateName",parser.getValue(e, "StudentName"));
                        // commit writes synchronously, so the stored values are in place before
                        // MainActivity starts.
                        writeCredential.commit();
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack.
                        finish();
                    }
                }else
                {
                    Toast.makeText(getApplicationContext(), "Invalid Credentials.", Toast.LENGTH_LONG).show();
                }

            } catch (Exception exception) {
                // Any exception from the call or the parsing, including a malformed reply, ends up
                // here with the same connection message.
                Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens Home without writing any credentials. Welcomescr then still finds no CandidateID on
     * its next run.
     */
    public void GuestLogin(View view)
    {
        Intent intent = new Intent(context, Home.class);
        startActivity(intent);
        finish();
    }
    /**
     * Needs only the user ID. It uses the same request, call and parse pattern as Login, but with
     * the ForgotPassword method.
     */
    public void SendPwdSMS(View view)
    {
        EditText editTextLoginUserID = findViewById(R.id.editTextLoginUserID);
        String userid = editTextLoginUserID.getText().toString();
        if (userid.trim().equals(""))
        {
            Toast.makeText(getApplicationContext(), "Enter User name.", Toast.LENGTH_LONG).show();
        }else
        {
            try {
                SOAP_ACTION= namespace + "ForgotPassword";
                request = new SoapObject(namespace, "ForgotPassword");
                request.addProperty("UserID",userid);
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                androidHttpTransport = new AndroidHttpTransport(url);
                androidHttpTransport.debug = true;
                androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    String resultXML = androidHttpTransport.responseDump; //get xml
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(resultXML);
                    NodeList nl = doc.getElementsByTagName("ForgotPassword");
                    // A missing or childless "ForgotPassword" element means the service did not
                    // recognise the ID.
                    if(nl.getLength()>0 && nl.item(0).hasChildNodes()) {
                        if (nl.getLength() >= 0) {
                            Element e = (Element) nl.item(0);
                            // Only the exact, case-sensitive text "Sent" counts as success. Any
                            // other SMSSent value shows the contact message.
                            if(parser.getValue(e,"SMSSent").equals("Sent"))
                            {
                                Toast.makeText(getApplicationContext(), "SMS successfully sent to your registered mobile no.", Toast.LENGTH_LONG).show();
                            }else
                            {
                                Toast.makeText(getApplicationContext(), "Unable to send sms, Please contact Academic Cell.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }else
                    {
                        Toast.makeText(getApplicationContext(), "Invalid Details.", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception exception) {
                Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
