package com.d.a.b.a;

/** How an image is scaled into its view. */
public final class h {
    /** Fit inside the view. */
    public static final int a = 0;
    /** Crop to fill the view. */
    public static final int b = 1;
}
