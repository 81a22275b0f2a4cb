/*
 * Groups static helpers: string decoding with a repeating XOR key, rethrowing failures held in
 * Result values, and building an immutable keyset from a keyset handle after checking that its
 * primary id exists. It also reads and writes a frame header in which a 0xFFFF size field
 * announces a 24-bit size, and parseAudioHeader and writeLengthHeader agree on that marker.
 * INSTANCE also serves as an it0 callback.
 */
package app.ads;

import keys.KeyData;

import com.google.android.gms.internal.ads.bz2;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.g61;
import com.google.android.gms.internal.ads.it0;
import com.google.android.gms.internal.ads.j62;
import com.google.android.gms.internal.ads.l62;
import com.google.android.gms.internal.ads.mb2;
import com.google.android.gms.internal.ads.n51;
import com.google.android.gms.internal.ads.ob2;
import com.google.android.gms.internal.ads.pb2;
import com.google.android.gms.internal.ads.rv0;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.vw;
import com.google.android.gms.internal.ads.w80;
import com.google.android.gms.internal.ads.wr1;
import com.google.android.gms.internal.ads.x52;
import com.google.android.gms.internal.ads.xr0;

import result.Result;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class MiscUtils implements it0 {

	public static final sk SEQUENCE_TASK_FACTORY = new sk(0);
	public static final vw LOOP_TASK_FACTORY = new vw(0);
	public static final MiscUtils INSTANCE = new MiscUtils();
	public static final rv0 TASK_FACTORY = new rv0(1);
	public static final wr1 QUEUE_FACTORY = new wr1(0);

	static {
		new fm(0);
	}

	/**
	 * Sample counts chosen by parseAudioHeader. At 48000 Hz any index from 0 to 13 selects an
	 * entry. At 44100 Hz only index 13 (2048) is used.
	 */
	public static final int[] FRAME_SIZES = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
	private static final int EXTENDED_FRAME_SIZE_MARKER = 0xFFFF;
	public static final w80 REMOVED_TASK_MARKER = new w80("REMOVED_TASK", 2);
	public static final w80 CLOSED_EMPTY_MARKER = new w80("CLOSED_EMPTY", 2);

	public static Result.Failure failure(Throwable exception) {
		return new Result.Failure(exception);
	}

	// XORs the data in place with the repeating key and decodes it as UTF-8
	public static String xorDecode(byte[] data, byte[] key) {
		var index = 0;
		// An empty key with non-empty data throws ArrayIndexOutOfBoundsException at key[0]. With a
		// 3-byte key, data[4] is XORed with key[1]. The caller's array stays altered after the
		// call.
		for (int length = data.length, keyLength = key.length, i = 0; i < length; i++) {
			if (index >= keyLength) {
				index = 0;
			}
			data[i] ^= key[index];
			index++;
		}
		return new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * Returns quietly for any value that is not a Result.Failure, null included. A failure's
	 * exception is rethrown as is, even when it is a checked exception.
	 */
	public static void throwIfFailed(Object value) {
		if (value instanceof Result.Failure) throw sneakyThrow(((Result.Failure) value).exception);
	}

	@SuppressWarnings("unchecked")
	public static pb2 toKeyset(l62 keysetHandle) {
		final List<ob2> contextualKeys = new ArrayList<>();
		mb2 annotations = (mb2) keysetHandle.d;
		for (List<j62> keyEntryGroup : ((ConcurrentMap<?, List<j62>>) keysetHandle.a).values()) {
			for (j62 keyEntry : keyEntryGroup) {
				final x52 contextualKeyStatus;
				// The status code f minus 2 maps 1, 2 and 3 to x52.b, x52.c and x52.d. For
				// example, f = 4 gives case 2 and x52.c. Any other code aborts the whole
				// conversion with IllegalStateException.
				switch (keyEntry.f - 2) {
					case 1:
						contextualKeyStatus = x52.b;
						break;
					case 2:
						contextualKeyStatus = x52.c;
						break;
					case 3:
						contextualKeyStatus = x52.d;
						break;
					default:
						throw new IllegalStateException("Unknown key status");
				}
				KeyData keyData = keyEntry.e.e();
				contextualKeys.add(new ob2(contextualKeyStatus, keyEntry.d, keyData));
			}
		}
		// A handle with no primary entry yields a null primary id and skips the check. Otherwise
		// the id must equal the b of some collected entry.
		j62 primaryEntry = (j62) keysetHandle.b;
		Integer primaryKeyId = primaryEntry != null ? primaryEntry.d : null;
		try {
			if (primaryKeyId != null) {
				int primaryId = primaryKeyId;
				boolean found = false;
				for (ob2 entry : contextualKeys) {
					if (entry.b == primaryId) {
						found = true;
						break;
					}
				}
				if (!found) {
					throw new GeneralSecurityException("primary key ID is not present in entries");
				}
			}
			return new pb2(annotations, Collections.unmodifiableList(contextualKeys), primaryKeyId);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The frame size is the second reader.a(16) value plus header bytes: 4 normally, or 7 when
	 * that value is 0xFFFF and the size comes from reader.a(24) instead. A syncBits value of 44097
	 * adds 2 more. For example, size 100 with 44097 gives 106, and an extended size of 70000 gives
	 * 70007.
	 */
	public static bz2 parseAudioHeader(n51 reader) {
		final var syncBits = reader.a(16);
		var headerSize = 4;
		var frameSize = reader.a(16);
		// a 16-bit size of 0xFFFF means a 24-bit size follows
		if (frameSize == EXTENDED_FRAME_SIZE_MARKER) {
			frameSize = reader.a(24);
			headerSize = 7;
		}
		frameSize += headerSize;
		if (syncBits == 44097) frameSize += 2;
		final var type = reader.a(2);
		if (type == 3) {
			do {
				reader.a(2);
			} while (reader.f());
		}
		final var frameCounter = reader.a(10);
		if (reader.f()) {
			if (reader.a(3) > 0) {
				reader.e(2);
			}
		}
		final int sampleRate;
		if (reader.f()) sampleRate = 48000;
		else sampleRate = 44100;
		final var frequencyIndex = reader.a(4);
		int sampleCount;
		if (sampleRate == 44100 && frequencyIndex == 13) {
			sampleCount = FRAME_SIZES[13];
		} else if (sampleRate == 48000 && frequencyIndex < 14) {
			sampleCount = FRAME_SIZES[frequencyIndex];
			// At 48000 Hz some indexes gain one sample depending on frameCounter mod 5. For
			// example, index 8 (800) with counter 7 gives remainder 2 and 801, while remainder 0
			// never adjusts. Any other rate and index pair gives a sample count of 0.
			switch (frameCounter % 5) {
				case 1:
					if (frequencyIndex == 3 || frequencyIndex == 8) ++sampleCount;
					break;
				case 2:
					if (frequencyIndex == 8 || frequencyIndex == 11) ++sampleCount;
					break;
				case 3:
					if (frequencyIndex == 3 || frequencyIndex == 8) ++sampleCount;
					break;
				case 4:
					if (frequencyIndex == 3 || frequencyIndex == 8 || frequencyIndex == 11) ++sampleCount;
					break;
			}
		} else sampleCount = 0;
		return new bz2(sampleRate, frameSize, sampleCount);
	}

	public static void writeLengthHeader(int length, g61 buffer) {
		// After buffer.b(7), the first seven bytes of buffer.a hold two fixed bytes, then the
		// 0xFFFF marker that parseAudioHeader treats as announcing a 24-bit size, then length
		// big-endian. For example, 70000 = 0x011170 gives 0x01, 0x11, 0x70. Bits above 24 are
		// dropped.
		buffer.b(7);
		var header = buffer.a;
		header[0] = -84;
		header[1] = 64;
		header[2] = -1;
		header[3] = -1;
		header[4] = (byte) (length >> 16 & 0xff);
		header[5] = (byte) (length >> 8 & 0xff);
		header[6] = (byte) (length & 0xff);
	}

	/**
	 * Casts its argument to xr0 and calls zzn on it, so any other type throws ClassCastException.
	 */
	@Override
	public void zza_3(Object obj) {
		((xr0) obj).zzn();
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
		// type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
