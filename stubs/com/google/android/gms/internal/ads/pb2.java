// Stand-in for an obfuscated class of Google Mobile Ads internals (outside code, not served by any registry):
// a keyset: its annotations, its entries and the primary key id (null when there is none).
package com.google.android.gms.internal.ads;

import java.util.List;

public final class pb2 {

	public final mb2 a;
	public final List<ob2> b;
	public final Integer c;

	public pb2(mb2 a, List<ob2> b, Integer c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
