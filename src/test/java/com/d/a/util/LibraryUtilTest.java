/*
 * Unit tests for three helpers. IoUtils copies streams and lets a progress listener stop the copy.
 * ImageSizeUtils works out sample sizes and scales. Logger formats its messages and writes debug
 * lines only when enabled. Each test asserts exact values from hand-picked sizes.
 */
package com.d.a.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilTest {

    @Test
    public void copyStreamStopsOnRequestOnlyBeforeThreeQuarters() throws IOException {
        byte[] data = new byte[1000];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a null listener the whole 1000 bytes are copied in 100-byte buffers, and the copy
        // returns true.
        assertTrue(IoUtils.copyStream(new ByteArrayInputStream(data), out, null, 100));
        assertEquals(1000, out.size());
        out.reset();
        // The listener returns false at 300 bytes, 30 percent of the total, so the copy stops with
        // 300 bytes written and returns false.
        assertFalse(IoUtils.copyStream(new ByteArrayInputStream(data), out, (current, total) -> current < 300, 100));
        assertEquals(300, out.size());
        out.reset();
        // The listener returns false at 800 bytes, 80 percent of the total, which is past three
        // quarters; the request is ignored and all 1000 bytes are copied.
        assertTrue(IoUtils.copyStream(new ByteArrayInputStream(data), out, (current, total) -> current < 800, 100));
        assertEquals(1000, out.size());
        // closeQuietly swallows the IOException and accepts null without throwing.
        IoUtils.closeQuietly(() -> {
            throw new IOException("ignored");
        });
        IoUtils.closeQuietly(null);
    }

    @Test
    public void imageSizeRules() {
        assertEquals(3, ImageSizeUtils.computeMaxScale(new ImageSize(5000, 1000)));
        ImageSize wide = new ImageSize(2000, 500);
        ImageSize target = new ImageSize(250, 250);
        // For 2000x500 into 250x250 the ratios are 8 and 2. FIT_INSIDE takes the larger ratio and
        // CROP the smaller, giving 8 and 2 as exact values. In power-of-two mode the results are 4
        // and 1.
        assertEquals(4, ImageSizeUtils.computeImageSampleSize(wide, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(wide, target, ViewScaleType.CROP, true));
        assertEquals(8, ImageSizeUtils.computeImageSampleSize(wide, target, ViewScaleType.FIT_INSIDE, false));
        assertEquals(2, ImageSizeUtils.computeImageSampleSize(wide, target, ViewScaleType.CROP, false));
        // A source smaller than the target is not subsampled, so the result is 1.
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(new ImageSize(100, 100), target, ViewScaleType.FIT_INSIDE, false));
        assertEquals(3, ImageSizeUtils.computeImageSampleSize(new ImageSize(5000, 1000), new ImageSize(1000, 1000), ViewScaleType.CROP, false));
        // 1000x500 fits inside 200x200 at 200/1000 = 0.2. 100x50 would need 2; without upscaling
        // that is capped at 1, and with it the result is 2.
        assertEquals(0.2f, ImageSizeUtils.computeImageScale(new ImageSize(1000, 500), new ImageSize(200, 200), ViewScaleType.FIT_INSIDE, false), 0.0001f);
        assertEquals(1f, ImageSizeUtils.computeImageScale(new ImageSize(100, 50), new ImageSize(200, 200), ViewScaleType.FIT_INSIDE, false), 0.0001f);
        assertEquals(2f, ImageSizeUtils.computeImageScale(new ImageSize(100, 50), new ImageSize(200, 200), ViewScaleType.FIT_INSIDE, true), 0.0001f);
        // The zero target width falls back to the max width of 100, while the set height of 300 is
        // kept.
        ImageSize resolved = ImageSizeUtils.resolveTargetSize(new NonViewAware(new ImageSize(0, 300), ViewScaleType.CROP),
                new ImageSize(100, 200));
        assertEquals(100, resolved.getWidth());
        assertEquals(300, resolved.getHeight());
    }

    @Test
    public void loggerFormatsOnlyWithArgumentsAndLogsDebugOnlyWhenEnabled() {
        ShadowLog.clear(); // the image loader's own lines from the app's start
        // With an argument the format is applied, so "%d%%" becomes "50%". Without arguments the
        // text is logged as it is, so its lone % does not break formatting.
        Logger.logInfo("%d%% done", 50);
        Logger.logInfo("50% done");
        Logger.logDebug("hidden");
        Logger.setDebugEnabled(true);
        Logger.logDebug("shown");
        Logger.setDebugEnabled(false);
        // The exception is logged as its message followed by its stack trace.
        Logger.logException(new IllegalStateException("boom"));
        String logs = ShadowLog.getLogsForTag(ImageLoader.TAG).stream().map(item -> item.msg).collect(Collectors.joining("|"));
        assertTrue(logs, logs.startsWith("50% done|50% done|shown|boom\njava.lang.IllegalStateException: boom"));
    }
}
