// Google Mobile Ads SDK stand-in (no ad network here): a native ad whose texts say it is a test ad.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    private final AdListener listener;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public UnifiedNativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "This is a test ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void performClick(Bundle clickData) {
        listener.onAdClicked();
    }
}
