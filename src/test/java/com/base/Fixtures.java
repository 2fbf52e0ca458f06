/*
 * Test helpers shared by the activity and feed tests. publish reads the two JSON feeds under
 * stubs/server and stores them with is_published set to 1, which puts the app in its published
 * state without a request. offline removes the active network, so the app sends no request and
 * relies on the stored data. FeedServer serves that same directory over HTTP and counts requests.
 * waitFor drives the Robolectric main looper while it polls, so callbacks posted from background
 * requests are delivered.
 */
package com.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import base.retrofit.face.PageCallbackItem;
import base.retrofit.model.AdCallbackItem;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zenmevo.retrofit.database.AdDatabase;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Test helpers: the feed server on the end_point port, stored feeds, waiting. */
public final class Fixtures {
    /**
     * The path is relative, so it resolves against the working directory of the test run.
     */
    static final Path SERVER = Paths.get("stubs/server");

    /** Turns the network off, so that no feed request starts. */
    public static void offline(Context context) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Stores the server stand-in's feeds, as the managers do. */
    public static AdDatabase publish(Context context) throws IOException {
        Gson gson = new Gson();
        // gbool.json fills the GP-ad and slide tables. gbool_up.json fills the publish-ad and
        // more-slide tables, which are the tables PublishManager writes on success.
        AdCallbackItem feed = gson.fromJson(Files.readString(SERVER.resolve("wp/new_am_bool/gbool.json")), AdCallbackItem.class);
        PageCallbackItem up = gson.fromJson(Files.readString(SERVER.resolve("wp/new_am_bool/gbool_up.json")), PageCallbackItem.class);
        AdDatabase database = new AdDatabase(context);
        database.setSetting("is_published", 1);
        database.saveAds(AdDatabase.TABLE_GP_AD, feed.ads);
        database.saveSlides(AdDatabase.TABLE_SLIDE, feed.slides);
        database.saveAds(AdDatabase.TABLE_PUBLISH_AD, up.ads);
        database.saveSlides(AdDatabase.TABLE_MORE_SLIDE, up.slides);
        return database;
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only after the condition fails, so a condition that already
        // holds returns after a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs tasks posted to the main thread, such as request callbacks. The sleep
            // gives background threads time to post more tasks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs whatever was posted while the condition was last checked, so the caller's
        // assertions see a settled main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Serves stubs/server on the end_point port, or answers 500 to everything when failing. */
    public static final class FeedServer implements AutoCloseable {
        public final AtomicInteger requests = new AtomicInteger();
        private final HttpServer server;

        public FeedServer(boolean failing) throws IOException {
            // Binds only to loopback. A backlog of 0 means the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
            server.createContext("/", exchange -> {
                // Counted before the answer is chosen, so 404 and 500 replies count too; the
                // five-failure tests rely on this.
                requests.incrementAndGet();
                // Drops the leading slash. For example, /wp/new_am_bool/gbool.json maps to
                // stubs/server/wp/new_am_bool/gbool.json.
                Path file = SERVER.resolve(exchange.getRequestURI().getPath().substring(1));
                if (failing || !Files.isRegularFile(file)) {
                    // A length of -1 sends the status with no body.
                    exchange.sendResponseHeaders(failing ? 500 : 404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
        }

        @Override
        public void close() {
            // Stops at once without waiting for open exchanges, and frees the port for the next
            // test's server.
            server.stop(0);
        }
    }
}
