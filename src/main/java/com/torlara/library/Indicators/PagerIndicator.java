/*
 * The text is one circle per page, and only the circle at the shown position is filled.
 */
package com.torlara.library.Indicators;

import android.content.Context;
import android.widget.TextView;

/** A row of dots, the filled one marking the page shown. */
public final class PagerIndicator extends TextView {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    public PagerIndicator(Context context) {
        super(context);
    }

    public void update(int position, int count) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Position 1 of 3 gives hollow, filled, hollow; a position outside 0 to count-1 leaves
            // every circle hollow.
            dots.append(i == position ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}
