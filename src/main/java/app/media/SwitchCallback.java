package app.media;

import android.util.Log;
import android.view.Display;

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
import com.bitmovin.player.ads.n0_2;
import com.jalvalor.androidtv.R;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.mparticle.MParticleOptions;
import com.mparticle.j0_2;

import app.adapters.BaseListAdapter;
import app.analytics.MParticleAnalytics;
import app.ui.animation.ViewFadeHelper;
import ui.base.BindingActivity;
import app.cache.CacheFiller;
import app.callbacks.CallbackRegistry;
import app.captions.CaptionsAdapter;
import app.player3.CaptionSettings;
import app.chunk.ChunkOptions;
import app.chunk.ChunkSource;
import app.compat.CompatActivity;
import app.databinding.DeeplinkBaseBinding;
import app.databinding.WelcomeBinding;
import app.ui.activity.HideDeepLinkCoroutine;
import app.ui.activity.ObservingFragment;
import app.ui.dialogs.DefaultDialogFragment;
import app.drm.DrmEvents;
import app.errors.ErrorDialogs;
import app.common.AppUtil;
import app.common.ViewHelper;
import app.common.ViewUtils;
import app.extractor.BinarySeeker;
import app.extractor.StreamInfo;
import app.function.Transform;
import app.handlers.HandlerChain;
import app.launch.CoroutineLauncher;
import app.injection.ActionGlobalMovieDetailsFragment;
import app.injection.ActionGlobalNavigationTvShows;
import app.offline.DownloadRunner;
import app.offline.DownloadTask;
import app.offline.Downloader;
import app.playback.PlaybackComponent;
import app.player.MediaMetadata;
import app.player.Player;
import app.player.TrackFormat;
import app.ui.listeners.BaseScreenplayVm;
import app.search.SuggestionsTask;
import ui.filter.SortDialogFragment;
import app.source.SourceInfo;
import app.sqlite.SqlDatabase;
import app.trailer.TrailerPlayerFragment;
import app.upstream.TransferListener;
import app.util.Consumer;
import app.util.Flags;
import app.util.ListenerSet;
import app.video.FrameReleaseHelper;
import app.auth.nav.WelcomeFragmentContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;
import kotlin.collections.EmptyList;

/**
 * One class serves many callback interfaces, and the constructor overload chosen records in kind
 * which target type is held. Each interface method casts target to its own expected type, so
 * calling a method meant for another kind throws ClassCastException.
 */
public final class SwitchCallback implements Transform, MParticleOptions.BatchCreationListener, androidx.lifecycle.Observer, CallbackRegistry.Callback, ContentProgressProvider, com.bitmovin.player.p0.c_2.c_3, ChunkSource.Factory, com.bitmovin.player.q0.n_2.a_2, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer, BinarySeeker.TimeConverter, CacheFiller.ProgressListener, HandlerChain.Handler, FrameReleaseHelper.DisplayWatcher.Listener, j0_2 {
    public final int kind;

    public final Object target;

    /**
     * Runs the held string as SQL on the given database. The result is always null.
     */
    @Override
    public Object apply(Object obj) {
        String str = (String) this.target;
        ((SqlDatabase) obj).execSql(str);
        return null;
    }

    @Override
    public void accept(Object obj) {
        Exception exc = (Exception) this.target;
        ((DrmEvents.Dispatcher) obj).notifyError(exc);
    }

    @Override
    public void onProgress(long totalBytes, long downloadedBytes, long newBytes) {
        Downloader.ProgressListener progressListener = ((DownloadTask) this.target).progressListener;
        if (progressListener != null) {
            // Percentage is unknown when the total length is unset or zero.
            float percent = totalBytes != -1L && totalBytes != 0L ? downloadedBytes * 100.0f / totalBytes : -1.0f;
            ((DownloadRunner.Task) progressListener).onProgress(totalBytes, downloadedBytes, percent);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // Dispatch relies on kind matching the constructor used. Any kind other than 2 to 11 falls
        // to the default branch, which casts target to TrailerPlayerFragment.
        switch (this.kind) {
            case 2:
                Function0 function0 = (Function0) this.target;
                // A null function is tolerated and does nothing.
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 3:
                Fragment observingFragment = (ObservingFragment) this.target;
                Boolean show = (Boolean) obj;
                // true shows the spacer right away. Hiding goes through a coroutine on the
                // activity's lifecycle scope instead. Both paths do nothing once the fragment is
                // detached and getActivity() is null.
                if (show.booleanValue()) {
                    BindingActivity activity = (MainActivity) observingFragment.getActivity();
                    if (activity != null) {
                        ((DeeplinkBaseBinding) activity.getBinding()).spacerView.setVisibility(0);
                    }
                } else {
                    MainActivity mainActivity = (MainActivity) observingFragment.getActivity();
                    if (mainActivity != null) {
                        CoroutineLauncher.launch(ViewUtils.getLifecycleScope(mainActivity), null, 0, new HideDeepLinkCoroutine(mainActivity, null), 3, null);
                    }
                }
                return;
            case 4:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                List list = (List) obj;
                // Runs at most once per fragment: hasStarted is set before the fades and the
                // continuation start, and an empty list is ignored.
                if (!list.isEmpty() && !welcomeFragment.hasStarted) {
                    welcomeFragment.hasStarted = true;
                    ViewDataBinding viewDataBinding = welcomeFragment.binding;
                    ConstraintLayout constraintLayout = ((WelcomeBinding) viewDataBinding).homeBackground;
                    ViewFadeHelper.fadeIn(constraintLayout, 0L, null, null, 7);
                    viewDataBinding = welcomeFragment.binding;
                    AppCompatImageView appCompatImageView = ((WelcomeBinding) viewDataBinding).containerOne;
                    ViewFadeHelper.fadeOut(appCompatImageView, 1000L, null, null, 6);
                    CoroutineLauncher.launch(ViewUtils.getLifecycleScope(welcomeFragment), null, 0, new WelcomeFragmentContinuation(welcomeFragment, null), 3, null);
                }
                return;
            case 5:
                BaseScreenplayVm baseScreenplayVm = (BaseScreenplayVm) this.target;
                Boolean bool2 = (Boolean) obj;
                androidx.lifecycle.z_2 mediator = baseScreenplayVm.mediator;
                // Emits true only for the first page (pageNumber <= 1). Later pages always emit
                // false.
                mediator.l(bool2.booleanValue() && baseScreenplayVm.pageNumber <= 1);
                return;
            case 6:
                ClosedCaptionsDialog closedCaptionsDialog = (ClosedCaptionsDialog) this.target;
                PlaylistItem playlistItem = (PlaylistItem) obj;
                ArrayList captions = new ArrayList<>();
                // The "off" option is always first. A null item or null caption list leaves it as
                // the only entry.
                captions.add(0, CaptionSource.Companion.getOffCaptionSource());
                List<CaptionSource> listOf = playlistItem == null ? null : playlistItem.getCaptions();
                captions.addAll(listOf == null ? EmptyList.INSTANCE : listOf);
                CaptionsAdapter captionsAdapter = closedCaptionsDialog.getCaptionsAdapter();
                CaptionSettings captionSettings = closedCaptionsDialog.closedCaptionService;
                // Settings are assigned before the items are replaced, so the change notification
                // rebinds rows with the current settings.
                captionsAdapter.settings = captionSettings.getSettings();
                BaseListAdapter captionsAdapter2 = closedCaptionsDialog.getCaptionsAdapter();
                captionsAdapter2.items.clear();
                captionsAdapter2.items.addAll(captions);
                captionsAdapter2.observable.notifyChanged();
                return;
            case 7:
                FragmentActivity compatActivity = (CompatActivity) this.target;
                FragmentManager supportFragmentManager = compatActivity.getSupportFragmentManager();
                DefaultDialogFragment.dismissExisting(supportFragmentManager);
                return;
            case 8:
                Fragment fragment = (Fragment) this.target;
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                DefaultDialogFragment.dismissExisting(parentFragmentManager);
                return;
            case 9:
                MainFragment mainFragment = (MainFragment) this.target;
                PlaylistItem playlistItem2 = (PlaylistItem) obj;
                // A null item means the lookup failed, so an error dialog is shown instead of
                // navigating.
                if (playlistItem2 == null) {
                    String title = mainFragment.getString(R.string.all_episodes_error_dialog_title);
                    String description = mainFragment.getString(R.string.all_episodes_error_dialog_description);
                    ErrorDialogs.show(mainFragment, title, description, mainFragment.connectionLostListener);
                    return;
                } else if (playlistItem2.isSeries() || playlistItem2.isEpisode()) {
                    String episodeId;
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
                    if (seriesId == null) {
                        seriesId = "";
                    }
                    boolean flag = mainFragment.getMainVm().getNavigationFlag();
                    navController.f(new ActionGlobalNavigationTvShows(seriesId, flag, episodeId, null));
                    return;
                } else {
                    NavController navController2 = mainFragment.getNavController();
                    String id = playlistItem2.getId();
                    boolean flag2 = mainFragment.getMainVm().getNavigationFlag();
                    navController2.f(new ActionGlobalMovieDetailsFragment(id, flag2, null));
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
                if (kotlin.text.StringsKt.isBlank(query)) {
                    searchVm.reset();
                    state = SearchState.DEFAULT;
                } else if (query.length() > 1) {
                    // The previous suggestion job is cancelled before the new one starts, so only
                    // the latest query's suggestions keep running.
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
                stateLiveData.setValue(state);
                return;
            default:
                TrailerPlayerFragment trailerPlayerFragment = (TrailerPlayerFragment) this.target;
                PlaybackParams playbackParams = (PlaybackParams) obj;
                // A null params value is ignored. The player view is made visible before playback
                // starts.
                if (playbackParams != null) {
                    ViewUtils.setViewVisible(trailerPlayerFragment.getPlayerView());
                    trailerPlayerFragment.getPlaybackContract().play(playbackParams);
                }
                return;
        }
    }

    public SwitchCallback(SortDialogFragment sortDialogFragment) {
        this.kind = 10;
        this.target = sortDialogFragment;
    }

    @Override
    public JSONObject onBatchCreated(JSONObject jSONObject) throws JSONException {
        MParticleAnalytics mParticleAnalytics = (MParticleAnalytics) this.target;
        // Batches without an "ai" object pass through unchanged. Otherwise its "an" field is
        // overwritten with the app name, first letter capitalized.
        JSONObject optJSONObject = jSONObject.optJSONObject("ai");
        if (optJSONObject != null) {
            optJSONObject.put("an", ViewHelper.capitalizeFirst(mParticleAnalytics.appInfo.getName()));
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

    public SwitchCallback(ClosedCaptionsDialog closedCaptionsDialog) {
        this.kind = 6;
        this.target = closedCaptionsDialog;
    }

    public SwitchCallback(CompatActivity compatActivity) {
        this.kind = 7;
        this.target = compatActivity;
    }

    /**
     * Overloads are chosen by the argument's static type, so a MainFragment, WelcomeFragment or
     * other subclass passed through a variable typed Fragment gets kind 8, not its own kind.
     */
    public SwitchCallback(Fragment fragment) {
        this.kind = 8;
        this.target = fragment;
    }

    public SwitchCallback(MainFragment mainFragment) {
        this.kind = 9;
        this.target = mainFragment;
    }

    @Override
    public long mapTime(long time) {
        return ((StreamInfo) this.target).toSampleIndex(time);
    }

    @Override
    public void a() {
        com.mparticle.internal.b_2.a((com.mparticle.internal.b_2) this.target);
    }

    public SwitchCallback(SearchVm searchVm) {
        this.kind = 11;
        this.target = searchVm;
    }

    public SwitchCallback(androidx.databinding.g_2 component) {
        this.kind = 12;
        this.target = component;
    }

    public SwitchCallback(TrailerPlayerFragment trailerPlayerFragment) {
        this.kind = 13;
        this.target = trailerPlayerFragment;
    }

    public SwitchCallback(n0_2 adsLoader) {
        this.kind = 14;
        this.target = adsLoader;
    }

    @Override
    public VideoProgressUpdate getContentProgress() {
        return n0_2.c((n0_2) this.target);
    }

    public SwitchCallback(com.bitmovin.player.f.f0_2 playlistManager) {
        this.kind = 15;
        this.target = playlistManager;
    }

    @Override
    public void a(String str, TrackFormat trackFormat) {
        com.bitmovin.player.f.f0_2.b((com.bitmovin.player.f.f0_2) this.target, str, trackFormat);
    }

    public SwitchCallback(com.bitmovin.player.j0.a_2 sourceFactory) {
        this.kind = 17;
        this.target = sourceFactory;
    }

    @Override
    public ChunkSource createSource(SourceInfo sourceInfo, TransferListener transferListener, ChunkOptions chunkOptions) {
        return com.bitmovin.player.j0.g_2.b((com.bitmovin.player.j0.a_2) this.target, sourceInfo, transferListener, chunkOptions);
    }

    public SwitchCallback(com.bitmovin.player.u.q_2 eventEmitter) {
        this.kind = 18;
        this.target = eventEmitter;
    }

    @Override
    public void a(com.bitmovin.player.q0.n_2 dataSource, com.bitmovin.player.q0.j_2 transfer) {
        com.bitmovin.player.j0.l_2.b((com.bitmovin.player.u.q_2) this.target, dataSource, transfer);
    }

    public SwitchCallback(MediaMetadata mediaMetadata) {
        this.kind = 19;
        this.target = mediaMetadata;
    }

    @Override
    public void invoke(Object obj) {
        MediaMetadata mediaMetadata = (MediaMetadata) this.target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onMediaMetadataChanged(mediaMetadata);
    }

    public SwitchCallback(Player player) {
        this.kind = 20;
        this.target = player;
    }

    @Override
    public void notifyEvents(Object obj, Flags flags) {
        Player player = (Player) this.target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onEvents(player, new Player.Events(flags));
    }

    public SwitchCallback(StreamInfo streamInfo) {
        this.kind = 22;
        this.target = streamInfo;
    }

    public SwitchCallback(DownloadTask downloadTask) {
        this.kind = 23;
        this.target = downloadTask;
    }

    public SwitchCallback(PlaybackComponent playbackComponent) {
        this.kind = 24;
        this.target = playbackComponent;
    }

    public SwitchCallback(FrameReleaseHelper frameReleaseHelper) {
        this.kind = 25;
        this.target = frameReleaseHelper;
    }

    public void applyDisplayRefreshRate(Display display) {
        FrameReleaseHelper frameReleaseHelper = (FrameReleaseHelper) this.target;
        Objects.requireNonNull(frameReleaseHelper);
        if (display != null) {
            // Converts the display rate to a period in nanoseconds. At 60 Hz this is 1e9 / 60 =
            // 16,666,666 ns, and the release offset is 80% of that, 13,333,332 ns.
            long refreshRate = (long) (1.0E9d / ((double) display.getRefreshRate()));
            frameReleaseHelper.refreshPeriodNs = refreshRate;
            frameReleaseHelper.releaseOffsetNs = (refreshRate * 80) / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both values are set to Long.MIN_VALUE + 1, the same marker the bundle
        // code uses for an absent position.
        frameReleaseHelper.refreshPeriodNs = -9223372036854775807L;
        frameReleaseHelper.releaseOffsetNs = -9223372036854775807L;
    }

    public SwitchCallback(com.mparticle.internal.b_2 uploadHandler) {
        this.kind = 26;
        this.target = uploadHandler;
    }
}
