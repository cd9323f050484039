/*
 * Shows a fixed screen: onCreate runs the superclass setup first, then sets the medicalcollege
 * layout as the content.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.os.Bundle;

public class MedicalCollege extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalcollege);

    }
}
