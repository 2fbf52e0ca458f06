/*
 * Callback contract with one hook each for an image load starting, completing with its bitmap, or
 * being cancelled.
 */
package com.d.a.b.listener;

import android.graphics.Bitmap;

public interface ImageLoadingListener {
	void onLoadingStarted();

	void onLoadingComplete(Bitmap loadedImage);

	void onLoadingCancelled();
}
