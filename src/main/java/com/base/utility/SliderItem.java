package com.base.utility;

/** One slide of the image gallery. */
public class SliderItem {
    public String title;
    public String image;
    /**
     * Saved in the second_image column next to title and image.
     */
    public String secondImage;
}
