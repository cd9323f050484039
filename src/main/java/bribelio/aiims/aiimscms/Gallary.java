/*
 * Shows a grid of photos whose tap handlers either enlarge one image or open a related web page.
 * Each image handler passes a fixed number to ShowImage, which picks the matching mipmap through
 * an if-else chain. ShowImage shows that image in a title-less dialog with a transparent
 * background that fills the window. The other handlers open a web page through a view intent
 * instead. No state is kept between taps, and each tap builds a new dialog.
 */
package bribelio.aiims.aiimscms;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Gallary extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallary);
    }

    /**
     * Numbers 1 to 28 each select one image; any other value leaves the view empty, yet the dialog
     * still appears.
     */
    private void ShowImage(int nPic) {

        final Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before any content is added to the dialog or Android
        // throws, so this line has to stay ahead of addContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Setting dialogview
        Window window = dialog.getWindow();
        // A transparent window background leaves only the image visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        ImageView imgView = new ImageView(this);

        // The number is a position in this chain, not the suffix of a handler's name:
        // gallaryresidence1 to gallaryresidence4 pass 20 to 23, and gallaryresidence8 down to
        // gallaryresidence6 pass 17 to 19.
        if(nPic==1)
            imgView.setImageResource(R.mipmap.gallarycollege1);
        else if(nPic==2)
            imgView.setImageResource(R.mipmap.gallarycollege2);
        else if(nPic==3)
            imgView.setImageResource(R.mipmap.gallarycollege3);
        else if(nPic==4)
            imgView.setImageResource(R.mipmap.gallarycollege4);
        else if(nPic==5)
            imgView.setImageResource(R.mipmap.gallarycollege5);
        else if(nPic==6)
            imgView.setImageResource(R.mipmap.gallarycollege6);
        else if(nPic==7)
            imgView.setImageResource(R.mipmap.gallarycollege7);
        else if(nPic==8)
            imgView.setImageResource(R.mipmap.gallarycollege8);
        else if(nPic==9)
            imgView.setImageResource(R.mipmap.gallaryhospital1);
        else if(nPic==10)
            imgView.setImageResource(R.mipmap.gallaryhospital2);
        else if(nPic==11)
            imgView.setImageResource(R.mipmap.gallaryhospital3);
        else if(nPic==12)
            imgView.setImageResource(R.mipmap.gallaryhospital4);
        else if(nPic==13)
            imgView.setImageResource(R.mipmap.gallarysuperspeciality1);
        else if(nPic==14)
            imgView.setImageResource(R.mipmap.gallarysuperspeciality2);
        else if(nPic==15)
            imgView.setImageResource(R.mipmap.gallarysuperspeciality3);
        else if(nPic==16)
            imgView.setImageResource(R.mipmap.linac);
        else if(nPic==17)
            imgView.setImageResource(R.mipmap.gallaryresidence8);
        else if(nPic==18)
            imgView.setImageResource(R.mipmap.gallaryresidence7);
        else if(nPic==19)
            imgView.setImageResource(R.mipmap.gallaryresidence6);
        else if(nPic==20)
            imgView.setImageResource(R.mipmap.gallaryresidence1);
        else if(nPic==21)
            imgView.setImageResource(R.mipmap.gallaryresidence2);
        else if(nPic==22)
            imgView.setImageResource(R.mipmap.gallaryresidence3);
        else if(nPic==23)
            imgView.setImageResource(R.mipmap.gallaryresidence4);
        else if(nPic==24)
            imgView.setImageResource(R.mipmap.gallaryresidence5);
        else if(nPic==25)
            imgView.setImageResource(R.mipmap.gallaryrecreation1);
        else if(nPic==26)
            imgView.setImageResource(R.mipmap.gallaryrecreation2);
        else if(nPic==27)
            imgView.setImageResource(R.mipmap.gallaryrecreation3);
        else if(nPic==28)
            imgView.setImageResource(R.mipmap.gallaryrecreation4);

        // Fills the dialog window in both directions so the image is sized by the dialog rather
        // than by the picture.
        dialog.addContentView(imgView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();

    }

    /**
     * Each of these handlers takes a View, the signature a layout click handler needs, and only
     * forwards its fixed number.
     */
    public void gallarycollege1(View v) {
        ShowImage(1);
    }

    public void gallarycollege2(View v) {
        ShowImage(2);
    }

    public void gallarycollege3(View v) {
        ShowImage(3);
    }

    public void gallarycollege4(View v) {
        ShowImage(4);
    }

    public void gallarycollege5(View v) {
        ShowImage(5);
    }

    public void gallarycollege6(View v) {
        ShowImage(6);
    }

    public void gallarycollege7(View v) {
        ShowImage(7);
    }

    /**
     * Opens a web page in whatever app handles it rather than enlarging an image.
     */
    public void gallarycollege8(View v) {
        String url = "http://www.college.example/AcademicFacilities.html";

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));

        startActivity(i);
    }

    /**
     * Hospital numbers start at 9 because 8 belongs to the college group in ShowImage's chain.
     */
    public void gallaryhospital1(View v) {
        ShowImage(9);
    }

    public void gallaryhospital2(View v) {
        ShowImage(10);
    }

    public void gallaryhospital3(View v) {
        ShowImage(11);
    }

    public void gallaryhospital4(View v) {
        String url = "http://www.college.example/Hospital.html";

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));

        startActivity(i);
    }

    public void gallarysuperspeciality1(View v) {
        ShowImage(13);
    }

    public void gallarysuperspeciality2(View v) {
        ShowImage(14);
    }

    public void gallarysuperspeciality3(View v) {
        ShowImage(15);
    }

    /**
     * Opens the same page as gallaryhospital4.
     */
    public void gallarysuperspeciality4(View v) {
        String url = "http://www.college.example/Hospital.html";

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));

        startActivity(i);
    }

    public void gallaryresidence8(View v) {
        ShowImage(17);
    }

    public void gallaryresidence7(View v) {
        ShowImage(18);
    }

    public void gallaryresidence6(View v) {
        ShowImage(19);
    }

    public void gallaryresidence1(View v) {
        ShowImage(20);
    }

    public void gallaryresidence2(View v) {
        ShowImage(21);
    }

    public void gallaryresidence3(View v) {
        ShowImage(22);
    }

    public void gallaryresidence4(View v) {
        ShowImage(23);
    }

    /**
     * Like the last handler written in each group, this opens a web page instead of an image.
     */
    public void gallaryresidence5(View v) {
        String url = "http://www.college.example/ResidentialFacilities.html";

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));

        startActivity(i);
    }

    public void gallaryrecreation1(View v) {
        ShowImage(25);
    }

    public void gallaryrecreation2(View v) {
        ShowImage(26);
    }

    public void gallaryrecreation3(View v) {
        ShowImage(27);
    }

    public void gallaryrecreation4(View v) {
        String url = "http://www.college.example/RecreationFacilities.html";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        startActivity(i);
    }
}
