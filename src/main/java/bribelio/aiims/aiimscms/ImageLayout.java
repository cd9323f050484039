/*
 * Shows the image_layout screen; its only work is inflating that layout when the activity is
 * created.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ImageLayout extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_layout);
    }

    public void dismissListener(View view)
    {}
}
