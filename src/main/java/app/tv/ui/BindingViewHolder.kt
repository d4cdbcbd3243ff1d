/*
 * Holds the data binding for one RecyclerView row. create inflates the layout into the binding
 * type, using parent for layout params without attaching to it, because RecyclerView adds the view
 * itself.
 */
package app.tv.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<BindingType : ViewDataBinding>(var binding: BindingType) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        @JvmStatic
        fun <BindingType : ViewDataBinding> create(parent: ViewGroup, @LayoutRes layoutRes: Int): BindingViewHolder<BindingType> {
            val binding: BindingType =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutRes, parent, false)
            return BindingViewHolder(binding)
        }
    }
}
