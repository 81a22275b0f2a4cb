/*
 * Plain JUnit tests for MiscUtils' helpers: rethrowing a stored failure, turning a keyset handle
 * into a keyset, reading an AC-4 frame header, XOR decoding and a callback. The entry and handle
 * helpers fill the public fields of j62 and l62 directly; parse packs a bit string into bytes for
 * the n51 bit reader.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.ads.bz2;
import com.google.android.gms.internal.ads.g61;
import com.google.android.gms.internal.ads.j62;
import com.google.android.gms.internal.ads.l62;
import com.google.android.gms.internal.ads.mb2;
import com.google.android.gms.internal.ads.n51;
import com.google.android.gms.internal.ads.pb2;
import com.google.android.gms.internal.ads.x52;
import com.google.android.gms.internal.ads.xr0;

import keys.KeyData;

import org.junit.Test;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiscUtilsTest {

	@Test
	public void failureIsRethrownAsItIs() {
		IOException cause = new IOException("disk");
		try {
			MiscUtils.throwIfFailed(MiscUtils.failure(cause));
			// fail throws an AssertionError, which catch (Exception) does not catch, so a missing
			// rethrow still fails the test.
			fail();
		} catch (Exception thrown) {
			assertSame(cause, thrown);
		}
		// A value that is not a failure passes without throwing.
		MiscUtils.throwIfFailed("value");
	}

	private static j62 entry(int id, int status, KeyData keyData) {
		j62 entry = new j62();
		entry.d = id;
		entry.f = status;
		entry.e = () -> keyData;
		return entry;
	}

	private static l62 handle(j62 primary, j62... entries) {
		l62 handle = new l62();
		// All entries sit in one list under key 0, so the keyset's entries keep this list's order.
		handle.a = new ConcurrentHashMap<>(Map.of(0, List.of(entries)));
		handle.b = primary;
		handle.d = mb2.b;
		return handle;
	}

	@Test
	public void toKeysetMapsStatusesAndChecksPrimary() {
		KeyData keyData = new KeyData();
		j62 primary = entry(11, 4, null);
		pb2 keyset = MiscUtils.toKeyset(handle(primary, entry(10, 3, keyData), primary, entry(12, 5, null)));
		assertSame(mb2.b, keyset.a);
		// Statuses 3, 4 and 5 map, in list order, to x52.b, x52.c and x52.d.
		assertEquals(List.of(x52.b, x52.c, x52.d), List.of(keyset.b.get(0).a, keyset.b.get(1).a, keyset.b.get(2).a));
		assertEquals(10, keyset.b.get(0).b);
		assertSame(keyData, keyset.b.get(0).c);
		assertEquals(Integer.valueOf(11), keyset.c);

		// With no primary, the keyset still builds and leaves the primary id null.
		assertNull(MiscUtils.toKeyset(handle(null, entry(10, 3, null))).c);
		// An entry with status 2 makes the conversion throw.
		assertThrows(IllegalStateException.class, () -> MiscUtils.toKeyset(handle(null, entry(10, 2, null))));
		// A primary, id 99, that is missing from the entries is rejected, with a
		// GeneralSecurityException as the cause.
		IllegalStateException missing = assertThrows(IllegalStateException.class,
				() -> MiscUtils.toKeyset(handle(entry(99, 3, null), entry(10, 3, null))));
		assertTrue(missing.getCause() instanceof GeneralSecurityException);
	}

	// an AC-4 sync frame from its fields in bits
	private static bz2 parse(String bits) {
		bits = bits.replace(" ", "");
		// At least one spare zero byte follows the last field, so reads just past it stay inside
		// the array.
		byte[] bytes = new byte[bits.length() / 8 + 2];
		for (int i = 0; i < bits.length(); i++) {
			// Bit i goes to byte i / 8, most significant bit first, the order n51 reads them in; i
			// = 10 sets 0x20 in bytes[1].
			if (bits.charAt(i) == '1') bytes[i / 8] |= (byte) (0x80 >> (i % 8));
		}
		return MiscUtils.parseAudioHeader(new n51(bytes));
	}

	private static void assertHeader(int sampleRate, int frameSize, int sampleCount, bz2 header) {
		assertEquals(List.of(sampleRate, frameSize, sampleCount), List.of(header.a, header.b, header.c));
	}

	// fields: sync word, frame size [, 24-bit size], version, frame counter, wait frames, 48 kHz, frame rate index
	@Test
	public void parseAudioHeaderReadsSyncFrames() {
		// The size field 100 comes back as a frame size of 104; index 1 at 48 kHz gives 2000
		// samples.
		assertHeader(48000, 104, 2000, parse("1010110001000000 0000000001100100 00 0000000000 0 1 0001"));
		// sync word 0xAC41 adds 2; frame counter 1 at 29.97 fps adds a sample
		assertHeader(48000, 106, 1602, parse("1010110001000001 0000000001100100 00 0000000001 0 1 0011"));
		// a 16-bit size of 0xFFFF takes a 24-bit size; index 13 at 44.1 kHz
		assertHeader(44100, 70007, 2048,
				parse("1010110001000000 1111111111111111 000000010001000101110000 00 0000000000 0 0 1101"));
		// version 3 reads a variable-length extension; wait frames skip their fields; index 14 has no table entry
		assertHeader(48000, 104, 0, parse("1010110001000000 0000000001100100 11 01 1 10 0 0000000000 1 001 00 1 1110"));

		// The third frame above stores 0x011170, that is 70000, as its 24-bit size and reads as
		// 70007; the bytes writeLengthHeader writes for 70000, zero-padded to 10, are expected to
		// read the same.
		g61 buffer = new g61();
		MiscUtils.writeLengthHeader(70000, buffer);
		byte[] frame = Arrays.copyOf(buffer.a, 10);
		assertEquals(70007, MiscUtils.parseAudioHeader(new n51(frame)).b);
	}

	@Test
	public void xorDecodeRepeatsTheKeyAndZzaNotifies() {
		// The key repeats over the data: 96^1, 96^2 and 98^1 give 97, 98 and 99, which is "abc".
		assertEquals("abc", MiscUtils.xorDecode(new byte[]{96, 96, 98}, new byte[]{1, 2}));
		List<String> notified = new ArrayList<>();
		// Expects zza_3 to invoke the given callback once.
		MiscUtils.INSTANCE.zza_3((xr0) () -> notified.add("zzn"));
		assertEquals(List.of("zzn"), notified);
	}
}
