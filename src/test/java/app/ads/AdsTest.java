/*
 * Robolectric tests for the ad cycle and the banner overlay. Two tests build the launcher
 * activity, run UnityAdRunnable by hand and follow what it posts on the main looper, whose clock
 * stays still until idleFor moves it, so due times can be checked exactly; the third reads back
 * the view a BannerOverlay adds to the shadow window manager.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import mobi.Braletor.World.Craft.Josto.Dungeons.Simulator.RealmcraftWorldblock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Shared by the tests to run posted tasks and read when the next one is due.
	 */
	private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

	@Test
	public void activityLoadsAnAdAndTheCycleShowsIt() {
		RealmcraftWorldblock world = Robolectric.buildActivity(RealmcraftWorldblock.class).setup().get();
		assertTrue(world.adLoaded);

		new UnityAdRunnable(world).run();
		// Runs only the task the runnable posted, so the state between showing and reloading can
		// be checked.
		mainLooper.runOneTask();
		// the ad shown is used up, the next one is on its way
		assertFalse(world.adLoaded);
		long shownAt = SystemClock.uptimeMillis();
		// idle runs everything now due without moving the clock, so shownAt is still the current
		// time when the next cycle is booked.
		mainLooper.idle();
		assertTrue(world.adLoaded);
		assertEquals(shownAt + 169007L, mainLooper.getNextScheduledTaskTime().toMillis());

		// Moving the clock by one interval runs the booked cycle, which books the next one at
		// shownAt + 338014.
		mainLooper.idleFor(Duration.ofMillis(169007L));
		assertEquals(shownAt + 2 * 169007L, mainLooper.getNextScheduledTaskTime().toMillis());
	}

	@Test
	public void cycleWithoutAdShowsNothing() {
		RealmcraftWorldblock world = Robolectric.buildActivity(RealmcraftWorldblock.class).setup().get();
		world.adLoaded = false;
		new UnityAdRunnable(world).run();
		assertTrue(mainLooper.isIdle());
		// A zero time means no task is queued at all.
		assertEquals(0, mainLooper.getNextScheduledTaskTime().toMillis());
	}

	@Test
	public void bannerOverlayAddsLoadedBannerAtTopLeft() {
		Application app = RuntimeEnvironment.getApplication();
		WindowManager windowManager = app.getSystemService(WindowManager.class);
		// the device answers the hidden service name with its window manager
		ShadowContextImpl context = Shadow.extract(app.getBaseContext());
		context.setSystemService("", windowManager);

		BannerOverlay overlay = new BannerOverlay(app, "unit-1");
		ShadowWindowManagerImpl window = Shadow.extract(windowManager);
		// This relies on the overlay being the first view added to the window manager.
		View added = window.getViews().get(0);
		AdView banner = (AdView) added;
		assertSame(AdSize.BANNER, banner.adSize);
		assertEquals("unit-1", banner.adUnitId);
		assertTrue(banner.adRequest != null);
		assertSame(overlay.layoutParams, added.getLayoutParams());
		assertEquals(Gravity.TOP | Gravity.LEFT, overlay.layoutParams.gravity);
	}
}
