/*
 * Stream helpers: a buffered copy that reports progress and can be stopped early, and a close that
 * ignores errors. The copy's size estimate comes from available(), and the listener sees that
 * estimate as the total with each step.
 */
package com.d.a.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	public static boolean copyStream(InputStream inputStream, OutputStream outputStream, CopyProgressListener listener, int bufferSize) throws IOException {

		// available() is only an estimate, so the listener's total may not match the bytes
		// actually copied.
		int available = inputStream.available();
		if (available<=0) {
			available = 500*1024; // fall back to 500 KB when the stream size is unknown
		}
		byte[] bytes = new byte[bufferSize];
		int count;
		// The listener is asked once before any byte is read, so it can stop a copy at 0 of total.
		if (isCopyStalled(listener, 0, available)) return false;
		int total = 0;
		while ((count = inputStream.read(bytes, 0, bufferSize)) != -1) {
			outputStream.write(bytes, 0, count);
			total += count;
			if (isCopyStalled(listener, total, available)) return false;
		}
		outputStream.flush();
		return true;
	}

	/**
	 * A listener's stop request counts only while under 75% of the estimate, e.g. at 800 of 1000
	 * bytes (80%) a false is ignored and copying continues; when the copy stops, false is returned
	 * and neither stream is closed or flushed here.
	 */
	private static boolean isCopyStalled(CopyProgressListener listener, int current, int total) {
		return listener != null && !listener.onProgress(current, total) && ((current * 100) / total < 75);
	}

	/**
	 * A null argument is ignored, and any Exception thrown by close is swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	public interface CopyProgressListener {

		boolean onProgress(int current, int total);
	}
}
