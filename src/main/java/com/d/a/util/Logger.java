/*
 * Logs library messages to Android's log under the image loader's tag. One global switch gates all
 * output, and a second switch gates debug messages, which are off by default.
 */
package com.d.a.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {

	private static volatile boolean loggingEnabled = true;
	private static volatile boolean debugEnabled = false;

	private static void log(int priority, Throwable ex, String message, Object... args) {
		if (!loggingEnabled) return;

		// Formatting runs only when arguments are given, so a message without arguments is logged
		// exactly as written, percent signs included.
		if (args.length > 0) message = String.format(message, args);

		final String log;
		if (ex == null) {
			log = message;
		} else {
			// With an exception, a null message is replaced by the exception's own message,
			// followed by its full stack trace on the next line.
			String logMessage = message == null ? ex.getMessage() : message;
			String logBody = Log.getStackTraceString(ex);
			log = String.format("%1$s\n%2$s", logMessage, logBody);
		}
		Log.println(priority, ImageLoader.TAG, log);
	}

	/**
	 * Enables or disables debug logs.
	 */
	public static void setDebugEnabled(boolean loggingEnabled) {
		Logger.debugEnabled = loggingEnabled;
	}

	public static void logInfo(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	public static void logDebug(String message, Object... args) {
		// Debug messages are dropped before formatting unless setDebugEnabled(true) was called.
		if (debugEnabled) log(Log.DEBUG, null, message, args);
	}

	public static void logWarning(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	public static void logError(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	public static void logException(Throwable ex) {
		log(Log.ERROR, ex, null);
	}
}
