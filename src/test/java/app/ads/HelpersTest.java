/*
 * Robolectric tests for small helpers: the back-aware edit text and the keyboard, the
 * accessibility clickable span, and the compat wrappers for locales, app ops, network policy and
 * static layouts. Each test calls a helper once and compares what it did with what the platform or
 * its shadow records.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Bundle;
import android.os.LocaleList;
import android.security.NetworkSecurityPolicy;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import app.compat.AccessibilityClickableSpan;
import app.compat.AppOpsHelper;
import app.compat.NetworkPolicyHelper;
import app.compat.NodeInfoWrapper;
import app.compat.StaticLayoutFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void backBeforeImeHidesKeyboard() {
		InputMethodManager inputMethodManager = app.getSystemService(InputMethodManager.class);
		// the device answers the hidden service name with its input method manager
		ShadowContextImpl context = Shadow.extract(app.getBaseContext());
		context.setSystemService("", inputMethodManager);
		BackAwareEditText editText = new BackAwareEditText(app);
		ShadowInputMethodManager keyboard = shadowOf(inputMethodManager);
		// The keyboard is shown first so that hiding it can be seen on the shadow.
		inputMethodManager.showSoftInput(editText, 0);

		// Both keys return false, so the edit text never consumes them; only Back changes the
		// keyboard.
		assertFalse(editText.onKeyPreIme(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertTrue(keyboard.isSoftInputVisible());
		assertFalse(editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(keyboard.isSoftInputVisible());
	}

	@Test
	public void clickableSpanActsOnItsNode() {
		AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
		// onClick is given a null view, so the span acts only on the node it holds.
		new AccessibilityClickableSpan(7, new NodeInfoWrapper(node), AccessibilityNodeInfo.ACTION_CLICK).onClick(null);
		Pair<Integer, Bundle> performed = shadowOf(node).getPerformedActionsWithArgs().get(0);
		assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) performed.first);
		// The span's id, 7, travels in the action's Bundle under this key.
		assertEquals(7, performed.second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
	}

	@Test
	public void compatHelpersGiveWhatThePlatformGives() {
		// The first tag of the list, fr-FR, is expected back as Locale.FRANCE.
		assertEquals(Locale.FRANCE, LocaleHelper.getFirstLocale(LocaleList.forLanguageTags("fr-FR,en-US")));
		assertSame(app.getSystemService(AppOpsManager.class), AppOpsHelper.getAppOpsManager(app));
		// Only checked to return without throwing.
		NetworkPolicyHelper.ensureCleartextPermitted(NetworkSecurityPolicy.getInstance());
		StaticLayout layout = StaticLayoutFactory.obtainBuilder("hello world", 5, new TextPaint(), 200).build();
		// The second argument is an end index: with 5, only "hello" is laid out, so the last line
		// ends at 5.
		assertEquals(5, layout.getLineEnd(layout.getLineCount() - 1));
	}
}
