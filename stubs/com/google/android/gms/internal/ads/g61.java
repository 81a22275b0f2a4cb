// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a byte buffer; b(n) resets it to n zero bytes in a.
package com.google.android.gms.internal.ads;

public final class g61 {

	public byte[] a = new byte[0];

	public void b(int n) {
		a = new byte[n];
	}
}
