/*
 * Observer for the all-episodes fragment whose kind picks one of two reactions to a new episode
 * list. Kind 0 restores the focus the view model requested and shows the first episode's first
 * image as the background. It also shows an error dialog for an empty list, clears the focus
 * requests and pads the episode list to line up with the season list. Other kinds only tell the
 * episode adapter that every row in the new list's range changed.
 */
package app.ui.episodes;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvezo.crackle.ui.shows.all_episodes.AllEpisodesFragment;
import com.dalvezo.domain.model.BackgroundImage;
import com.dalvezo.domain.model.ImageSource;
import com.dalvezo.domain.model.PlaylistChildItem;
import com.jalvalor.androidtv.R;

import java.util.List;

import app.databinding.FragmentAllEpisodesBinding;
import dialogs.ErrorDialogsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodesObserver implements Observer {
    /**
     * 0 handles the full list update; any other value only refreshes adapter rows.
     */
    public final int kind;
    public final AllEpisodesFragment fragment;

    public EpisodesObserver(AllEpisodesFragment allEpisodesFragment, int kind) {
        this.kind = kind;
        this.fragment = allEpisodesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AllEpisodesFragment allEpisodesFragment = this.fragment;
                List<ListItem> episodes = (List) obj;
                int default_position = AllEpisodesFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(allEpisodesFragment, "this$0");
                // Episode focus wins over season focus when both are requested.
                if (allEpisodesFragment.getViewModel().requestEpisodeFocus) {
                    ViewDataBinding viewDataBinding = allEpisodesFragment.getBinding();
                    // Throws if the view binding is already gone.
                    Intrinsics.checkNotNull(viewDataBinding);
                    ((FragmentAllEpisodesBinding) viewDataBinding).episodeList.requestFocus();
                } else if (allEpisodesFragment.getViewModel().requestSeasonFocus) {
                    ViewDataBinding viewDataBinding2 = allEpisodesFragment.getBinding();
                    Intrinsics.checkNotNull(viewDataBinding2);
                    ((FragmentAllEpisodesBinding) viewDataBinding2).seasonList.requestFocus();
                }
                // The first episode's first image becomes the background.
                BackgroundImage backgroundImage = null;
                if (episodes != null) {
                    // The cast assumes the entries are EpisodeItem; an empty list leaves the
                    // background null.
                    ListItem.EpisodeItem firstEpisode = (ListItem.EpisodeItem) CollectionsKt.firstOrNull((List) episodes);
                    PlaylistChildItem episode = firstEpisode == null ? null : firstEpisode.getItem();
                    List<ImageSource> images = episode == null ? null : episode.getImages();
                    if (images != null) {
                        ImageSource firstImage = CollectionsKt.firstOrNull(images);
                        String url = firstImage == null ? null : firstImage.getUrl();
                        if (url != null) {
                            // Example: a first image with a URL gives BackgroundImage(url, false,
                            // null). A missing episode, image list, image or URL leaves null, and
                            // null is still passed to showBackground.
                            backgroundImage = new BackgroundImage(url, false, null);
                        }
                    }
                }
                allEpisodesFragment.showBackground(backgroundImage);
                if (episodes.isEmpty()) {
                    String string = allEpisodesFragment.getString(R.string.all_episodes_error_dialog_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.all_episodes_error_dialog_title)");
                    String string2 = allEpisodesFragment.getString(R.string.all_episodes_error_dialog_description);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.all_episodes_error_dialog_description)");
                    // The error dialog is wired to the fragment's connectionLostListener.
                    ErrorDialogsKt.showErrorDialog(allEpisodesFragment, string, string2, allEpisodesFragment.connectionLostListener);
                }
                // Clearing both flags after each update means a focus request applies to one
                // emission only.
                allEpisodesFragment.getViewModel().requestSeasonFocus = false;
                allEpisodesFragment.getViewModel().requestEpisodeFocus = false;
                FragmentAllEpisodesBinding fragmentAllEpisodesBinding = (FragmentAllEpisodesBinding) allEpisodesFragment.getBinding();
                // Unlike the focus step, a missing binding here just skips the padding.
                if (fragmentAllEpisodesBinding != null) {
                    View seasons = fragmentAllEpisodesBinding.seasonList;
                    Intrinsics.checkNotNullExpressionValue(seasons, "seasons");
                    int[] location = new int[2];
                    // Example: a season list at screen position (40, 120) sized 300×600 gives the
                    // rect (40, 120, 340, 720). The episode list then gets 120 px of top padding
                    // and keeps its bottom padding.
                    seasons.getLocationOnScreen(location);
                    RectF rect = new RectF((float) location[0], (float) location[1], (float) (location[0] + seasons.getMeasuredWidth()), (float) (location[1] + seasons.getMeasuredHeight()));
                    // Push the episode list down to the top of the season list.
                    if (rect.top > 0.0f) {
                        ViewGroup episodeList = fragmentAllEpisodesBinding.episodeList;
                        episodeList.setPadding(0, (int) rect.top, 0, episodeList.getPaddingBottom());
                    }
                }
                return;
            default:
                AllEpisodesFragment allEpisodesFragment2 = this.fragment;
                List episodes2 = (List) obj;
                int default_position2 = AllEpisodesFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(allEpisodesFragment2, "this$0");
                ViewDataBinding viewDataBinding3 = allEpisodesFragment2.getBinding();
                Intrinsics.checkNotNull(viewDataBinding3);
                RecyclerView.Adapter<?> adapter = ((FragmentAllEpisodesBinding) viewDataBinding3).episodeList.getAdapter();
                if (adapter != null) {
                    // Marks positions 0 to size-1 of the new list as changed; an empty list marks
                    // nothing, and with no adapter nothing happens.
                    adapter.notifyItemRangeChanged(0, episodes2.size(), null);
                    return;
                }
                return;
        }
    }
}
