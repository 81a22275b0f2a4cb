// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a named marker that keeps its name and value.
package com.google.android.gms.internal.ads;

public final class w80 {

	public final String a;
	public final int b;

	public w80(String a, int b) {
		this.a = a;
		this.b = b;
	}
}
