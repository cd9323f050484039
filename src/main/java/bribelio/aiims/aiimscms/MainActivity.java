/*
 * Student menu shown after sign-in: it greets the candidate by the name Login saved and opens the
 * student screens. Attendance and circular require a non-blank stored CandidateID and fall back to
 * Login; the other entries open directly. The two static constants are the namespace and endpoint
 * that Login and TimeTable use for every SOAP request.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class MainActivity extends Activity {
    /**
     * Must match the prefix of the SOAP_ACTION strings the callers build, such as the
     * CandidateLogin and AcademicTimeTable actions.
     */
    public static final String namespace = "http://service.example/";
    public static final String url = "http://portal.example/Android/Service.asmx?";
    String SOAP_ACTION;
    SoapObject request = null;
    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
        TextView tvuser = findViewById(R.id.tvStudentName);
        // With no stored name the greeting reads just "Welcome ".
        tvuser.setText("Welcome "+sharedPref.getString("CandidateName",""));
    }
    public void candidatelogin(View view)
    {
        startActivity(new Intent(this, Login.class));
    }

    public void attendance(View view)
    {
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
        String CandidateID = sharedPref.getString("CandidateID","");
        // A CandidateID made only of spaces counts as signed out. Unlike Home, this screen stays
        // on the stack, so Back from Login returns here.
        if(!CandidateID.trim().equals("")) {
            startActivity(new Intent(this, AttendanceView.class));
        }else{
            startActivity(new Intent(this, Login.class));
        }
    }

    public void circular(View view)
    {
        SharedPreferences sharedPref = getSharedPreferences("CandidateCred", Context.MODE_PRIVATE);
        String CandidateID = sharedPref.getString("CandidateID","");
        if(!CandidateID.trim().equals("")) {
            startActivity(new Intent(this, Circular.class));
        }else{
            startActivity(new Intent(this, Login.class));
        }
    }

    public void getTimeTable(View view)
    {
        startActivity(new Intent(this, TimeTable.class));
    }

    public void examreport(View view)
    {
        startActivity(new Intent(this, ExamReport.class));
    }

    public void finance(View view)
    {
        startActivity(new Intent(this, FinancenFees.class));
    }

    public void studymaterial(View view)
    {
        // Opens the study material folder in Chrome
        Uri uri = Uri.parse("googlechrome://navigate?url=https://drive.google.com/drive/folders/EXAMPLE_FOLDER_ID");
        // The googlechrome scheme resolves only when an app registered for it is installed;
        // otherwise startActivity throws ActivityNotFoundException.
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(it);

    }
}
