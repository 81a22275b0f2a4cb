// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a keyset handle entry: its key, its id and its status.
package com.google.android.gms.internal.ads;

import keys.KeyData;

public final class j62 {

	public interface Key {
		KeyData e();
	}

	public Key e;
	public int d;
	public int f;
}
