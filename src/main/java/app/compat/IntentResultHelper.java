/*
 * Final subclass of androidx.activity.result.b_2 that adds no members of its own.
 */
package app.compat;

public final class IntentResultHelper extends androidx.activity.result.b_2 {
}
