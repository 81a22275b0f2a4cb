// Stand-in for the game's own engine activity, which is not part of this launcher:
// a plain activity that the launcher starts once the game's data is installed.
package mobi.Braletor.World.Craft.Josto.Dungeons.Simulator;

import android.app.Activity;

public class MygameOnplaynombo extends Activity {
}
