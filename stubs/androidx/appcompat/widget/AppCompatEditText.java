/*
 * Stand-in for appcompat's AppCompatEditText (appcompat needs its own R class, so it is not on the
 * class path): a plain EditText.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.EditText;

public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }
}
