/*
 * TextView whose every constructor runs applyCustomFont after the superclass constructor, so any
 * instance, built in code or inflated from a layout, shows the DroidSerif-Regular typeface without
 * further setup.
 */
package elsazo.pvt.ltd.nuggettest;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * The typeface comes from FontCache, requested by asset file name and context.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("DroidSerif-Regular.ttf", context);
        setTypeface(customFont);
    }
}
