/*
 * Text field that hides the soft keyboard for its window when the back key reaches it before the
 * input method.
 */
package app.ads;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import java.util.Objects;

import widget.CompatEditText;

public final class BackAwareEditText extends CompatEditText {
	public BackAwareEditText(Context context) {
		super(context, null);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			var inputMethodManager = (InputMethodManager) getContext().getSystemService(MiscUtils.xorDecode(new byte[]{},
					new byte[]{}));
			Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(getWindowToken(), 0);
		}
		// Returning false leaves the back event unconsumed, so normal back handling still runs
		// after the keyboard is hidden.
		return false;
	}
}
