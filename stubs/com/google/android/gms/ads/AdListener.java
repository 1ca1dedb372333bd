// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad network is reachable, so
// the stand-ins call these at once.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
