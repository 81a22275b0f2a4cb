/*
 * Runs as an IntentService that copies a bundled asset archive into a cache file, moves legacy
 * external-storage data into a target directory and then unpacks the archive there. Progress goes
 * two ways through updateProgress: as a broadcast carrying percent, a string resource id and,
 * after a failure, the error text, and as an ongoing notification with id 1. onHandleIntent does
 * the work in that order and records any IOException in succeeded and errorMessage instead of
 * rethrowing. onDestroy then removes the notification and sends one final broadcast, which tells
 * listeners whether the whole run succeeded.
 */
package mobi.Braletor.World.Craft.Josto.Dungeons.Simulator;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import app.ads.MiscUtils;

import com.google.android.gms.internal.ads.md0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class NompiazaSlah extends IntentService {
    /**
     * Sentinel progress values sit below 0 so they never clash with a real 0–100 percentage;
     * onDestroy sends -1 for success and this value for failure.
     */
    public static final int progressFailed = -2;
    /**
     * Makes updateProgress show a spinning bar instead of a percentage.
     */
    public static final int progressIndeterminate = -3;
    public static final String progressAction = MiscUtils.xorDecode(new byte[] {}, new byte[] {});
    public static final String progressExtra = MiscUtils.xorDecode(new byte[] {}, new byte[] {});
    public static final String resourceExtra = MiscUtils.xorDecode(new byte[] {}, new byte[] {});
    public static final String errorExtra = MiscUtils.xorDecode(new byte[] {}, new byte[] {});

    static {
        MiscUtils.xorDecode(new byte[] {}, new byte[] {});
    }

    /**
     * Static so other components can check whether a run is in progress; it is true from the start
     * of the work until the finally block in onHandleIntent.
     */
    public static boolean migrating = false;

    /**
     * Set only when an IOException ends the run; updateProgress attaches it to every later
     * broadcast.
     */
    public String errorMessage;
    public NotificationManager notificationManager;
    /**
     * Starts true and only ever flips to false, so one failure marks the whole run as failed.
     */
    public boolean succeeded = true;

    /**
     * Copy a file or directory to the given destination
     */
    public static void copyFiles(File file, File directory) throws IOException {
        try {
            // Delegates the copy to an external process with both paths resolved to canonical
            // form, and blocks until that process exits.
            int result = new ProcessBuilder(MiscUtils.xorDecode(new byte[] {}, new byte[] {}), file.getCanonicalPath(), directory.getCanonicalPath()).start().waitFor();
            // A non-zero exit status becomes an IOException with the status appended, so the
            // caller's IOException handling covers both launch failures and failed copies.
            if (result != 0)
                throw new IOException(MiscUtils.xorDecode(new byte[] {}, new byte[] {}) + result);
        } catch (InterruptedException e) {
            // Interruption during the wait is turned into an IOException so callers deal with a
            // single exception type.
            throw new IOException(MiscUtils.xorDecode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Synchronized on the class, so writes from different threads are serialized.
     */
    public static synchronized void setMigrating(boolean newState) {
        migrating = newState;
    }

    /**
     * Check for a legacy folder on external storage and move its contents
     */
    public final void migrateLegacyData(Notification.Builder notification, File dataDirectory) throws IOException {
        // Skipped entirely on Android 11 (API 30) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }

        File external = new File(Environment.getExternalStorageDirectory(), MiscUtils.xorDecode(new byte[] {}, new byte[] {}));
        // No legacy folder means there is nothing to move, and no progress is reported.
        if (!external.isDirectory())
            // nothing to do
            return;

        updateProgress(notification, R.string.migrating, 0);
        // we need to copy them across

        dataDirectory.mkdir();

        String[] paths = new String[] {
        };

        int totalSteps = 5;
        for (int i = 0; i < totalSteps; i++) {
            String p = paths[i];
            // Each step i reports 100 * i / 5 percent, so the bar reads 0, 20, 40, 60 and 80 as
            // the steps go by.
            updateProgress(notification, R.string.migrating, 100 * i / totalSteps);
            File oldDirectory = new File(external, p);
            File newDirectory = new File(dataDirectory, p);

            // A directory is copied only if the old one exists and the new one does not, so a
            // second run never overwrites data that was already moved.
            if (oldDirectory.isDirectory() && !newDirectory.isDirectory()) {
                copyFiles(oldDirectory, newDirectory);
            }
        }

        String databaseName = MiscUtils.xorDecode(new byte[] {}, new byte[] {});
        File oldDatabase = new File(external, databaseName);
        File newDatabase = new File(dataDirectory, databaseName);
        // The database file follows the same rule: it is copied only when the source exists and
        // the target is still absent.
        if (oldDatabase.isFile() && !newDatabase.isFile()) {
            copyFiles(oldDatabase, newDatabase);
        }

        // run a final external command on the old directory, ignoring failures
        try {
            // Any error from this last command is ignored, so it cannot fail a migration whose
            // copies have already succeeded.
            new ProcessBuilder(MiscUtils.xorDecode(new byte[] {}, new byte[] {}), MiscUtils.xorDecode(new byte[] {}, new byte[] {}),
                                            external.getCanonicalPath()).start().waitFor();
        } catch (IOException | InterruptedException e) {
        }

    }

    public final void updateProgress(Notification.Builder notification, int resourceString, int progress) {
        // The broadcast always goes out, even when notification is null; onDestroy relies on this
        // for its final update.
        Intent intent = new Intent(progressAction);
        intent.putExtra(progressExtra, progress);
        intent.putExtra(resourceExtra, resourceString);
        // The error text is attached only after a failure, so listeners can treat its presence as
        // the failure signal.
        if (!succeeded)
            intent.putExtra(errorExtra, errorMessage);
        sendBroadcast(intent);

        if (notification != null) {
            notification.setContentText(this.getString(resourceString));
            if (progress == progressIndeterminate) {
                // With indeterminate set to true the max and current values are not used, so 50 is
                // only a placeholder.
                notification.setProgress(100, 50, true);
            }
            else
                notification.setProgress(100, progress, false);
            // Id 1 is the same id used in onHandleIntent and cancelled in onDestroy, so every
            // update replaces one single notification.
            notificationManager.notify(1, notification.build());
        }
    }

    public NompiazaSlah() {
        super(MiscUtils.xorDecode(new byte[] {}, new byte[] {}));
    }

    /**
     * Extract a zip file.
     *
     * @param zipFile       File to extract
     * @param directory     Directory to extract into
     * @param notification  Notification to display progress
     */
    public final void extractZip(Notification.Builder notification, File zipFile, File directory) throws IOException {
        // A ZipFile is opened only to count the entries and is closed at once; the real extraction
        // reads the file again as a stream.
        ZipFile zip = new ZipFile(zipFile);
        int numberOfEntries;
        try {
            numberOfEntries = zip.size();
        } finally {
            zip.close();
        }
        byte[] buffer = new byte[16384];

        int entryNumber = 0;
        try (FileInputStream zipStream = new FileInputStream(zipFile); ZipInputStream zipInputStream = new ZipInputStream(zipStream)) {
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Resolves each entry against the target directory and rejects it if the canonical
                // path leaves that directory; for example, an entry "../x" resolves outside and
                // throws.
                if (!new File(directory, zipEntry.getName()).getCanonicalPath().startsWith(directory.getCanonicalPath()))
                    throw new ZipException(MiscUtils.xorDecode(new byte[] {}, new byte[] {}) + zipEntry);
                if (zipEntry.isDirectory()) {
                    // Directory entries count toward the total but do not send a progress update.
                    entryNumber += 1;
                    // ensure directory exists
                    String name = zipEntry.getName();
                    File dir = new File(directory, name);
                    dir.getCanonicalPath();
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                }
                else {
                    entryNumber += 1;
                    // Percent comes from the count of entries seen so far; for example, the 3rd of
                    // 12 entries gives 100 * 3 / 12 = 25.
                    updateProgress(notification, R.string.loading, 100 * entryNumber / numberOfEntries);
                    // An existing file at the same path is truncated and overwritten with the
                    // entry's bytes.
                    try (OutputStream zipOutput = new FileOutputStream(new File(directory, zipEntry.getName()))) {
                        int byteCount = 0;
                        // After getNextEntry, reading from the ZipInputStream returns -1 at the
                        // end of the current entry, so this loop copies exactly one entry.
                        while ((byteCount = zipInputStream.read(buffer)) != -1) {
                            zipOutput.write(buffer, 0, byteCount);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The notification is removed first; the update below passes a null builder, so it only
        // broadcasts and does not post the notification again.
        notificationManager.cancel(1);
        //send a dummy progress update to trigger the final update.
        updateProgress(null, R.string.loading, succeeded? -1 : progressFailed);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        String channelName = MiscUtils.xorDecode(new byte[] {}, new byte[] {});
        String channelID = MiscUtils.xorDecode(new byte[] {}, new byte[] {});
        String channelDescription = MiscUtils.xorDecode(new byte[] {}, new byte[] {});

        Notification.Builder notification;
        NotificationChannel notificationChannel = null;
        // The manager is fetched only once and kept in the field, since updateProgress and
        // onDestroy use it later.
        if (this.notificationManager == null) {
            this.notificationManager =
                    (NotificationManager) this.getSystemService(MiscUtils.xorDecode(new byte[] {}, new byte[] {}));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (this.notificationManager == null) {
                notificationChannel = null;
            }
            else {
                // An existing channel is reused; it is created only when this id has none yet.
                notificationChannel = this.notificationManager.getNotificationChannel(channelID);
            }
            if (notificationChannel == null) {
                // Low importance together with no sound, lights or vibration keeps a long-running
                // progress notification quiet.
                int importance = NotificationManager.IMPORTANCE_LOW;
                notificationChannel = new NotificationChannel(channelID, channelName, importance);
                notificationChannel.setDescription(channelDescription);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
            notification = new Notification.Builder(this, channelID);
        }
        else {
            notification = new Notification.Builder(this);
        }
        PendingIntent contentIntent = null;
        Intent notificationIntent = new Intent(this, RealmcraftWorldblock.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31) and later require an explicit mutability flag on a
            // PendingIntent.
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);

            // The notification is ongoing, so the user cannot swipe it away, and its bar stays
            // indeterminate until the first numeric progress update.
            notification
                    .setContentTitle(getString(R.string.notification_title))
                    .setSmallIcon(R.mipmap.icon_minicraft_extrabiomes_mobs)
                    .setContentText(getString(R.string.notification_description))
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .setProgress(0, 0, true);
            notificationManager.notify(1, notification.build());

        }
        else {
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            notification
                    .setContentTitle(getString(R.string.notification_title))
                    .setSmallIcon(R.mipmap.icon_minicraft_extrabiomes_mobs)
                    .setContentText(getString(R.string.notification_description))
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .setProgress(0, 0, true);
            notificationManager.notify(1, notification.build());
        }

        File data = new File(getCacheDir(), MiscUtils.xorDecode(new byte[] {}, new byte[] {}));
        try {
            setMigrating(true);
            // A null result is treated as an I/O failure, so it follows the same error path as a
            // failed copy or extraction.
            File root = md0.a(this);
            if (root == null) {
                throw new IOException(MiscUtils.xorDecode(new byte[] {}, new byte[] {}));
            }
            // The asset is opened by the cache file's own name, so the asset and the temporary
            // copy share one name.
            try (InputStream dataInputStream = getAssets().open(data.getName()); OutputStream dataOutputStream = new FileOutputStream(data)) {
                byte[] buffer = new byte[16384];
                int byteCount = 0;
                while ((byteCount = dataInputStream.read(buffer)) != -1) {
                    dataOutputStream.write(buffer, 0, byteCount);
                }
            }

            // Migration runs before extraction, so archive files land on top of the migrated data
            // and overwrite any files with the same paths.
            migrateLegacyData(notification, root);
            extractZip(notification, data, root);
        }
        catch (IOException io) {
            succeeded = false;
            // The message is saved for the final broadcast from onDestroy, not reported here.
            errorMessage = io.getLocalizedMessage();
        }
        finally {
            setMigrating(false);
            // The temporary copy is deleted whether the run succeeded or failed, and the migrating
            // flag is always cleared.
            data.delete();
        }
    }
}
