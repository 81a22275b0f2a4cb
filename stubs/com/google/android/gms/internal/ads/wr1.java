// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a factory that keeps the value it is made with.
package com.google.android.gms.internal.ads;

public final class wr1 {

	public final int a;

	public wr1(int a) {
		this.a = a;
	}
}
