// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a keyset handle: a, the entries by id (a ConcurrentMap of j62 lists); b, the primary j62 entry; d, the mb2 annotations.
package com.google.android.gms.internal.ads;

public final class l62 {

	public Object a;
	public Object b;
	public Object d;
}
