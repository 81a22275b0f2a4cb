// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// reads bits from a byte array, most significant bit first.
package com.google.android.gms.internal.ads;

public final class n51 {

	private final byte[] data;
	private int position;

	public n51(byte[] data) {
		this.data = data;
	}

	public int a(int n) {
		int value = 0;
		for (int i = 0; i < n; i++) {
			value = (value << 1) | (f() ? 1 : 0);
		}
		return value;
	}

	public boolean f() {
		boolean bit = (data[position >> 3] >> (7 - (position & 7)) & 1) != 0;
		position++;
		return bit;
	}

	public void e(int n) {
		position += n;
	}
}
