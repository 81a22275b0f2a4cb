/*
 * Starts a StaticLayout builder for the text from index 0 up to end, with the given paint and a
 * wrapping width in pixels. The caller finishes the layout with build().
 */
package app.compat;

import android.text.StaticLayout;
import android.text.TextPaint;

public final class StaticLayoutFactory {
	public static StaticLayout.Builder obtainBuilder(CharSequence text, int end, TextPaint paint, int width) {
		return StaticLayout.Builder.obtain(text, 0, end, paint, width);
	}
}
