/*
 * Shows a standard-size banner ad in a separate window at the top-left corner, over the app's
 * content. The constructor starts loading an ad as soon as the banner is built.
 */
package app.ads;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerOverlay {

	public WindowManager.LayoutParams layoutParams;

	public BannerOverlay(Context context, String adUnitId) {
		var windowManager = (WindowManager) context.getSystemService(MiscUtils.xorDecode(new byte[]{},
				new byte[]{}));
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// The window never takes key focus, so keyboard input stays with the window beneath it.
		// The no-limits flag lets the banner extend past the screen edges.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		var adView = new AdView(context);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);
		var adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Adding the view is what makes the banner visible. The layout params stay in the public
		// field, but the view is not stored in any field.
		windowManager.addView(adView, layoutParams);
	}

	/**
	 * This constructor builds no banner. new Handler() requires the calling thread to have a
	 * Looper, otherwise it throws.
	 */
	public BannerOverlay() {
		new Handler();
	}
}
