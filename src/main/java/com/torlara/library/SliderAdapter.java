package com.torlara.library;

import android.view.View;

import com.torlara.library.SliderTypes.BaseSliderType;

import java.util.ArrayList;
import java.util.List;

/** The slides of a SliderLayout; notifyDataSetChanged shows their pages. */
public final class SliderAdapter {
    public final ArrayList<BaseSliderType> sliderViews = new ArrayList<>();
    private final SliderLayout layout;

    SliderAdapter(SliderLayout layout) {
        this.layout = layout;
    }

    public void notifyDataSetChanged() {
        List<View> pages = new ArrayList<>();
        for (BaseSliderType slider : sliderViews) {
            pages.add(slider.createView());
        }
        layout.setPages(pages);
    }
}
