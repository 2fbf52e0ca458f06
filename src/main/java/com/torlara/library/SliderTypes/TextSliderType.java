/*
 * Shows the description text in a slider page: it inflates the text layout, fills its TextView and
 * hands the view to bindSliderView for the ad block and image load.
 */
package com.torlara.library.SliderTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;

/**
 * Slider page that shows the description text.
 */
public final class TextSliderType extends BaseSliderType {
    public TextSliderType(Context context) {
        super(context);
    }//end constructor

    @Override
    public final View createView(){
        // Inflated with a null parent, so the view gets no layout parameters from a container.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        final TouchImageView target = (TouchImageView) v.findViewById(R.id.daimajia_slider_image);
        TextView description = ((TextView)v.findViewById(R.id.description));
        // Read only here, so description must be set before createView is called.
        description.setText(this.description);
        bindSliderView(v, target);
        return v;
    }//end method

}
