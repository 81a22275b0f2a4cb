/*
 * When the given world reports a loaded ad, shows a Unity ad on it. After each completed showing
 * it calls the world's onAdShown and posts a new runnable about 169 seconds later, so showings
 * repeat as a chain.
 */
package app.ads;

import android.os.Handler;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import mobi.Braletor.World.Craft.Josto.Dungeons.Simulator.RealmcraftWorldblock;

public final class UnityAdRunnable implements Runnable {

	public final RealmcraftWorldblock world;

	public UnityAdRunnable(RealmcraftWorldblock world) {
		this.world = world;
	}

	@Override
	public void run() {
		// With no ad loaded, nothing is shown and no further run is scheduled. A failed showing
		// also ends the chain, since only completion reschedules.
		if (world.adLoaded) {
			UnityAds.show(world, MiscUtils.xorDecode(new byte[]{}, new byte[]{}),
					new UnityAdsShowOptions(), new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

						}

						@Override
						public void onUnityAdsShowStart(String placementId) {

						}

						@Override
						public void onUnityAdsShowClick(String placementId) {

						}

						@Override
						public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
							world.onAdShown();
							// schedule the next ad
							new Handler().postDelayed(new UnityAdRunnable(world), 169007L);
						}
					});
		}
	}
}
