/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, no real ads. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
