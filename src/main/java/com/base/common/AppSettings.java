/*
 * Wraps the private preferences file "settings". getInstance builds a new object on each call, but
 * every instance reads and writes the same file, so values carry across instances. Setters commit
 * at once. Some keys are made per package: for package p, the notification key is "notification_p"
 * and the request-sent key is "request_sent_p".
 */
package com.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.banglaappsgarden.jsbsu.R;

/**
 * The app's stored settings.
 */
public final class AppSettings {
    public static final String KEY_REQUEST_SENT = "request_sent_";
    public static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_SLIDER_OPENED = "slider_opened";

    private final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public final String appKey;
    public final String keySuffix;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
        appKey = context.getPackageName();
        keySuffix = "_" + appKey;
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    /** The stored text size; the normal size dimen, cast to int, until one is stored. */
    public int getTextSize() {
        // Until a size is stored, the normal size dimen in pixels is truncated; for example, 15.75
        // becomes 15.
        return preferences.getInt(KEY_TEXT_SIZE, (int) context.getResources().getDimension(R.dimen.setting_text_size_normal));
    }

    public void setTextSize(int size) {
        editor.putInt(KEY_TEXT_SIZE, size).commit();
    }

    public boolean isNotificationEnabled() {
        // Reads true until a value is stored under the suffixed key.
        return preferences.getBoolean(KEY_NOTIFICATION + keySuffix, true);
    }

    public void setRequestSent(boolean sent) {
        editor.putBoolean(KEY_REQUEST_SENT + appKey, sent).commit();
    }

    public void setSliderOpened(boolean opened) {
        editor.putBoolean(KEY_SLIDER_OPENED, opened).commit();
    }
}
