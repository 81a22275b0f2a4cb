// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// keyset annotations, with the empty set as b.
package com.google.android.gms.internal.ads;

public final class mb2 {

	public static final mb2 b = new mb2();
}
