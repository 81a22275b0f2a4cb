/*
 * Robolectric tests for the launcher activity RealmcraftWorldblock, driven by the shared
 * preferences, the external storage state, the locale and the static NompiazaSlah.migrating flag.
 * Depending on these, onCreate closes with a toast, starts the install service, only shows the
 * running migration, or starts the game and books an ad. The progress receiver registered in
 * onCreate then moves the screen along with the service's broadcasts, and the permission answer
 * either closes the activity or starts the service again.
 */
package mobi.Braletor.World.Craft.Josto.Dungeons.Simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealmcraftWorldblockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void notMigrating() {
        // migrating is static, so it is cleared after each test to keep one test's value from
        // leaking into the next.
        NompiazaSlah.setMigrating(false);
    }

    private ActivityController<RealmcraftWorldblock> open() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(RealmcraftWorldblock.class, launch).setup();
    }

    // the device answers the hidden storage state and holds the game's data in its OBB folder
    private void installData() {
        ShadowEnvironment.setExternalStorageState("");
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSharedPreferences(RealmcraftWorldblock.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(RealmcraftWorldblock.KEY_STATE, 62).commit();
    }

    private void assertGameStarted(RealmcraftWorldblock activity) {
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(MygameOnplaynombo.class.getName(), game.getComponent().getClassName());
        // The flags must match exactly: clear top, clear task and new task, and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                game.getFlags());
    }

    private void broadcast(RealmcraftWorldblock activity, int progress) {
        activity.sendBroadcast(new Intent(NompiazaSlah.progressAction).putExtra(NompiazaSlah.progressExtra, progress));
        // Delivery is queued on the main looper, so it is idled before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensFromLauncherAndClosesWithoutExternalStorage() {
        ActivityController<RealmcraftWorldblock> controller = open();
        RealmcraftWorldblock activity = controller.get();
        Intent progress = new Intent(NompiazaSlah.progressAction);

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The receiver is registered even though the activity then closes.
        assertTrue(shadowOf(app).hasReceiverForIntent(progress));
        assertEquals(app.getString(R.string.no_external_storage), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedService());

        controller.destroy();
        // Destroy unregisters it.
        assertFalse(shadowOf(app).hasReceiverForIntent(progress));
    }

    @Test
    public void startsInstallServiceOrShowsRunningMigration() {
        // Storage is available but no data is installed, so the install service starts with an
        // indeterminate bar.
        ShadowEnvironment.setExternalStorageState("");
        RealmcraftWorldblock activity = open().get();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.progress.getVisibility());
        assertTrue(activity.progress.isIndeterminate());
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
        assertEquals(NompiazaSlah.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // With a migration already running, the same screen shows but no second service is
        // started.
        NompiazaSlah.setMigrating(true);
        activity = open().get();
        assertTrue(activity.progress.isIndeterminate());
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void launchesInstalledGameAndSchedulesAnAd() {
        installData();
        long opened = SystemClock.uptimeMillis();
        RealmcraftWorldblock activity = open().get();
        assertGameStarted(activity);
        assertEquals(62, activity.prefs.getInt(RealmcraftWorldblock.KEY_STATE, 0));
        assertNull(shadowOf(activity).getNextStartedService());
        long adAt = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // The ad is due 169007 ms after the moment it was booked, somewhere between opening and
        // the end of setup.
        assertTrue(adAt >= opened + 169007L && adAt <= SystemClock.uptimeMillis() + 169007L);
    }

    // the locale has no country and no SIM answers, so the country code falls back to the hidden blocked one
    @Test
    @Config(qualifiers = "en")
    public void blockedCountryClosesBeforeAnythingStarts() {
        installData();
        ActivityController<RealmcraftWorldblock> controller = open();
        RealmcraftWorldblock activity = controller.get();
        // The blocked country closes the activity before the receiver is registered, unlike the
        // no-storage case above.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(NompiazaSlah.progressAction)));
        controller.destroy();
    }

    @Test
    public void progressReceiverFollowsTheInstall() {
        ShadowEnvironment.setExternalStorageState("");
        RealmcraftWorldblock activity = open().get();

        // progress and resource share the hidden extra name: a resource id fills the bar and names the status
        broadcast(activity, R.string.migrating);
        assertFalse(activity.progress.isIndeterminate());
        // A resource id is far above the bar's maximum of 100, and setProgress clamps it to 100.
        assertEquals(100, activity.progress.getProgress());
        assertEquals(app.getString(R.string.migrating), activity.statusText.getText().toString());

        // -1 starts the game and keeps the stored state at 62, without closing the activity.
        broadcast(activity, -1);
        assertGameStarted(activity);
        assertEquals(62, activity.prefs.getInt(RealmcraftWorldblock.KEY_STATE, 0));
        assertFalse(activity.isFinishing());

        // -3 is read as the status resource too, which names none: the bar turns indeterminate, then setText throws
        assertThrows(Resources.NotFoundException.class, () -> broadcast(activity, NompiazaSlah.progressIndeterminate));
        // The bar changed before the exception, so it stays indeterminate.
        assertTrue(activity.progress.isIndeterminate());

        // the error message also shares the hidden extra name: this intent answers it as a device would
        Intent error = new Intent(NompiazaSlah.progressAction) {
            @Override
            public String getStringExtra(String name) {
                return "disk full";
            }
        }.putExtra(NompiazaSlah.progressExtra, NompiazaSlah.progressFailed);
        ((BroadcastReceiver) activity.progressReceiver).onReceive(activity, error);
        assertEquals("disk full", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionAnswer() {
        RealmcraftWorldblock activity = open().get();
        // The first open closes for lack of storage, so the finishing flag is reset before the
        // answer is checked.
        shadowOf(activity).resetIsFinishing();
        // One denied permission out of two is enough to close with the not_granted toast.
        activity.onRequestPermissionsResult(1, new String[]{"p", "q"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.not_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // With storage available, an answer granting every permission starts the install service
        // again.
        ShadowEnvironment.setExternalStorageState("");
        activity = open().get();
        activity.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).getNextStartedService(); // the one that onCreate started
        assertEquals(NompiazaSlah.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
