package mobi.Braletor.World.Craft.Josto.Dungeons.Simulator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Robolectric is its host. Opens the launcher activity as the home screen does, on
 * Robolectric's default device, and prints what its screen then shows. Run only by the README's start
 * command (its name keeps it out of the test run); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() {
        // Names the component explicitly, with the activity's package, as the home screen's launch
        // does.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RealmcraftWorldblock.class.getPackage().getName(), RealmcraftWorldblock.class.getName());
        // setup() drives the activity to resumed, so everything started while opening shows below.
        RealmcraftWorldblock activity = Robolectric.buildActivity(RealmcraftWorldblock.class, launch).setup().get();
        System.out.println("status text: " + shown(activity.statusText) + " \"" + activity.statusText.getText() + "\"");
        System.out.println("progress bar: " + shown(activity.progress) + (activity.progress.isIndeterminate()
                ? ", indeterminate" : ", " + activity.progress.getProgress() + "%"));
        // Prints null when no toast was shown.
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("closing: " + activity.isFinishing());
        // These calls take the recorded entry off the list, so each is printed once.
        System.out.println("started activity: " + shadowOf(activity).getNextStartedActivity());
        System.out.println("started service: " + shadowOf(activity).getNextStartedService());
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
