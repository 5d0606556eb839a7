/*
 * Sets the app typeface from MyTextView.getAppTypeface in every constructor, so the font applies
 * whether the field is built in code or inflated from XML.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/** EditText in the app's font (see MyTextView). */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
        setTypeface(MyTextView.getAppTypeface(context));
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the bold or italic style that XML attributes gave the field, and falls back to
        // NORMAL when no typeface is set yet.
        setTypeface(MyTextView.getAppTypeface(context), getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(MyTextView.getAppTypeface(context), getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
