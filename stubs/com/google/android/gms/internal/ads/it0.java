// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a consumer of one object.
package com.google.android.gms.internal.ads;

public interface it0 {
	void zza_3(Object obj);
}
