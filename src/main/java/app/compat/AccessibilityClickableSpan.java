/*
 * Clickable span that, when tapped, asks the wrapped accessibility node to perform the stored
 * action. It passes this span's id in the arguments bundle under the
 * ACCESSIBILITY_CLICKABLE_SPAN_ID key.
 */
package app.compat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

	public final int spanId;
	public final NodeInfoWrapper provider;
	public final int action;

	public AccessibilityClickableSpan(int spanId, NodeInfoWrapper provider, int action) {
		this.spanId = spanId;
		this.provider = provider;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		var arguments = new Bundle();
		arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
		provider.nodeInfo.performAction(action, arguments);
	}
}
