package com.torlara.library.SliderTypes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view of a slider page. */
public class TouchImageView extends ImageView {
    /**
     * This is the only constructor, so creating the view in code needs an AttributeSet or null.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
