/*
 * Robolectric tests for the NompiazaSlah install service. Two tests start it as a started service,
 * drive its worker looper by hand, and check the notification, the success flag, the kept error
 * message, the static migrating flag and the final broadcast. The others call extractZip and
 * copyFiles directly on temporary files.
 */
package mobi.Braletor.World.Craft.Josto.Dungeons.Simulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NompiazaSlahTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    // the device answers the hidden service name with its notification manager
    @Before
    public void answerNotificationService() {
        notifications = app.getSystemService(NotificationManager.class);
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", notifications);
    }

    // starts the service as the launcher does and waits for its worker thread to finish the intent
    private NompiazaSlah runService(ServiceController<NompiazaSlah> controller) {
        // startCommand hands over the controller's intent with flags 0 and start id 1.
        controller.create().startCommand(0, 1);
        // The worker looper is read from a private field by reflection; idling its shadow waits
        // until the queued intent has been handled.
        shadowOf((Looper) ReflectionHelpers.getField(controller.get(), "mServiceLooper")).idle();
        return controller.get();
    }

    @Test
    public void startedServiceNotifiesAndKeepsTheCopyError() {
        // An external folder gives the service an OBB folder, so it goes on to the copy, which
        // then fails.
        ShadowEnvironment.addExternalDir("sdcard");
        ServiceController<NompiazaSlah> controller =
                Robolectric.buildService(NompiazaSlah.class, new Intent(app, NompiazaSlah.class));
        NompiazaSlah service = runService(controller);

        assertNotNull(notifications.getNotificationChannel(""));
        Notification shown = shadowOf(notifications).getNotification(1);
        // Notification id 1 carries the ongoing flag.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // the hidden data name leaves the cache folder's own name, which the assets lack
        assertFalse(service.succeeded);
        assertTrue(service.errorMessage.contains(service.getCacheDir().getName()));
        // The static flag is cleared even though the run failed.
        assertFalse(NompiazaSlah.migrating);

        controller.destroy();
        // Destroying the service removes notification 1.
        assertNull(shadowOf(notifications).getNotification(1));
        // the final update's error message shares the hidden extra name with the progress
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is taken as the final update.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(NompiazaSlah.progressAction, last.getAction());
        assertEquals(service.errorMessage, last.getStringExtra(NompiazaSlah.errorExtra));
    }

    @Test
    public void missingObbFolderIsKeptAsError() {
        // No external folder is added here, so the service finds no OBB folder.
        NompiazaSlah service = runService(Robolectric.buildService(NompiazaSlah.class, new Intent()));
        assertFalse(service.succeeded);
        assertEquals("", service.errorMessage);
        // migrating is cleared on this early failure too.
        assertFalse(NompiazaSlah.migrating);
    }

    /**
     * Each entry holds its own name as bytes, so extracted contents can be checked against the
     * name; names ending in / are directory entries.
     */
    private File zip(String... names) throws IOException {
        File file = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void extractZipWritesEntriesAndRefusesEscapes() throws IOException {
        // Only created, never started: extractZip and its broadcasts are used directly.
        NompiazaSlah service = Robolectric.buildService(NompiazaSlah.class).create().get();
        File target = temp.newFolder("target");

        service.extractZip(null, zip("data/", "data/a.bin", "b.bin"), target);
        assertTrue(new File(target, "data").isDirectory());
        assertArrayEquals("data/a.bin".getBytes(), Files.readAllBytes(new File(target, "data/a.bin").toPath()));
        assertArrayEquals("b.bin".getBytes(), Files.readAllBytes(new File(target, "b.bin").toPath()));
        // The three-entry archive gives exactly two broadcasts.
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());

        // An entry name that climbs out of the target folder is refused with a ZipException.
        assertThrows(ZipException.class, () -> service.extractZip(null, zip("../x"), target));
        // target sits in the temporary root, so ../x would have landed at root/x; nothing is
        // written there.
        assertFalse(new File(temp.getRoot(), "x").exists());
    }

    @Test
    public void copyFilesReportsTheFailedCommand() throws IOException {
        File from = temp.newFolder("from");
        // An empty source folder and a target that does not exist make copyFiles throw
        // IOException.
        assertThrows(IOException.class, () -> NompiazaSlah.copyFiles(from, new File(temp.getRoot(), "to")));
        // The failed copy leaves no target folder behind.
        assertFalse(new File(temp.getRoot(), "to").exists());
    }
}
