// Stand-in for the Unity Ads SDK, which is not rebuilt here: no ad network is reachable, so
// it is told at once.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);
}
