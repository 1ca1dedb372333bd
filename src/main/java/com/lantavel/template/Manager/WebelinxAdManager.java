/*
 * Wraps two ad SDKs behind one listener: Google Mobile Ads supplies the interstitial, banners and
 * native ads, and Unity Ads supplies the exit ad. The constructor records itself as the static
 * instance, initializes Unity Ads and starts the first interstitial load. Each close reloads the
 * interstitial, so showAd can run again later. Every SDK callback goes straight to the
 * AdManagerListener, so one must be set before any ad event arrives. exitApp drops the listener,
 * the activity and the static instance.
 */
package com.lantavel.template.Manager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lantavel.template.R;
import com.unity3d.ads.UnityAds;

public class WebelinxAdManager {

    /**
     * Gate for showAd: while this is false, showAd shows nothing and tells the listener nothing.
     */
    public static boolean inApp = false;
    /**
     * The most recently constructed manager; exitApp clears it, after which getInstance returns
     * null.
     */
    private static WebelinxAdManager instance;

    private final Context context;
    private final InterstitialAd interstitial;
    private AdManagerListener listener;
    /**
     * Place of the last shown interstitial, read by the close callback.
     */
    private String interstitialPlace;
    private Activity activity;
    /**
     * Set when the exit placement loads and cleared by showUnityAd, so each load allows one show.
     */
    private boolean exitAdLoaded;

    public interface AdManagerListener {
        void onInterstitialLoaded(String place);

        void onInterstitialShow(String place);

        void onInterstitialClose(String place);

        void onNativeClicked();

        void onNativeLoaded(UnifiedNativeAd nativeAd);

        void onBannerClicked();

        void onBannerLoaded();

        void onBannerFailedToLoad();
    }

    public WebelinxAdManager(Context context, boolean testMode) {
        this.context = context;
        instance = this;
        UnityAds.initialize(context, context.getString(R.string.unity_game_id), testMode);
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.interstitial_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.onInterstitialClose(interstitialPlace);
                // Reloading here keeps an ad ready for the next showAd call.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes a new banner and starts its load; the caller places the returned view.
     */
    public AdView getBanner(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(context.getString(R.string.banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onBannerLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onBannerFailedToLoad();
            }

            @Override
            public void onAdClicked() {
                listener.onBannerClicked();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void showAd(String place) {
        if (inApp && interstitial.isLoaded()) {
            // Stored before show, since the close callback reports it.
            interstitialPlace = place;
            listener.onInterstitialShow(place);
            interstitial.show();
        }
    }

    /**
     * The activity kept here is the one showUnityAd shows the ad in.
     */
    public void loadUnityExitAd(Activity activity) {
        this.activity = activity;
        UnityAds.load(context.getString(R.string.ExitAd), placement -> {
            exitAdLoaded = true;
            listener.onInterstitialLoaded(placement);
        });
    }

    public boolean showUnityAd() {
        if (!exitAdLoaded) return false;
        // Cleared before showing, so a second call returns false until the next load.
        exitAdLoaded = false;
        UnityAds.show(activity, context.getString(R.string.ExitAd), placement -> listener.onInterstitialClose(placement));
        return true;
    }

    public void getNativeAd() {
        new AdLoader.Builder(context, context.getString(R.string.native_id))
                .forUnifiedNativeAd(ad -> listener.onNativeLoaded(ad))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load reaches the listener as a null ad, so onNativeLoaded must
                        // accept null.
                        listener.onNativeLoaded(null);
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onNativeClicked();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void exitApp() {
        listener = null;
        activity = null;
        instance = null;
    }
}
