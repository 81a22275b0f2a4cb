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
		if (world.adLoaded) {
			UnityAds.show(world, MiscUtils.xorDecode(new byte[]{}, new byte[]{}),
					new UnityAdsShowOptions(), new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

						}

						@Override
						public void onUnityAdsShowStart(String s) {

						}

						@Override
						public void onUnityAdsShowClick(String s) {

						}

						@Override
						public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
							world.onAdShown();
							// schedule the next ad
							new Handler().postDelayed(new UnityAdRunnable(world), 169007L);
						}
					});
		}
	}
}
