// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// the key statuses a keyset entry can have.
package com.google.android.gms.internal.ads;

public enum x52 {
	b, c, d
}
