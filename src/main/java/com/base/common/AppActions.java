package com.base.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.zenmevo.retrofit.database.AdDatabase;

import java.util.Random;

/**
 * Actions shared by the screens.
 */
public final class AppActions {
    private static final Random random = new Random();

    /** The like and love count of an entry that has none saved. */
    public static int defaultCount() {
        return 0;
    }

    /**
     * Raises the saved love or like count of the entry that the view is tagged with by one, saves
     * it and shows it in the view's count.
     */
    public static void react(MainActivity activity, View view, boolean love, AdDatabase database) {
        // The view must carry the entry id as an Integer tag. A missing or non-Integer tag throws
        // here.
        int id = (Integer) view.getTag();
        Pair<Integer, Integer> saved = database.getReactions(id);
        // Unsaved counts start from defaultCount, so the first reaction on an entry saves 1.
        int loveCount = saved != null && saved.first != null ? saved.first : defaultCount();
        int likeCount = saved != null && saved.second != null ? saved.second : defaultCount();
        if (love) {
            loveCount++;
        } else {
            likeCount++;
        }
        // Both counts are written each time, so the count that was not raised keeps its value.
        database.setReactions(id, loveCount, likeCount);
        TextView count = (TextView) view.findViewById(love ? R.id.tvLove : R.id.tvLike);
        // Only the raised count's text is updated.
        count.setText("" + (love ? loveCount : likeCount));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Opens the store page of the given app. */
    public static void openAppPage(Context context, String packageName) {
        openStore(context, "details?id=" + packageName);
    }

    /** A random number from 0 to max, both included. */
    public static int randomInt(int max) {
        // max must be 0 or more and below Integer.MAX_VALUE, where max + 1 overflows. For example,
        // randomInt(3) returns 0 to 3.
        return random.nextInt(max + 1);
    }

    public static void rateApp(Activity activity) {
        openAppPage(activity, activity.getPackageName());
    }

    public static void openMoreApps(String developer, Activity activity) {
        // The developer name is URI-encoded, so "A B" is sent as "A%20B".
        openStore(activity, "developer?id=" + Uri.encode(developer));
    }

    private static void openStore(Context context, String path) {
        // Needs an app that handles web links. With none installed, startActivity throws.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + path)));
    }
}
