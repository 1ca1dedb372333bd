// Unity Ads SDK stand-in (no ad network here): told at once.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowComplete(String placementId);
}
