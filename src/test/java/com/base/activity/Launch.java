/*
 * Runs with Robolectric's native graphics, so drawing the decor view produces real pixels. The
 * main looper is driven in a polling loop. The loop ends twenty seconds after start, or three
 * seconds after is_published first reads 1, whichever comes first.
 */
package com.base.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevo.retrofit.database.AdDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): opens MainActivity, waits for the feed from the server stand-in, prints the
 * texts on screen and writes target/screen.png. The plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AdDatabase database = new AdDatabase(activity);
        long feedDeadline = System.currentTimeMillis() + 20000;
        // Long.MAX_VALUE means the image window has not started yet; once end is set, Math.min
        // picks the earlier bound. For example, if the feed is published at 4 s the loop stops at
        // 7 s. If it is never published the loop stops at 20 s.
        long end = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(feedDeadline, end)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (end == Long.MAX_VALUE && database.getSetting("is_published") == 1) {
                end = System.currentTimeMillis() + 3000; // time for the images
            }
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's size after setup().visible(). A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Walks the tree depth first and prints each non-empty TextView, button labels included. A
     * view that is not VISIBLE skips its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
