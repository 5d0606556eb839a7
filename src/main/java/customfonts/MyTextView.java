/*
 * Gives every instance of this TextView subclass the font loaded from the app's assets, creating
 * the Typeface once and keeping it in a static field shared by all instances. The XML constructors
 * keep the style the attributes already set, and fall back to normal when no typeface exists yet.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView in the app's font (assets/fonts/DejaVuSans.ttf). */
public class MyTextView extends TextView {

    private static Typeface typeface;

    public MyTextView(Context context) {
        super(context);
        setTypeface(getAppTypeface(context));
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getAppTypeface(context), getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(getAppTypeface(context), getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }

    static Typeface getAppTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }
}
