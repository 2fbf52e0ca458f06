/*
 * MainActivity implements this to rebind or rebuild its list once ads load.
 */
package com.zenmevo.ads;

public interface AdCallback {
    void onComplete();
}
