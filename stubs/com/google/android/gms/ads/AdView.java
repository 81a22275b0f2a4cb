// Stand-in for the Google Mobile Ads banner view (outside code, not served by any registry):
// an empty view that keeps what it is given and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

	public AdSize adSize;
	public String adUnitId;
	public AdRequest adRequest;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Only records the request, where the library's loadAd fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
	}
}
