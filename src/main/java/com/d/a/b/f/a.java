package com.d.a.b.f;

import android.graphics.Bitmap;

/** Hears how one image load ends. */
public interface a {
    /** The load failed. */
    void a();

    /** The image is shown. */
    void a(Bitmap bitmap);

    /** The load was cancelled. */
    void b();
}
