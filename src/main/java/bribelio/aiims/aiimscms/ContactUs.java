/*
 * Shows the contact screen, sizing its scroll area to the display, and answers button taps by
 * sending view intents that open web pages in whatever app handles them.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.gms.maps.GoogleMap;

public class ContactUs extends Activity {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);

        float scale = getResources().getDisplayMetrics().density;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        // Leaves 139 density-independent pixels of the display height outside the scroll view; the
        // compound assignment truncates to int, so density 1.5 and height 1280 give 1280 - 208.5,
        // stored as 1071.
        height -= (scale * 139);

        ScrollView scContactUS = findViewById(R.id.scContactUS);
        ViewGroup.LayoutParams params = scContactUS.getLayoutParams();
        params.height = height;
        scContactUS.setLayoutParams(params);
    }

    public void openfb(View v) {

        String url = "https://www.facebook.com/CollegeCampusPage/";

        // Starts whichever app handles the address; startActivity throws if no app can.
        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));

        startActivity(i);
    }

    public void openyt(View v) {
    }

    public void opentwt(View v) {
    }

    public void openinsta(View v) {
    }

    public void locateus(View v) {

        String url = "https://www.google.com/maps/place/Medical+College+Campus/";

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));

        startActivity(i);
    }
}
