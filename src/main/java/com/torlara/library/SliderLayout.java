/*
 * Holds a SliderViewPager with a dot indicator centred at its bottom, plus a SliderAdapter whose
 * notifyDataSetChanged builds the pages and passes them back through setPages. A main-looper
 * Runnable moves on one slide every 4 seconds and wraps at the end, from construction until
 * stopCycling removes it.
 */
package com.torlara.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torlara.library.Indicators.PagerIndicator;
import com.torlara.library.SliderTypes.BaseSliderType;
import com.torlara.library.Tricks.SliderViewPager;

import java.util.List;

/**
 * A slide show: its pager shows the adapter's slides one at a time, with a page indicator. It
 * moves on to the next slide every few seconds until stopCycling is called.
 */
public class SliderLayout extends FrameLayout implements SliderViewPager.OnPageChangeListener {
    private static final long CYCLE_DELAY = 4000;

    public final SliderViewPager viewPager;
    public final SliderAdapter sliderAdapter;
    private final PagerIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = sliderAdapter.sliderViews.size();
            if (count > 1) {
                // With 3 slides at item 2, (2 + 1) % 3 gives 0, back to the first; with one slide
                // or none the pager is left as it is.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reposting itself keeps the cycle running; removeCallbacks in stopCycling is the only
            // thing that ends it.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new SliderViewPager(context);
        sliderAdapter = new SliderAdapter(this);
        indicator = new PagerIndicator(context);
        addView(viewPager);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(this);
        // Cycling starts before any slides are added; until then the count is 0 and each run only
        // reposts.
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    public void stopCycling() {
        handler.removeCallbacks(cycle);
    }

    /** The slide shown. */
    public BaseSliderType getCurrentSlider() {
        // Needs at least one slide; with none, get throws.
        return sliderAdapter.sliderViews.get(viewPager.getCurrentItem());
    }

    void setPages(List<View> pages) {
        viewPager.setPages(pages);
        // The pager's setPages tells no listener, so the indicator is updated here for the clamped
        // position.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // The dots count the pager's children, which are the pages last set.
        indicator.update(position, viewPager.getChildCount());
    }
}
