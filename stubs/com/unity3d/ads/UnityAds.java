// Stand-in for the Unity Ads SDK (outside code, not served by any registry): no network, no real ads.
// Every call answers success through the listener given, on the main thread, as the SDK does.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

	public enum UnityAdsInitializationError {}

	public enum UnityAdsLoadError {}

	public enum UnityAdsShowError {}

	public enum UnityAdsShowCompletionState { COMPLETED }

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Here initialize, load and show always succeed, but the real SDK can report failures.
	 */
	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		MAIN.post(listener::onInitializationComplete);
	}

	public static void load(String placementId, IUnityAdsLoadListener listener) {
		MAIN.post(() -> listener.onUnityAdsAdLoaded(placementId));
	}

	public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
		MAIN.post(() -> {
			listener.onUnityAdsShowStart(placementId);
			listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
		});
	}
}
