package com.fenlaro.converter.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text until it fits its width, down to a floor, and grows it
 * back toward the layout's size when the text gets shorter.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE = 12f;

    /**
     * Captured once from the layout. Each resize starts here, so text grows back after it was
     * shrunk.
     */
    private final float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resizeText();
    }

    private void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0. Resizing then would drive the size to the floor, so
        // onSizeChanged is waited for.
        if (width <= 0) {
            return;
        }

        String text = getText().toString();
        // Trial sizes go on a copy, so the view's own paint changes only once, at the end.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);

        while (size > MIN_TEXT_SIZE && paint.measureText(text) > width) {
            // Steps of 1px. max keeps the last step on the floor, e.g. 12.5 to 12, not 11.5.
            size = Math.max(MIN_TEXT_SIZE, size - 1);
            paint.setTextSize(size);
        }

        // At the floor the text may still be wider than the view.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
