// Stand-in for the ad network's listener (base.ads.flip): the network reports banner refreshes and
// closed interstitials through it.
package base.ads.flip;

public interface FlipListener {
    void onAdRefresh();

    void onAdClosed();
}
