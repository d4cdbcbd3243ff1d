/*
 * Hand-written binding for the player overlay layout: the constructor looks up each overlay view
 * by id from a root view, and inflate first creates that root from view_player. No data binding
 * runs here, because the binding overrides do nothing or report false, so the playlist item is
 * only a plain value held for callers through its getter and setter. Any id missing from the
 * layout leaves its field null, since findViewById returns null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bitmovin.player.SubtitleView;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.player.AdsUi;
import com.dalvezo.player.SeekUi;
import com.dalvezo.player.SmartSeekBar;
import com.dalvezo.player.UpNextUi;
import com.jalvalor.androidtv.R;

/**
 * Binding of view_player, the overlay that CracklePlayerView puts over the video: subtitles,
 * spinner, the controls (seek bar and buttons), the ad countdown and the up-next tray. The
 * playlist item is the content that is playing (PlayerBinding passes it on).
 */
public class PlayerViewBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final SubtitleView subtitleView;
    public final ProgressBar spinner;
    public final LinearLayout controlsView;
    public final SeekUi seekUi;
    public final SmartSeekBar seekBar;
    public final View rewindButton;
    public final View playPauseButton;
    public final ImageView playPauseIcon;
    public final View fastForwardButton;
    public final View captionsButton;
    public final TextView captionsLabel;
    public final View secondaryButton;
    /** Labels that light up while the fast-forward (primary) or rewind (secondary) button has focus. */
    public final View primaryView;
    public final View secondaryView;
    public final AdsUi adEventController;
    public final UpNextUi upNextUi;
    private PlaylistItem playlistItem;

    public PlayerViewBinding(View root) {
        // No binding component and zero observed local fields, as nothing here is tracked for
        // changes.
        super(null, root, 0);
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        rootLayout = (FrameLayout) root;
        subtitleView = root.findViewById(R.id.subtitleView);
        spinner = root.findViewById(R.id.spinner);
        controlsView = root.findViewById(R.id.controlsView);
        seekUi = root.findViewById(R.id.seekUi);
        seekBar = root.findViewById(R.id.seekbar);
        rewindButton = root.findViewById(R.id.rewindButton);
        playPauseButton = root.findViewById(R.id.playPauseButton);
        playPauseIcon = root.findViewById(R.id.playPauseIcon);
        fastForwardButton = root.findViewById(R.id.fastForwardButton);
        captionsButton = root.findViewById(R.id.captionsButton);
        captionsLabel = root.findViewById(R.id.captionsLabel);
        secondaryButton = root.findViewById(R.id.secondaryButton);
        primaryView = root.findViewById(R.id.primaryView);
        secondaryView = root.findViewById(R.id.secondaryView);
        adEventController = root.findViewById(R.id.adEventController);
        upNextUi = root.findViewById(R.id.upNextUi);
        root.setTag(R.id.dataBinding, this); // as generated bindings tag their root: an outer binding does not map the views inside
    }

    public static PlayerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which the constructor needs; the view is added afterwards only when asked, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.view_player, parent, false);
        if (attachToParent) parent.addView(root);
        return new PlayerViewBinding(root);
    }

    public PlaylistItem getPlaylistItem() {
        return playlistItem;
    }

    /**
     * Only stores the item; no rebind is requested and no view is updated.
     */
    public void setPlaylistItem(PlaylistItem playlistItem) {
        this.playlistItem = playlistItem;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings has no work to run.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is rejected, so values set through the generic data-binding path are
        // ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }
}
