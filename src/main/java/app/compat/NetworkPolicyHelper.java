/*
 * Calls isCleartextTrafficPermitted on the given network security policy and returns nothing,
 * whatever the policy allows.
 */
package app.compat;

import android.security.NetworkSecurityPolicy;

public final class NetworkPolicyHelper {
	public static void ensureCleartextPermitted(NetworkSecurityPolicy networkSecurityPolicy) {
		networkSecurityPolicy.isCleartextTrafficPermitted();
	}
}
