/*
 * Menu for the super-speciality section. Each public method takes a View, matching a layout
 * onClick handler, and opens one of three static screens (MedicalOnco, SurgicalOnco or
 * RadiationOnco) without closing this one.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class SuperSpeciality extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superspeciality);
    }

    public void getMedicalOnco(View view)
    {
        startActivity(new Intent(this, MedicalOnco.class));
    }

    public void getSurgicalOnco(View view)
    {
        startActivity(new Intent(this, SurgicalOnco.class));
    }

    public void getRadiationOnco(View view)
    {
        startActivity(new Intent(this, RadiationOnco.class));
    }
}
