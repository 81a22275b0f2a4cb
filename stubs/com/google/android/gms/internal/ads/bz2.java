// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// an audio frame's sample rate, frame size and sample count.
package com.google.android.gms.internal.ads;

public final class bz2 {

	public final int a;
	public final int b;
	public final int c;

	public bz2(int a, int b, int c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
