/*
 * Abstract binding for the player info overlay that keeps the title, subtitle and footer views and
 * holds the player view model. PlayerMetadataBinding supplies these views from its mapped array
 * and fills them from the model's playlist item. The two guidelines it passes in only shape the
 * layout and are not stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvezo.crackle.ui.player.PlayerVm;
import com.dalvezo.widgets.ContentInfoFooterView;

public abstract class PlayerInfoBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final ContentInfoFooterView footerView;
    @NonNull
    public final AppCompatTextView subtitleView;
    // variables
    @Nullable
    public PlayerVm mPlayerVm;

    public PlayerInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , AppCompatTextView titleView
            , ContentInfoFooterView footerView
            , AppCompatTextView subtitleView
            , Guideline guideMetadataEnd
            , Guideline guideTitleEnd
            ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
    }
}
