/*
 * Abstract base binding for a sort dialog that keeps the title and four option text views as final
 * fields. The buttons layout, portrait icon, footer text and guideline arguments are accepted but
 * not stored. The SortDialogVm sits in the public vm field, which this class never assigns.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.movies.SortDialogVm;
import com.dalvezo.essentials.widget.FocusableConstraintLayout;

public abstract class SortDialogBaseBinding extends ViewDataBinding {
    public final AppCompatTextView title;
    public final AppCompatTextView optionFour;
    public final AppCompatTextView optionOne;
    public final AppCompatTextView optionThree;
    public final AppCompatTextView optionTwo;
    public SortDialogVm vm;

    /**
     * The parameter order fixes how subclasses pass their mapped views; optionTwo follows
     * portraitIcon rather than optionOne.
     */
    public SortDialogBaseBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView title, FocusableConstraintLayout buttons, AppCompatTextView optionOne, AppCompatImageView portraitIcon, AppCompatTextView optionTwo, AppCompatTextView optionThree, AppCompatTextView optionFour, AppCompatTextView footerText, Guideline verticalGuideLine) {
        super(bindingComponent, view, localFieldCount);
        this.title = title;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
    }
}
