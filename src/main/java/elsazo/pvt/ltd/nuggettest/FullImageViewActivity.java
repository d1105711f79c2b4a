/*
 * Shows a Base64-encoded image, passed in the intent extra "NuggetTestImg", in a pinch-zoomable
 * TouchImageView. onCreate first shows the layout with its heading. It then decodes the string to
 * a Bitmap and replaces the whole content view with the image view, so the heading is gone once an
 * image is shown.
 */
package elsazo.pvt.ltd.nuggettest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.TextView;

import com.monish.myimageview.TouchImageView;

import org.json.JSONObject;

public class FullImageViewActivity extends AppCompatActivity {

    TextView txtHeading;
    TouchImageView background_img;
    ImageView img_Overflow, img_Home;
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleGestureDetector;

    //Intent Values
    String lStrImage;
    JSONObject mStrNuggetTestlDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_full_image_view);

        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);
        txtHeading = (TextView) findViewById(R.id.txtHeading);

        //Set Fonts
        txtHeading.setTypeface(typefaceBold);
        txtHeading.setText("To View Image Pinch To Zoom");

        // Built in code rather than found in the layout, because it becomes the entire content
        // view below.
        background_img = new TouchImageView(this);

        //Get The Selected Item
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lStrImage = extras.getString("NuggetTestImg");
        }

        // Without a non-empty extra, the layout with its heading stays on screen.
        if (lStrImage != null && lStrImage.length() > 0) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input; the catch logs
                // the stack trace and leaves the layout in place.
                byte[] decodedString = Base64.decode(lStrImage, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                background_img.setImageBitmap(bitmap);
                // Caps pinch zoom at 4x.
                background_img.setMaxZoom(4f);

                setContentView(background_img);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }
}
