/*
 * No-op implementation of the loading callbacks whose final methods ignore every event, for
 * callers that need a listener but no reaction.
 */
package com.d.a.b.listener;

import android.graphics.Bitmap;

public final class SimpleImageLoadingListener implements ImageLoadingListener {

	@Override
	public final void onLoadingStarted() {
	}

	@Override
	public final void onLoadingComplete(Bitmap loadedImage) {
	}

	@Override
	public final void onLoadingCancelled() {
	}
}
