// Stand-in for the ad network's controller (base.ads.flip): the banner is a plain labelled view,
// the interstitial shows nothing and reports closed, and resume reports a refresh.
package base.ads.flip;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdController {
    private final FlipListener listener;
    private final TextView banner;

    AdController(Context context, FlipListener listener, String bannerUnitId) {
        this.listener = listener;
        banner = new TextView(context);
        banner.setText("Ad banner " + bannerUnitId);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setPadding(16, 16, 16, 16);
    }

    public void showBanner(LinearLayout container) {
        if (banner.getParent() == null) {
            container.addView(banner);
        }
    }

    public void setBannerVisibility(int visibility) {
        banner.setVisibility(visibility);
    }

    public void showInterstitial() {
        listener.onAdClosed();
    }

    public void resume() {
        listener.onAdRefresh();
    }

    public void pause() {
    }

    public void destroy() {
    }
}
