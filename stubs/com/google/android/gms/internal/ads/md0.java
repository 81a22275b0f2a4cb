// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// finds the app's OBB folder on external storage (null when there is none).
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.io.File;

public final class md0 {
	public static File a(Context context) {
		return context.getObbDir();
	}
}
