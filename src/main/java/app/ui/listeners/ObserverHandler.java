/*
 * Observes LiveData for BaseScreenPlayFragment and branches on a kind chosen by the caller. Kind 0
 * writes the emitted SortOrder's label into the title view. Kind 1 focuses the vertical list when
 * the first page comes back empty. Any other kind applies the emitted SortOrder to the view model.
 * The caller must pair each kind with LiveData of the matching type, a List for 1 and a SortOrder
 * otherwise, or the cast throws.
 */
package app.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jalvalor.androidtv.R;

import app.common2.SortOrder;
import app.databinding.ListScreenBinding;

import androidx.lifecycle.ViewModelKt;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import java.util.List;

public final class ObserverHandler implements Observer {
    public final int kind;
    public final BaseScreenPlayFragment<?> fragment;

    @Override
    public final void onChanged(Object obj) {
        if (kind != 0) {
            if (kind == 1) {
                BaseScreenPlayFragment<?> browseFragment = this.fragment;
                // Only an empty first page moves focus to the vertical list; empty later pages are
                // ignored.
                if (browseFragment.createViewModel().getPageNumber() == 1 && ((List) obj).isEmpty()) {
                    Object obj2 = browseFragment.getBinding();
                    ((ListScreenBinding) obj2).verticalRv.requestFocus();
                    return;
                }
                return;
            } else {
                BaseScreenPlayFragment<?> browseFragment2 = this.fragment;
                SortOrder sortOrder = (SortOrder) obj;
                BaseScreenplayVm browseViewModel = browseFragment2.createViewModel();
                // setSortFilter cancels the previous selection before launching a new one
                browseViewModel.setSortFilter(sortOrder);
                return;
            }
        } else {
            BaseScreenPlayFragment<?> browseFragment4 = this.fragment;
            SortOrder sortOrder2 = (SortOrder) obj;
            Object obj4 = browseFragment4.getBinding();
            TextView textView2 = ((ListScreenBinding) obj4).titleView;
            String string = browseFragment4.getString(R.string.sort);
            Object[] objArr2 = new Object[1];
            String[] strArr = browseFragment4.getResources().getStringArray(R.array.sort_options);
            // The SortOrder ordinal indexes the sort_options array, so the array order must follow
            // the enum order. For example, ordinal 2 picks the third label, and an array that is
            // too short makes get throw.
            objArr2[0] = ArraysKt.asList(strArr).get(sortOrder2.ordinal());
            // R.string.sort must hold one format placeholder, which is filled with the chosen
            // label.
            String format = String.format(string, Arrays.copyOf(objArr2, 1));
            textView2.setText(format);
        }
    }

    public ObserverHandler(BaseScreenPlayFragment<?> browseFragment, int kind) {
        this.kind = kind;
        this.fragment = browseFragment;
    }
}
