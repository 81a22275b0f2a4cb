/*
 * Returns the first, most preferred, locale in the given list.
 */
package app.ads;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleHelper {
	public static Locale getFirstLocale(LocaleList localeList) {
		return localeList.get(0);
	}
}
