package id.co.drateria.ui.lenderMain;

import android.content.Context;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android accepts a null text in Toast.makeText (the BPR consent popup makes its first, empty toast so); Robolectric's
 * ShadowToast calls text.toString() and throws. This shadow only passes "" instead of null.
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
