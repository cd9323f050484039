/*
 * Top-level menu of the app. Every public method takes a View, which matches the signature Android
 * needs for onClick handlers declared in a layout, and opens another screen. Only getAcademic
 * checks state: it reads the CandidateID that Login stores in the "CandidateCred" preferences to
 * choose between the student menu and the login screen.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class Home extends Activity {
    String SOAP_ACTION;
    SoapObject request = null;
    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // The thread policy applies to the whole main thread, so lifting its checks here also
        // covers the screens opened later from this menu.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
    }

    public void getAcademic(View v)
    {
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
        String CandidateID = sharedPref.getString("CandidateID","");
        // A CandidateID made only of spaces counts as absent. The login path also finishes this
        // menu, so Back from the login screen does not return here; the signed-in path keeps this
        // menu on the stack.
        if(!CandidateID.trim().equals("")){
            startActivity(new Intent(this, MainActivity.class));
        }else{
            startActivity(new Intent(this, UserLogin.class));
            finish();
        }

    }

    public void ContactUS(View v)
    {

        startActivity(new Intent(this, ContactUs.class));
    }

    public void AntiRagging(View v)
    {
        startActivity(new Intent(this, AntiRagging.class));
    }

    public void genHospital(View v)
    {
        startActivity(new Intent(this, GenHospital.class));
    }

    public void getSuperspeciality(View v)
    {
        startActivity(new Intent(this, SuperSpeciality.class));
    }

    public void getGallary(View v)
    {
        startActivity(new Intent(this, Gallary.class));
    }

    public void medicalcollege(View v){
        startActivity(new Intent(this, MedicalCollege.class));
    }

}
