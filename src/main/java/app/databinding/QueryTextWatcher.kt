package app.databinding

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.InverseBindingListener

/**
 * The text watcher that data binding's two-way text attribute puts on an edit field: each change of
 * the text tells [listener], which copies the text back into the view model.
 */
class QueryTextWatcher(private val listener: InverseBindingListener) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = listener.onChange()

    override fun afterTextChanged(s: Editable?) {}
}
