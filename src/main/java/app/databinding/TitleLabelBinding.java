/*
 * Abstract splash-style binding that keeps two of the six views it receives. The text passed as
 * titleView becomes versionText and the one passed as loadingView becomes labelView; the two
 * guidelines, the logo and the progress bar are accepted but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class TitleLabelBinding extends ViewDataBinding {
    public final AppCompatTextView versionText;
    public final TextView labelView;

    public TitleLabelBinding(Object bindingComponent, View root, int localFieldCount,
                                AppCompatTextView titleView, Guideline guidelineBottom, TextView loadingView, AppCompatImageView logo, ProgressBar progressBar, Guideline guidelineRight) {
        super(bindingComponent, root, localFieldCount);
        // The parameter is named titleView, but the field holds the version text.
        this.versionText = titleView;
        this.labelView = loadingView;
    }
}
