// Stand-in for an obfuscated AndroidX Activity Result class (outside code, not served by any registry):
// only the base that app.compat.IntentResultHelper extends.
package androidx.activity.result;

public class b_2 {
}
