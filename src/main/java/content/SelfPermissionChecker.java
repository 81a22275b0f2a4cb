/*
 * Checks a permission for this process, using its own process and user ids.
 */
package content;

import android.content.Context;
import android.os.Process;

public final class SelfPermissionChecker {
	public static int check(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
