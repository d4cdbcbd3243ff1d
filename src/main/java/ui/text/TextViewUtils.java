/*
 * Helpers for a TextView. setTextIfChanged skips setText when the new content matches the current
 * content, which avoids needless text watcher callbacks and layout. setStartDrawable swaps the
 * left compound drawable and keeps the other three. The listener interfaces are what
 * CompositeTextWatcher calls.
 */
package ui.text;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Text utils
 */
public class TextViewUtils {

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence prev_text = view.getText();
        // The same object, or null while the view is already empty, counts as unchanged.
        if (text == prev_text || text == null && prev_text.length() == 0) {
            return;
        }
        if (text instanceof Spanned) {
            // Spanned text is compared with equals, so that span differences can still force an
            // update.
            if (text.equals(prev_text)) {
                return; // No need to update text
            }
        } else {
            boolean needUpdate = true;
            int length;
            // Plain text is compared character by character: a String "abc" and a builder holding
            // "abc" match, while "abc" and "abd" differ at index 2. A null text over non-empty
            // text leaves needUpdate true.
            if ((text == null) == (prev_text == null)
                    && text != null
                    && (length = text.length()) == prev_text.length()) {
                needUpdate = false;
                for (int i = 0; i < length; i++) {
                    if (text.charAt(i) != prev_text.charAt(i)) {
                        needUpdate = true;
                        break;
                    }
                }
            }
            if (!needUpdate) {
                return;
            }
        }
        view.setText(text);
    }

    public static void setStartDrawable(TextView view, Drawable image) {
        if (image != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // intrinsic size first.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        }

        Drawable[] icons = view.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left slot.
        icons[0] = image;
        view.setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
    }

    public interface OnBeforeTextChangedListener {
        void beforeTextChanged(CharSequence charSequence, int start, int count, int after);
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    public interface OnAfterTextChangedListener {
        void afterTextChanged(Editable editable);
    }

}
