/*
 * An EditText subclass that only adds the inflation constructor taking context and attributes.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CompatEditText extends EditText {
	public CompatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
