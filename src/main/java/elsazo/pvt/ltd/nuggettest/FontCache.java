package elsazo.pvt.ltd.nuggettest;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each asset font once and hands the same Typeface back after.
 */
public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            fontCache.put(fontname, typeface);
        }
        return typeface;
    }
}
