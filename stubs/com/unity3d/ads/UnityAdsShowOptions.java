// Stand-in for the Unity Ads SDK's show options (see UnityAds): no options are used.
package com.unity3d.ads;

public final class UnityAdsShowOptions {
}
