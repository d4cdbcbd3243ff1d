/*
 * Base binding for an episode card with a title, subtitle, duration and progress bar; setItem is
 * left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.episodes.ListItem;

public abstract class ProgressCardBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final View spacer;
    public final ProgressBar progressBar;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView durationText;
    public ListItem.EpisodeItem loadingItem;

    /**
     * Arguments bind by position. spacerGuideline and cardView are accepted but not stored, and
     * the seekBar argument is kept as progressBar. Several arguments share a type, so a misordered
     * call still compiles.
     */
    public ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText, View spacer, Guideline spacerGuideline, CardView cardView,
        ProgressBar seekBar, AppCompatTextView subtitleText, AppCompatTextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.spacer = spacer;
        this.progressBar = seekBar;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    public abstract void setItem(ListItem.EpisodeItem item);

}
