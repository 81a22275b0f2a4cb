// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a keyset entry: its status, its id and its key data.
package com.google.android.gms.internal.ads;

import keys.KeyData;

public final class ob2 {

	public final x52 a;
	public final int b;
	public final KeyData c;

	public ob2(x52 a, int b, KeyData c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
