/*
 * Signs a candidate in against the SOAP service, shows the returned profile, and handles sign-out
 * and password change. Session state lives in the "CandidateCred" shared preferences under
 * CandidateID, UniqueRollNo, Password and CandidateName; this class writes those keys, and
 * MainActivity and Home read them. onCreate calls candlogin, which either logs in with the stored
 * values or shows a credentials dialog. Login runs the request synchronously, fills the profile
 * views, saves the session and starts a background download of the picture. The R.id.btnLogout
 * button's text tells CheckLogin whether to show the dialog or sign out.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Login extends Activity {
    /**
     * Used for inflating views and building dialogs; inside the anonymous listeners a bare this
     * would refer to the listener rather than the activity.
     */
    final Context context = this;
    /**
     * Request state shared by Login and ReqChangePassword; each call rebuilds all four, so nothing
     * carries over between requests.
     */
    String SOAP_ACTION;
    SoapObject request = null;
    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Both SOAP calls in this class run synchronously on the UI thread; lifting the thread
        // checks keeps Android from throwing NetworkOnMainThreadException on them.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        // Login runs synchronously inside candlogin, so by the next line a successful automatic
        // login has already saved UniqueRollNo, and the button keeps the "Logout" text that Login
        // set.
        candlogin();
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
        String username = sharedPref.getString("UniqueRollNo","");
        // With no stored roll number the button reads "Login", which makes CheckLogin open the
        // credentials dialog instead of signing out.
        if(username.trim().equals("")) {
            Button btnlogin = findViewById(R.id.btnLogout);

            btnlogin.setText("Login");
        }
    }

    /**
     * Logs in without asking when stored credentials are present; otherwise shows the studentlogin
     * view in a dialog and passes the typed values to Login.
     */
    public void candlogin() {

        LayoutInflater li = LayoutInflater.from(context);
        final View studentlogin = li.inflate(R.layout.studentlogin, null);
        AlertDialog.Builder popupBuilder = new AlertDialog.Builder(context);
        popupBuilder.setView(studentlogin);
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);

        String CandidateID = sharedPref.getString("CandidateID","");
        String username = sharedPref.getString("UniqueRollNo","");
        String password = sharedPref.getString("Password","");

        final EditText userID = studentlogin.findViewById(R.id.editTextUserID);
        final EditText Password = studentlogin.findViewById(R.id.edittextPassword);
        // Java groups this as (ID and roll number both non-blank) or (password non-blank), so a
        // stored password alone is enough: ID "", roll "" and password "x" give true, and
        // Login("", "", "x") runs.
        if(!CandidateID.trim().equals("") && !username.trim().equals("") || !password.trim().equals("")){
            Login(CandidateID,username,password);
        }else {
            // Back and outside taps cannot dismiss the dialog. The negative button is labelled
            // Login and the positive one Cancel, so each button does what its label says rather
            // than what its constant suggests. Login is called with an empty candidate ID plus the
            // typed roll number and password.
            popupBuilder.setCancelable(false)
                    .setNegativeButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Login("", userID.getText().toString(), Password.getText().toString());
                        }
                    })
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = popupBuilder.create();
            alert.show();
        }
    }
    /**
     * Sends CandidateLogin with the three values and blocks the calling thread until the reply
     * arrives. Success is judged only from the reply's XML. Any failure, including a parse error
     * or a missing view, ends in a toast rather than an exception.
     */
    public void Login(String CandidateID,final String username, final String password){

        try {
            SOAP_ACTION = "http://service.example/CandidateLogin";
            request = new SoapObject(MainActivity.namespace, "CandidateLogin");
            request.addProperty("nCandidateID",CandidateID);
            request.addProperty("cRollNo",username);
            request.addProperty("cPassword",password);
            envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // dotNet switches ksoap2 to the serialization style that .NET ASMX services expect,
            // which fits the .asmx address in MainActivity.url.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new AndroidHttpTransport(MainActivity.url);
            // ksoap2 fills responseDump, read below, only when debug is true; without this flag
            // the parser would receive null.
            androidHttpTransport.debug = true;
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                String resp = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(resp);
                NodeList nl = doc.getElementsByTagName("Login");
                // A login succeeds only when the reply has a Login element whose first instance
                // has child nodes; no element, or an empty one, shows "Invalid Credentials."
                if (nl.getLength() > 0 && nl.item(0).hasChildNodes()) {
                    if (nl.getLength() >= 0) {
                        Element e = (Element) nl.item(0);
                        // The ID saved below comes from the reply, not from the argument, so a
                        // dialog login that passed an empty ID still stores the server's ID.
                        String CandID=parser.getValue(e, "CandidateID");
                        TextView tvb = findViewById(R.id.tvBatch);
                        tvb.setText(parser.getValue(e, "AcademicYear"));
                        TextView tv = findViewById(R.id.tvName);
                        tv.setText(parser.getValue(e, "StudentName"));
                        tv=findViewById(R.id.tvAge);
                        tv.setText(parser.getValue(e, "DOB"));
                        tv=findViewById(R.id.tvBloodGroup);
                        tv.setText(parser.getValue(e, "BloodGroup"));
                        tv=findViewById(R.id.tvRollNo);
                        tv.setText(parser.getValue(e, "RollNo"));
                        tv=findViewById(R.id.tvUserName);
                        tv.setText(parser.getValue(e, "UniqueRollNo"));
                        String URLImg=parser.getValue(e, "ProfilePic");
                        // commit writes synchronously, so the session is already stored when
                        // onCreate checks it and when the next screen opens. The password saved is
                        // the one passed in, which lets candlogin repeat the login on the next
                        // visit.
                        SharedPreferences sharedPref = getSharedPreferences("CandidateCred",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("CandidateID", CandID);
                        editor.putString("UniqueRollNo", parser.getValue(e, "UniqueRollNo"));
                        editor.putString("Password", password);
                        editor.putString("CandidateName", parser.getValue(e, "StudentName"));
                        editor.commit();
                        ImageView imageView = findViewById(R.id.ivProfile);
                        // The picture is fetched off the UI thread; onPostExecute fills the view
                        // in later.
                        new DownloadImageTask(imageView).execute(URLImg);
                        Button btnlogin = findViewById(R.id.btnLogout);
                        btnlogin.setText("Logout");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Credentials.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * A static nested class, so it keeps no hidden reference to the activity, only to the target
     * ImageView. doInBackground returns null on any error, and onPostExecute passes that null on,
     * leaving the view without an image.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon = null;
            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    public void ChangePwd(View v){
        ChangePassword();
    }
    /**
     * Shows the changepassword dialog only when both a CandidateID and a Password are stored;
     * otherwise it opens a new Login screen on top of this one.
     */
    private void ChangePassword() {

        LayoutInflater li = LayoutInflater.from(context);
        final View chngpwd = li.inflate(R.layout.changepassword, null);
        AlertDialog.Builder popupBuilder = new AlertDialog.Builder(context);
        popupBuilder.setView(chngpwd);
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
        final String PrefCandidateID = sharedPref.getString("CandidateID","");
        final String PrefPassword = sharedPref.getString("Password","");
        TextView tvusr = chngpwd.findViewById(R.id.tvChngUser);
        tvusr.setText(sharedPref.getString("UniqueRollNo",""));
        final EditText CurPwd = chngpwd.findViewById(R.id.etCurPassword);
        final EditText NewPwd = chngpwd.findViewById(R.id.etNewPassword);
        final EditText cnfmPassword = chngpwd.findViewById(R.id.etcnfmNewPassword);
        if(!PrefCandidateID.trim().equals("") && !PrefPassword.trim().equals("")){

            popupBuilder.setCancelable(false)
                    .setNegativeButton("Change Password", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The two new-password fields must match exactly, case included. On a
                            // mismatch ChangePassword rebuilds the whole dialog from scratch, so
                            // all three fields come back empty.
                            if(cnfmPassword.getText().toString().equals(NewPwd.getText().toString()))
                            {
                               ReqChangePassword(PrefCandidateID,CurPwd.getText().toString(),NewPwd.getText().toString());
                            }else{
                                Toast.makeText(getApplicationContext(), "New password and Confirm password mismatch", Toast.LENGTH_LONG).show();
                                ChangePassword();
                            }
                        }
                    })
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = popupBuilder.create();
            alert.show();
        }else{
            startActivity(new Intent(this,Login.class));
        }

    }
    /**
     * Sends StudentChangePassword and reads PassChanged from each StudentChangePassword element in
     * the reply. "1" clears the stored session and restarts Login, which then finds no credentials
     * and shows the dialog. Any other value shows "Invalid Credentials."; a reply with no such
     * element shows nothing.
     */
    private void ReqChangePassword(String CandidateID, String Curpass, String newpass){

       try {
            SOAP_ACTION = "http://service.example/StudentChangePassword";
            request = new SoapObject(MainActivity.namespace, "StudentChangePassword");
            request.addProperty("CandidateID",CandidateID);
            request.addProperty("CurPassword",Curpass);
            request.addProperty("NewPassword",newpass);
            envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new AndroidHttpTransport(MainActivity.url);
            androidHttpTransport.debug = true;
            androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                String resp = androidHttpTransport.responseDump;
                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(resp);
                NodeList nl = doc.getElementsByTagName("StudentChangePassword");
                if (nl != null) {
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);
                        String Result = parser.getValue(e, "PassChanged");
                        if(Result.equals("1")){
                            SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.remove("CandidateID");
                            editor.remove("UniqueRollNo");
                            editor.remove("Password");
                            editor.remove("CandidateName");
                            editor.apply();
                            // finish only marks this activity to close, so the startActivity call
                            // after it still runs.
                            this.finish();
                            startActivity(new Intent(this, Login.class));

                        }else{
                            Toast.makeText(getApplicationContext(), "Invalid Credentials.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Credentials.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Check Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The button's current text decides the action: "Login" reruns candlogin, and anything else
     * removes the four session keys, returns to Home and closes this screen.
     */
    public void CheckLogin(View v){
        Button btnlogout=findViewById(R.id.btnLogout);
        if(btnlogout.getText().equals("Login")){
            candlogin();
        }else {
            SharedPreferences sharedPref = getSharedPreferences("CandidateCred",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("CandidateID");
            editor.remove("UniqueRollNo");
            editor.remove("Password");
            editor.remove("CandidateName");
            editor.apply();
            startActivity(new Intent(context,Home.class));
            finish();
        }
    }

}
