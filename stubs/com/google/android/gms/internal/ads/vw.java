// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a factory that keeps the value it is made with.
package com.google.android.gms.internal.ads;

public final class vw {

	public final int a;

	public vw(int a) {
		this.a = a;
	}
}
