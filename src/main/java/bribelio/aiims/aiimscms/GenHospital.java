/*
 * Shows a three-tab information screen whose tab contents are views already in the genhospital
 * layout. onCreate first sizes the LLGenhosp container from the screen height, then builds the
 * TabHost and styles its tab strip; tabs can only be added after setup has run.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

public class GenHospital extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genhospital);
        // The thread policy belongs to the main thread, so lifting its checks here also affects
        // every activity that later runs on that thread.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        final float scale = getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        LinearLayout llGenhosp = findViewById(R.id.LLGenhosp);
        ViewGroup.LayoutParams lp1 = llGenhosp.getLayoutParams();
        // Subtracts 301 dp converted to pixels: on a display 1920 pixels tall with density 2.0,
        // the container gets 1920 - 602 = 1318 px.
        lp1.height = (int) (height - (301 * scale));
        llGenhosp.setLayoutParams(lp1);

        TabHost tabHost = findViewById(R.id.tabHostGen);
        // A TabHost obtained with findViewById needs setup() before addTab, or adding a tab fails.
        tabHost.setup();

        TabHost.TabSpec tab1  = tabHost.newTabSpec("Overview");

        tab1.setContent(R.id.tab1gen);
        tab1.setIndicator("Overview");

        TabHost.TabSpec tab2 = tabHost.newTabSpec("Facilities");
        tab2.setIndicator("Facilities");
        tab2.setContent(R.id.tab2gen);

        TabHost.TabSpec tab3 = tabHost.newTabSpec("Department");
        tab3.setIndicator("Department");
        tab3.setContent(R.id.tab3gen);

        // Tabs appear in the order they are added, and the first one added is selected when the
        // screen opens.
        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.addTab(tab3);

        tabHost.getTabWidget().setStripEnabled(true);
        tabHost.getTabWidget().setRightStripDrawable(R.mipmap.tabline);
        tabHost.getTabWidget().setLeftStripDrawable(R.mipmap.tabline);

    }
}
