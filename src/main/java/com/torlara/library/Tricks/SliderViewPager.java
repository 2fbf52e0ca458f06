/*
 * A frame of pages in which only the current child is visible and the rest are gone.
 * setCurrentItem moves within range and tells the listeners; setPages swaps in new pages and
 * clamps the position without telling anyone. A fling that is more horizontal than vertical steps
 * one page, with no wrap at either end.
 */
package com.torlara.library.Tricks;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page at a time; a horizontal swipe moves to the next or the previous page.
 */
public final class SliderViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector gestures;
    private int currentItem;

    public SliderViewPager(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // Flings that are mostly vertical are left for others.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative x velocity is a leftward fling and moves to the next page; at the
                // last page, setCurrentItem ignores it.
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at the position, if there is one, and tells the listeners. */
    public void setCurrentItem(int position) {
        // Positions that are out of range or unchanged do nothing, so listeners hear only of real
        // moves.
        if (position < 0 || position >= getChildCount() || position == currentItem) {
            return;
        }
        currentItem = position;
        showCurrent();
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(position);
        }
    }

    /** Replaces the pages, keeping the current position where it still exists. */
    public void setPages(List<View> pages) {
        removeAllViews();
        for (View page : pages) {
            addView(page);
        }
        // With item 4 and 3 new pages the item becomes 2; with no pages, min gives -1 and max
        // brings it back to 0.
        currentItem = Math.max(0, Math.min(currentItem, pages.size() - 1));
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, and returning true keeps later events of the
        // gesture coming here even if no child handles them.
        gestures.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }
}
