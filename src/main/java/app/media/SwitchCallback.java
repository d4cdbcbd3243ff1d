/*
 * Adapts several screens and view models to two callback interfaces, a LiveData Observer and an
 * mParticle batch listener, by storing one target object plus a kind code chosen by whichever
 * constructor ran. onChanged switches on the kind, casts the target and the emitted value to the
 * types that kind expects, and performs that screen's reaction: dismissing dialogs, navigating,
 * updating LiveData, fading views or launching coroutines. onBatchCreated serves the kind-1
 * instance and edits outgoing analytics batches. Because constructors overload on the target type,
 * the static type at the call site decides the kind.
 */
package app.media;

import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.dalvezo.crackle.ui.MainActivity;
import com.dalvezo.crackle.ui.authentication.WelcomeFragment;
import com.dalvezo.crackle.ui.closed_captions.ClosedCaptionsDialog;
import com.dalvezo.crackle.ui.main.MainFragment;
import com.dalvezo.crackle.ui.search.SearchState;
import com.dalvezo.crackle.ui.search.SearchVm;
import com.dalvezo.domain.model.CaptionSource;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.jalvalor.androidtv.R;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.mparticle.MParticleOptions;

import app.analytics.MParticleAnalytics;
import app.ui.animation.ViewFadeHelper;
import ui.base.BindingActivity;
import app.player3.CaptionSettings;
import app.databinding.DeeplinkBaseBinding;
import app.databinding.FragmentWelcomeBinding;
import app.ui.activity.HideDeepLinkCoroutineKt;
import app.ui.activity.ObservingFragment;
import app.ui.dialogs.DefaultDialogFragment;
import dialogs.ErrorDialogsKt;
import app.common.AppUtil;
import app.common.ViewHelper;
import app.common.ViewUtils;
import app.injection.ActionGlobalMovieDetailsFragment;
import app.injection.ActionGlobalNavigationTvShows;
import app.ui.listeners.BaseScreenplayVm;
import ui.filter.SortDialogFragment;
import app.trailer.TrailerPlayerFragment;
import app.auth.nav.WelcomeFragmentContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.search.SuggestionsTask;
import kotlin.collections.EmptyList;

public final class SwitchCallback implements com.mparticle.BatchCreationListener, androidx.lifecycle.Observer {
    /**
     * Set once by a constructor; the constructors assign 1, 2, 3, 4, 5, 7, 8, 9, 10, 11 and 13,
     * and any kind without its own case in onChanged, including 1 and 13, reaches the trailer
     * default branch.
     */
    public final int kind;

    /**
     * Owner of the reaction; its runtime type has to match the cast in the kind's branch, or
     * onChanged throws ClassCastException.
     */
    public final Object target;

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 2:
                // The emitted value is ignored, and a null function is skipped rather than
                // failing.
                Function0 function0 = (Function0) this.target;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 3:
                Fragment observingFragment = (ObservingFragment) this.target;
                // Unboxing means a null emission throws NullPointerException; true shows the
                // spacer view at once, while false launches hideDeepLinkCoroutine in the
                // activity's lifecycle scope, and both paths do nothing when the fragment has no
                // activity.
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    BindingActivity activity = (MainActivity) observingFragment.getActivity();
                    if (activity != null) {
                        ((DeeplinkBaseBinding) activity.getBinding()).spacerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    MainActivity mainActivity = (MainActivity) observingFragment.getActivity();
                    if (mainActivity != null) {
                        BuildersKt.launch(ViewUtils.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HideDeepLinkCoroutineKt.hideDeepLinkCoroutine(mainActivity, continuation));
                    }
                }
                return;
            case 4:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                List list = (List) obj;
                // Runs once: hasStarted is set before any other work, so later non-empty lists do
                // nothing, and empty lists never start it.
                if (!list.isEmpty() && !welcomeFragment.hasStarted) {
                    welcomeFragment.hasStarted = true;
                    ViewDataBinding viewDataBinding = welcomeFragment.getBinding();
                    ConstraintLayout constraintLayout = ((FragmentWelcomeBinding) viewDataBinding).homeBackground;
                    // The background fades in with zero duration while containerOne fades out over
                    // 1000 ms; the continuation then runs in the fragment's lifecycle scope.
                    ViewFadeHelper.fadeIn(constraintLayout, 0L, null, null);
                    viewDataBinding = welcomeFragment.getBinding();
                    AppCompatImageView appCompatImageView = ((FragmentWelcomeBinding) viewDataBinding).containerOne;
                    ViewFadeHelper.fadeOut(appCompatImageView, 1000L, null, null);
                    BuildersKt.launch(ViewUtils.getLifecycleScope(welcomeFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new WelcomeFragmentContinuation(welcomeFragment).run(continuation));
                }
                return;
            case 5:
                BaseScreenplayVm baseScreenplayVm = (BaseScreenplayVm) this.target;
                Boolean bool2 = (Boolean) obj;
                androidx.lifecycle.MediatorLiveData<Boolean> mediator = baseScreenplayVm.getMediator();
                // True only when the value is true and pageNumber is at most 1: true on page 1
                // gives true, true on page 2 gives false, and false gives false on any page.
                mediator.setValue(bool2.booleanValue() && baseScreenplayVm.getPageNumber() <= 1);
                return;
            case 7:
                FragmentActivity compatActivity = (FragmentActivity) this.target;
                FragmentManager supportFragmentManager = compatActivity.getSupportFragmentManager();
                // Kind 7 dismisses through the activity's support fragment manager, while kind 8
                // below uses the fragment's parent manager.
                DefaultDialogFragment.Companion.dismissExisting(supportFragmentManager);
                return;
            case 8:
                Fragment fragment = (Fragment) this.target;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                DefaultDialogFragment.Companion.dismissExisting(parentFragmentManager);
                return;
            case 9:
                MainFragment mainFragment = (MainFragment) this.target;
                PlaylistItem playlistItem2 = (PlaylistItem) obj;
                // A null item shows the all-episodes error dialog, with the connection-lost
                // listener attached, instead of navigating.
                if (playlistItem2 == null) {
                    String title = mainFragment.getString(R.string.all_episodes_error_dialog_title);
                    String description = mainFragment.getString(R.string.all_episodes_error_dialog_description);
                    ErrorDialogsKt.showErrorDialog(mainFragment, title, description, mainFragment.getConnectionLostListener());
                    return;
                } else if (playlistItem2.isSeries() || playlistItem2.isEpisode()) {
                    String episodeId;
                    // episodeId is set only for episodes, and seriesId is the item's own id for a
                    // series, otherwise its parent id; an episode with id e5 under parent s1
                    // navigates with series s1 and episode e5.
                    if (playlistItem2.isEpisode()) {
                        episodeId = playlistItem2.getId();
                    } else {
                        episodeId = null;
                    }
                    String seriesId;
                    if (playlistItem2.isSeries()) {
                        seriesId = playlistItem2.getId();
                    } else {
                        seriesId = playlistItem2.getParentId();
                    }
                    NavController navController = mainFragment.getNavController();
                    // A null series id becomes the empty string, so the navigation action always
                    // receives a string.
                    if (seriesId == null) {
                        seriesId = "";
                    }
                    boolean flag = mainFragment.getViewModel().isPlayContent();
                    navController.navigate(new ActionGlobalNavigationTvShows(seriesId, flag, episodeId, null));
                    return;
                } else {
                    // Any item that is neither series nor episode opens movie details by its own
                    // id.
                    NavController navController2 = mainFragment.getNavController();
                    String id = playlistItem2.getId();
                    boolean flag2 = mainFragment.getViewModel().isPlayContent();
                    navController2.navigate(new ActionGlobalMovieDetailsFragment(id, flag2, null));
                    return;
                }
            case 10:
                DialogFragment sortDialogFragment = (SortDialogFragment) this.target;
                sortDialogFragment.dismiss();
                return;
            case 11:
                SearchVm searchVm = (SearchVm) this.target;
                String query = (String) obj;
                androidx.lifecycle.MediatorLiveData<SearchState> stateLiveData = searchVm.getStateLiveData();
                SearchState state;
                // Whitespace-only or empty text resets to DEFAULT, two or more characters start a
                // search and go ACTIVE, and one non-blank character gives QUERY_LIMIT without
                // searching; so "a" yields QUERY_LIMIT and "ab" yields ACTIVE.
                if (kotlin.text.StringsKt.isBlank(query)) {
                    searchVm.reset();
                    state = SearchState.DEFAULT;
                } else if (query.length() > 1) {
                    // The previous suggestion job is cancelled before a new one is launched and
                    // stored, so each qualifying change replaces the last lookup.
                    Job job = searchVm.getSuggestionJob();
                    if (job != null) {
                        job.cancel(null);
                    }
                    searchVm.setSuggestionJob(kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(searchVm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuggestionsTask(searchVm)));
                    searchVm.reset();
                    searchVm.loadMovies();
                    state = SearchState.ACTIVE;
                } else {
                    state = SearchState.QUERY_LIMIT;
                }
                // The state is published only after any search work for this query has been
                // started.
                stateLiveData.setValue(state);
                return;
            default:
                TrailerPlayerFragment trailerPlayerFragment = (TrailerPlayerFragment) this.target;
                PlaybackParams playbackParams = (PlaybackParams) obj;
                // A null value is ignored; otherwise the player view is made visible before the
                // parameters reach the playback contract.
                if (playbackParams != null) {
                    ViewUtils.setViewVisible(trailerPlayerFragment.getPlayerView());
                    trailerPlayerFragment.getPlaybackContract().setPlaybackParams(playbackParams);
                }
                return;
        }
    }

    public SwitchCallback(SearchVm searchVm) {
        this.kind = 11;
        this.target = searchVm;
    }

    public SwitchCallback(SortDialogFragment sortDialogFragment) {
        this.kind = 10;
        this.target = sortDialogFragment;
    }

    @Override
    public JSONObject onBatchCreated(JSONObject jSONObject) throws JSONException {
        MParticleAnalytics mParticleAnalytics = (MParticleAnalytics) this.target;
        JSONObject optJSONObject = jSONObject.optJSONObject("ai");
        if (optJSONObject != null) {
            optJSONObject.put("an", ViewHelper.capitalizeFirst(mParticleAnalytics.getAppInfo().getAppName()));
        }
        return jSONObject;
    }

    public SwitchCallback(MParticleAnalytics mParticleAnalytics) {
        this.kind = 1;
        this.target = mParticleAnalytics;
    }

    public SwitchCallback(Function0 function0) {
        this.kind = 2;
        this.target = function0;
    }

    public SwitchCallback(ObservingFragment observingFragment) {
        this.kind = 3;
        this.target = observingFragment;
    }

    public SwitchCallback(WelcomeFragment welcomeFragment) {
        this.kind = 4;
        this.target = welcomeFragment;
    }

    public SwitchCallback(BaseScreenplayVm baseScreenplayVm) {
        this.kind = 5;
        this.target = baseScreenplayVm;
    }

    public SwitchCallback(FragmentActivity compatActivity) {
        this.kind = 7;
        this.target = compatActivity;
    }

    /**
     * Overloads resolve on static type, so an ObservingFragment referenced as a plain Fragment
     * gets kind 8 instead of 3.
     */
    public SwitchCallback(Fragment fragment) {
        this.kind = 8;
        this.target = fragment;
    }

    public SwitchCallback(MainFragment mainFragment) {
        this.kind = 9;
        this.target = mainFragment;
    }

    public SwitchCallback(TrailerPlayerFragment trailerPlayerFragment) {
        this.kind = 13;
        this.target = trailerPlayerFragment;
    }
}
