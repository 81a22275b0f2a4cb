/*
 * Holds one accessibility node in a public final field set at construction.
 */
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoWrapper {

	public final AccessibilityNodeInfo nodeInfo;

	public NodeInfoWrapper(AccessibilityNodeInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}
}
