package com.d.a.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.d.a.b.a.e;
import com.d.a.b.a.h;
import com.nostra13.universalimageloader.core.ImageLoader;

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
        assertTrue(IoUtils.copyStream(new ByteArrayInputStream(data), out, null, 100));
        assertEquals(1000, out.size());
        out.reset();
        assertFalse(IoUtils.copyStream(new ByteArrayInputStream(data), out, (current, total) -> current < 300, 100));
        assertEquals(300, out.size());
        out.reset();
        assertTrue(IoUtils.copyStream(new ByteArrayInputStream(data), out, (current, total) -> current < 800, 100));
        assertEquals(1000, out.size());
        IoUtils.closeQuietly(() -> {
            throw new IOException("ignored");
        });
        IoUtils.closeQuietly(null);
    }

    @Test
    public void imageSizeRules() {
        assertEquals(3, ImageSizeUtils.computeMaxScale(new e(5000, 1000)));
        e wide = new e(2000, 500);
        e target = new e(250, 250);
        assertEquals(4, ImageSizeUtils.computeImageSampleSize(wide, target, h.a, true));
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(wide, target, h.b, true));
        assertEquals(8, ImageSizeUtils.computeImageSampleSize(wide, target, h.a, false));
        assertEquals(2, ImageSizeUtils.computeImageSampleSize(wide, target, h.b, false));
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(new e(100, 100), target, h.a, false));
        assertEquals(3, ImageSizeUtils.computeImageSampleSize(new e(5000, 1000), new e(1000, 1000), h.b, false));
        assertEquals(0.2f, ImageSizeUtils.computeImageScale(new e(1000, 500), new e(200, 200), h.a, false), 0.0001f);
        assertEquals(1f, ImageSizeUtils.computeImageScale(new e(100, 50), new e(200, 200), h.a, false), 0.0001f);
        assertEquals(2f, ImageSizeUtils.computeImageScale(new e(100, 50), new e(200, 200), h.a, true), 0.0001f);
        e resolved = ImageSizeUtils.resolveTargetSize(new com.d.a.b.e.a() {
            public int a() {
                return 0;
            }

            public int b() {
                return 300;
            }
        }, new e(100, 200));
        assertEquals(100, resolved.a);
        assertEquals(300, resolved.b);
    }

    @Test
    public void loggerFormatsOnlyWithArgumentsAndLogsDebugOnlyWhenEnabled() {
        ShadowLog.clear(); // the image loader's own lines from the app's start
        Logger.logInfo("%d%% done", 50);
        Logger.logInfo("50% done");
        Logger.logDebug("hidden");
        Logger.setDebugEnabled(true);
        Logger.logDebug("shown");
        Logger.setDebugEnabled(false);
        Logger.logException(new IllegalStateException("boom"));
        String logs = ShadowLog.getLogsForTag(ImageLoader.TAG).stream().map(item -> item.msg).collect(Collectors.joining("|"));
        assertTrue(logs, logs.startsWith("50% done|50% done|shown|boom\njava.lang.IllegalStateException: boom"));
    }
}
