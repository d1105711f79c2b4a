/*
 * Uses Robolectric to check that FullImageViewActivity decodes a Base64 PNG from the NuggetTestImg
 * extra and shows it at full size in its TouchImageView. It also checks that the heading screen
 * stays when the activity is started without that extra.
 */
package elsazo.pvt.ltd.nuggettest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.monish.myimageview.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FullImageViewActivityTest {

    @Test
    public void showsImageOfExtraFullScreen() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 30 by 20 bitmap is enough, because only its size is checked after the trip
        // through PNG and Base64.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageViewActivity.class)
                .putExtra("NuggetTestImg", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

        FullImageViewActivity activity = Robolectric.buildActivity(FullImageViewActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The image view is read as the first child of the content root, so the activity must make
        // it its content view.
        TouchImageView image = (TouchImageView) content.getChildAt(0);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void withoutImageKeepsHeadingScreen() {
        // Built with no Intent and so no extra, there is no image to show.
        FullImageViewActivity activity = Robolectric.buildActivity(FullImageViewActivity.class).setup().get();
        assertEquals("To View Image Pinch To Zoom",
                ((TextView) activity.findViewById(R.id.txtHeading)).getText().toString());
    }
}
