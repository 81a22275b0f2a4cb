/*
 * Looks up the AppOpsManager system service by class and returns it as a plain Object for the
 * caller to cast.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {
	public static Object getAppOpsManager(Context context) {
		return context.getSystemService(AppOpsManager.class);
	}
}
