// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// something that it0 consumers notify.
package com.google.android.gms.internal.ads;

public interface xr0 {
	void zzn();
}
