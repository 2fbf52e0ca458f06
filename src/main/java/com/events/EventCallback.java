/*
 * A single callback that asks its implementer to show an interstitial.
 */
package com.events;

public interface EventCallback {
    void showInterstitial();
}
