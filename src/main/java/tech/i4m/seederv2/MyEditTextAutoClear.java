package tech.i4m.seederv2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that clears its text when it gains focus, so that a new value is typed in place of
 * the reading shown.
 */
public class MyEditTextAutoClear extends EditText {

    public MyEditTextAutoClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) setText("");
    }
}
