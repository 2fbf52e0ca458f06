/*
 * Holds the slide list and makes each slide's page view once, so repeated notifyDataSetChanged
 * calls reuse views and the page order follows the list order.
 */
package com.torlara.library;

import android.view.View;

import com.torlara.library.SliderTypes.BaseSliderType;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The slides of a SliderLayout; notifyDataSetChanged shows their pages. */
public final class SliderAdapter {
    public final ArrayList<BaseSliderType> sliderViews = new ArrayList<>();
    /** Each slide's page, made once. */
    private final Map<BaseSliderType, View> madePages = new IdentityHashMap<>();
    private final SliderLayout layout;

    SliderAdapter(SliderLayout layout) {
        this.layout = layout;
    }

    public void notifyDataSetChanged() {
        List<View> pages = new ArrayList<>();
        for (BaseSliderType slider : sliderViews) {
            // Identity keys mean that createView runs only for slide objects not seen before, even
            // if an equal but distinct slide is already mapped.
            pages.add(madePages.computeIfAbsent(slider, BaseSliderType::createView));
        }
        layout.setPages(pages);
    }
}
