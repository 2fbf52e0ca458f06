// Stand-in for the ad network's entry point (base.ads.flip): no ad service is reached; it hands out
// an AdController that shows a plain labelled banner.
package base.ads.flip;

import android.content.Context;

import com.events.EventCallback;

public final class FlipManager {
    private final Context context;

    private FlipManager(Context context) {
        this.context = context;
    }

    public static FlipManager getInstance(Context context) {
        return new FlipManager(context);
    }

    public AdController show(FlipListener listener, EventCallback callback, String bannerUnitId, String interstitialUnitId, int mode) {
        return new AdController(context, listener, bannerUnitId);
    }
}
