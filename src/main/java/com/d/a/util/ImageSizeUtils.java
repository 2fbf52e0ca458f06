/*
 * Static helpers that decide how far an image must be shrunk for decoding and display. A shared
 * texture-size limit, read once when the class loads, caps both computeMaxScale and
 * computeImageSampleSize. computeImageSampleSize picks an integer subsampling factor from the
 * source size, the view's target size and its scale type, while computeImageScale picks a float
 * display scale from the same inputs. resolveTargetSize supplies the target size by falling back
 * to a default for view sides that are not yet known.
 */
package com.d.a.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {

	/**
	 * Square limit shared by every method below; both sides hold the same value.
	 */
	private static ImageSize maxTextureSize;

	static {
		final int[] maxTextureSizeArray = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
		// If the GL query leaves a value below 2048, such as 0 when it cannot answer, 2048 is used
		// instead.
		int maxTextureSizeTemp = Math.max(maxTextureSizeArray[0], 2048);
		maxTextureSize = new ImageSize(maxTextureSizeTemp, maxTextureSizeTemp);
	}

	/**
	 * Returns the smallest whole divisor that fits each side within the texture limit, e.g.
	 * 5000x3000 against 2048 gives ceil(2.44)=3 and ceil(1.46)=2, so 3.
	 */
	public static int computeMaxScale(ImageSize inImageSize) {

		final int inImageWidth = inImageSize.getWidth();
		final int inImageHeight = inImageSize.getHeight();

		final int maxWidth = maxTextureSize.getWidth();
		final int maxHeight = maxTextureSize.getHeight();

		final int widthScale = (int) Math.ceil((float) inImageWidth/maxWidth);
		final int heightScale = (int) Math.ceil((float) inImageHeight/maxHeight);

		return Math.max(widthScale, heightScale);
	}

	/**
	 * Returns a factor of at least 1 by which both source sides are divided. A zero target side
	 * divides by zero on the non-power-of-2 paths.
	 */
	public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {

		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();

		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType) {
			case FIT_INSIDE:
				// Doubles while either half-side over the scale is still above the target, e.g.
				// 4000x3000 into 500x500 gives half-sides 2000x1500, then scales 2, 4, and stops
				// at 4 because 500 and 375 no longer exceed 500.
				if (powerOf2Scale) {
					final int halfWidth = srcWidth /2;
					final int halfHeight = srcHeight /2;
					while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
						scale *= 2;
					}
				} else {
					// Integer ratios, e.g. 4000x3000 into 500x500 gives max(8, 6) = 8, so neither
					// side ends up larger than the target.
					scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth /2;
					final int halfHeight = srcHeight /2;
					// With && the doubling stops as soon as either side fits, so the other side
					// can stay larger than the target, as a crop needs.
					while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // min
						scale *= 2;
					}
				} else {
					// Same 4000x3000 into 500x500 gives min(8, 6) = 6, keeping both sides at least
					// the target.
					scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
				}
				break;
		}

		// A source smaller than the target yields 0 from integer division; decoding never
		// upsamples.
		if (scale < 1) {
			scale = 1;
		}

		// The scale then keeps growing, by doubling or by one, until both source sides over it fit
		// the texture limit; e.g. a 5000-wide source with a 2048 limit goes from 1 to 4 by
		// doubling or to 3 by increments.
		final int maxWidth = maxTextureSize.getWidth();
		final int maxHeight = maxTextureSize.getHeight();

		// Applies to every scale type.
		while ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight) {
			if (powerOf2Scale) {
				scale *= 2;
			} else {
				scale++;
			}
		}

		return scale;
	}

	/**
	 * Each side is resolved separately, so a view with a known width but an unmeasured height (0
	 * or below) mixes its width with the default height.
	 */
	public static ImageSize resolveTargetSize(ImageAware imageAware, ImageSize defaultSize) {

		final int width = imageAware.getWidth();
		final int resolveWidth = width<=0 ? defaultSize.getWidth() : width;
		final int height = imageAware.getHeight();
		final int resolveHeight = height<=0 ? defaultSize.getHeight() : height;

		return new ImageSize(resolveWidth, resolveHeight);
	}

	public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {

		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();

		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		final float widthScale = (float)srcWidth/targetWidth;
		final float heightScale = (float)srcHeight/targetHeight;

		int destWidth;
		int destHeight;
		// One side is set to the target and the other keeps the source aspect ratio; e.g. 1000x500
		// into 200x200 with FIT_INSIDE gives 200x100.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		// Without stretch only shrinking applies, so a 100x50 source into 200x200 fitted to
		// 200x100 keeps 1; with stretch that case returns 200/100 = 2.0 since both sides differ.
		float scale = 1;
		if ((!stretch && (destWidth < srcWidth || destHeight < srcHeight))
				|| (stretch && (destWidth != srcWidth && destHeight != srcHeight))) {
			scale = (float) destWidth/srcWidth;
		}
		return scale;
	}
}
