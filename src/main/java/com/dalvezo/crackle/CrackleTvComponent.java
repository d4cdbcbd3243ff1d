/*
 * Builds and owns the program's object graph. The Application's component manager calls create
 * once, and the constructor only wraps lazy singletons: the preferences store, the database, the
 * auth API and the services built on it, AppConfig, the analytics tracker and network detection.
 * Most other methods build new use-case objects on every call, over those singletons. The logger,
 * the caption choice and the media session are shared fields guarded by synchronized methods of
 * this outer instance. Hilt's managers go from retained component to activity component, and from
 * there to fragment, view and view-model components, which all read back into this outer instance.
 */
package com.dalvezo.crackle;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkerFactory;

import com.dalvezo.crackle.ui.ActivityVm;
import com.dalvezo.crackle.ui.MainActivity;
import com.dalvezo.crackle.ui.authentication.ActivateCodeFragment;
import com.dalvezo.crackle.ui.authentication.ActivateCodeVm;
import com.dalvezo.crackle.ui.authentication.DangFragment;
import com.dalvezo.crackle.ui.authentication.SignInFragment;
import com.dalvezo.crackle.ui.authentication.SignInVm;
import com.dalvezo.crackle.ui.authentication.WelcomeFragment;
import com.dalvezo.crackle.ui.main.MainVm;
import com.dalvezo.crackle.ui.settings.SettingsVm;
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm;
import com.dalvezo.crackle.ui.settings.info_sharing.ZaldeLiaVm;
import com.dalvezo.crackle.ui.settings.pin.PinVm;
import com.dalvezo.crackle.ui.splash.SplashVm;
import com.dalvezo.crackle.receiver.TvLauncherReceiver;
import com.dalvezo.crackle.workers.TvMediaSynchronizerFactory;
import com.dalvezo.recommendations.providers.TvMediaProvider;
import com.dalvezo.storage.db.CrackleDatabase;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.analytics.MParticleAnalytics;
import app.analytics.MediaPlayerAnalytics;
import app.player3.CaptionChoice;
import app.api.AuthApi;
import app.auth.nav.ActivateCodeInjector;
import app.auth.nav.DangInjector;
import app.auth.nav.SignInInjector;
import app.auth.nav.WelcomeInjector;
import app.content.ConfigService;
import app.content.ContentService;
import app.connectivity.NetworkConnectivity;
import app.data.ContentAvailabilityFilter;
import app.data.ContentHistoryUseCasesImpl;
import app.data.RatingLevelProvider;
import app.data.RatingRestrictionFilter;
import app.playlist.VmapUseCase;
import app.usecase.GetChildrenUseCase;
import app.usecase.GetHeroUseCase;
import app.usecase.PlaybackInfoUseCase;
import app.usecase.TrailerInfoUseCase;
import com.dalvezo.crackle.ui.home.HomeVm;
import com.dalvezo.crackle.ui.movies.MoviesVm;
import com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsVm;
import com.dalvezo.crackle.ui.search.SearchVm;
import com.dalvezo.crackle.ui.shows.ShowsVm;
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm;
import app.playlist.EpisodesLockUseCase;
import app.playlist.EpisodesWithHistoryUseCase;
import app.usecase.GenresWithAllUseCase;
import app.usecase.GetContentByEpisodeUseCase;
import app.usecase.MediaPageMerger;
import app.usecase.MoviesGenresUseCase;
import app.usecase.MoviesUseCase;
import app.usecase.RecommendationsByIdAndTypeUseCase;
import app.usecase.SearchMoviesUseCase;
import app.usecase.ShowsUseCase;
import app.usecase.SuggestionUseCase;
import app.content.NetworkContext;
import app.data.TvRecommendationRepository;
import app.data.TvSearchProvider;
import app.data.repository.ContentListRepository;
import app.data.repository.TvSearchRepository;
import app.data.repository.PlaybackCapabilities;
import app.data.repository.TvRecommendationSource;
import app.data.UserInfoUseCase;
import app.data.repository.AppConfig;
import app.data.repository.UserRepository;
import app.device.info.DeviceInfoProvider;
import app.network.ApiClientKt;
import app.playlist.AdsPolicyImpl;
import app.playlist.AndroidAppVersionSource;
import app.tracking.AnalyticsTracker;
import app.ui.activity.MainActivityInjector;
import app.ui.dialogs.DialogViewModelDelegate;
import app.usecase.GeoBlockedUseCase;
import app.usecase.GetActivationCodeUseCase;
import app.usecase.GetContentByIdUseCase;
import app.usecase.DateCodeValidator;
import app.usecase.GetDeviceAuthenticationUseCase;
import app.usecase.GetGoogleDiscoverabilityContentUseCase;
import app.usecase.HomeCurationsUseCase;
import app.usecase.LogOutUseCase;
import app.usecase.PlaylistItemsUseCase;
import app.usecase.TvHomeRecommendationsUseCase;
import app.usecase.NetworkDetectUseCase;
import config.ConfigRepository;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import app.logging.TaggingLogTree;
import logging.Logger;
import storage.SharedPreferencesSessionStore;

/**
 * The program's composition root: the component tree that the Hilt-generated bases call (the
 * activity through ActivityComponentManager, the fragments through FragmentComponentManager, the
 * view-model factories through DefaultViewModelFactories and hilt-navigation's
 * HiltViewModelFactory). It is written by hand in the shape of Hilt's generated SingletonC: one
 * class per component, each implementing the entry points its manager asks for, and each binding
 * a provider of the program's real class.
 */
public final class CrackleTvComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        TvLauncherReceiver.LoggerProvider, TvMediaProvider.TvHomeRecommendationsUseCaseProvider {

    /**
     * Also the Context given to the services, to MediaSessionController and to
     * AudioFocusController.
     */
    private final Application application;

    /**
     * Each provider below is a DoubleCheck, so its lambda runs once on the first get() and every
     * later caller, on any thread, receives that same instance; nothing is built in the
     * constructor itself.
     */
    private final Provider<SharedPreferencesSessionStore> storeProvider;
    private final Provider<CrackleDatabase> databaseProvider;
    private final Provider<AuthApi> authApiProvider;
    private final Provider<ContentService> contentServiceProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<NetworkDetectUseCase> networkDetectUseCaseProvider;

    /**
     * Each lambda may name only providers assigned above it. Java rejects reading a blank final
     * field inside a lambda before that field is definitely assigned, so moving an assignment
     * above one it uses will not compile. The first get() on authApiProvider, for example, builds
     * the store, the database, the user repository and then the API.
     */
    private CrackleTvComponent(Application application) {
        this.application = application;
        // One preferences store holds the session, the tokens, the key-values and the config.
        this.storeProvider = DoubleCheck.provider(() -> new SharedPreferencesSessionStore(application));
        this.databaseProvider = DoubleCheck.provider(() -> CrackleDatabase.Companion.create(application, "crackle.db"));
        // UserInfoUseCase serves as the user repository, over the database's discoverability DAO
        // and the preferences store.
        this.userRepositoryProvider = DoubleCheck.provider(() ->
                new UserInfoUseCase(databaseProvider.get().discoverabilityDao(), storeProvider.get()));
        // The backend's address comes from the setting that ApiClient reads (api.baseUrl).
        this.authApiProvider = DoubleCheck.provider(() ->
                ApiClientKt.createAuthApi(storeProvider.get(), userRepositoryProvider.get(), ApiClientKt.apiBaseUrl()));
        // ContentService and ConfigService share the one auth API, and through it the same store
        // and user repository.
        this.contentServiceProvider = DoubleCheck.provider(() -> new ContentService(authApiProvider.get()));
        this.configRepositoryProvider = DoubleCheck.provider(() -> new ConfigService(authApiProvider.get(), storeProvider.get()));
        // The same store instance fills both the second and the third argument, because
        // storeProvider returns one object.
        this.appConfigProvider = DoubleCheck.provider(() ->
                new DeviceInfoProvider(application, storeProvider.get(), storeProvider.get()));
        // mParticle starts when its tracker is made; its keys are settings. Media events go to the
        // mParticle media session.
        this.analyticsTrackerProvider = DoubleCheck.provider(() -> new MParticleAnalytics(
                application, System.getProperty("mparticle.key"), System.getProperty("mparticle.secret"),
                appConfigProvider.get(), new MediaPlayerAnalytics(application)));
        // The first get() also forces the config repository, and with it the whole auth API chain.
        this.networkDetectUseCaseProvider = DoubleCheck.provider(() ->
                new NetworkDetectUseCase(new NetworkContext(application), configRepositoryProvider.get()));
    }

    /**
     * The Application's component manager calls this once per Application, and every singleton
     * above belongs to that one instance.
     */
    public static CrackleTvComponent create(Application application) {
        return new CrackleTvComponent(application);
    }

    // Logging: one tagging tree for the program, over the Datadog log stand-in.
    private Logger logger;

    /**
     * The program's logger, injected where the classes ask for one; the Application plants
     * Timber's DebugTree, which it logs through.
     */
    @Override
    public synchronized Logger logger() {
        // Built on the first call. Synchronized so that first calls from the Application, the
        // workers and the screens at the same time still get one instance.
        if (logger == null) logger = new TaggingLogTree(new com.datadog.android.log.Logger());
        return logger;
    }

    /**
     * The flags that gate the cast receiver (the same capabilities the splash reads).
     */
    public PlaybackCapabilities featureFlagUseCase() {
        // Makes a new policy object on each call, over the single AppConfig. The Application calls
        // this once in onCreate, and each ActivityVm gets its own.
        return new AdsPolicyImpl(appConfigProvider.get());
    }

    // The TV home screen's provider (global search and recommendations) takes these through its
    // entry point.
    @Override
    public TvRecommendationSource recommendationsUseCase() {
        // This method and the next two make a new object on every call, over the shared database
        // or the shared content service.
        return new TvRecommendationRepository(databaseProvider.get());
    }

    @Override
    public ContentListRepository pageUseCase() {
        return new GetGoogleDiscoverabilityContentUseCase(contentServiceProvider.get());
    }

    @Override
    public TvSearchRepository settingsUseCase() {
        return new TvSearchProvider(databaseProvider.get());
    }

    /**
     * Makes the program's workers with their sources: the hourly sync of the TV home screen's
     * channels and programs.
     */
    public WorkerFactory workerFactory() {
        // The Application's workManagerConfiguration getter calls this, so each read of that
        // property builds a new factory. The sync's use cases share the content service and
        // AppConfig singletons.
        return new TvMediaSynchronizerFactory(new TvRecommendationRepository(databaseProvider.get()),
                new TvHomeRecommendationsUseCase(new HomeCurationsUseCase(contentServiceProvider.get()),
                        new PlaylistItemsUseCase(contentServiceProvider.get()), appConfigProvider.get()),
                logger());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build() makes a new ActivityRetainedC. The saved-state holder is accepted and
        // ignored, since nothing in this tree reads it.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedC();
            }
        };
    }

    // The viewer's caption choice, one for the program (player view, player screen and
    // closed-captions dialog read and set the same one).
    private CaptionChoice captionChoice;

    /**
     * One per component, and synchronized so racing first calls cannot make two. The player
     * screen, the player view and the captions dialog all receive this same object, so a choice
     * made in one is seen by the others.
     */
    public synchronized CaptionChoice captionChoice() {
        if (captionChoice == null) captionChoice = new CaptionChoice();
        return captionChoice;
    }

    // The system media session of the title playing, made with each player screen (which
    // releases it when destroyed); the player view publishes its metadata and state to it.
    private app.mediasession.MediaSessionService mediaSession;

    /**
     * Each call makes and opens a new session and overwrites the field, so the field always holds
     * the newest one. Releasing an older session is left to the player screen that received it.
     */
    synchronized app.mediasession.MediaSessionService newMediaSession() {
        app.media2.MediaSessionController controller = new app.media2.MediaSessionController(application,
                new app.player3.AudioFocusController((android.media.AudioManager) application.getSystemService(android.content.Context.AUDIO_SERVICE)));
        controller.createSession();
        return mediaSession = controller;
    }

    /**
     * Returns the session the latest player screen made, or makes one if none exists yet. The
     * player view reads this, so it shares its screen's session only if the screen was injected
     * first.
     */
    synchronized app.mediasession.MediaSessionService mediaSession() {
        return mediaSession != null ? mediaSession : newMediaSession();
    }

    /**
     * The view models the program makes, by class: each a provider of the real class with its use
     * cases and repositories. A view model not listed here is made by the default factory (no-arg
     * ones such as DangVm and WelcomeVm).
     */
    Map<Class<?>, Provider<ViewModel>> viewModels(SavedStateHandle state) {
        // Returns a new map on each call. Every value is a lambda, so a view model and its use
        // cases are built only when the factory asks for that class, and each ask builds a new
        // one. state is captured in the lambdas, so it is the handle of whichever ViewModelC
        // called this.
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        // ActivityVm gets the same policy type that the Application uses to decide whether to
        // start the cast receiver.
        map.put(ActivityVm.class, () -> new ActivityVm(analyticsTrackerProvider.get(), new DialogViewModelDelegate(),
                networkDetectUseCaseProvider.get(), featureFlagUseCase()));
        // SplashVm gets its own GeoBlockedUseCase and policy object, over the shared config
        // repository and AppConfig.
        map.put(SplashVm.class, () -> new SplashVm(configRepositoryProvider.get(),
                new GeoBlockedUseCase(configRepositoryProvider.get()), new AndroidAppVersionSource(application),
                userRepositoryProvider.get(), new AdsPolicyImpl(appConfigProvider.get()), new DialogViewModelDelegate()));
        map.put(SignInVm.class, () -> new SignInVm(analyticsTrackerProvider.get()));
        // The two activation use cases share the content service and AppConfig with the view model
        // itself.
        map.put(ActivateCodeVm.class, () -> new ActivateCodeVm(userRepositoryProvider.get(),
                new GetActivationCodeUseCase(contentServiceProvider.get(), appConfigProvider.get()),
                new GetDeviceAuthenticationUseCase(contentServiceProvider.get(), appConfigProvider.get(), analyticsTrackerProvider.get()),
                analyticsTrackerProvider.get(), appConfigProvider.get()));
        // Only this view model and the player, show details and movie details view models read the
        // saved-state handle.
        map.put(MainVm.class, () -> new MainVm(state, new GetContentByIdUseCase(contentServiceProvider.get()), logger()));
        // The player's view model, with the use cases of its play chain.
        map.put(com.dalvezo.crackle.ui.player.PlayerVm.class, () -> new com.dalvezo.crackle.ui.player.PlayerVm(application, state,
                new app.usecase.PlaybackInfoUseCase(contentServiceProvider.get(), new app.data.RatingRestrictionFilter(storeProvider.get())),
                new GetContentByIdUseCase(contentServiceProvider.get()),
                new app.playlist.AdsParamsUseCaseImpl(configRepositoryProvider.get(), appConfigProvider.get(), storeProvider.get()),
                new app.data.TvRecommendationRepository(databaseProvider.get()), new app.data.RatingRestrictionFilter(storeProvider.get()),
                new app.usecase.SsaiAdMarkersUseCase(contentServiceProvider.get()), logger(),
                new app.playlist.VmapUseCase(configRepositoryProvider.get(), appConfigProvider.get(), logger()), appConfigProvider.get(),
                new app.usecase.SsaiSessionUseCase(contentServiceProvider.get(), logger()),
                new app.data.ContentHistoryUseCasesImpl(databaseProvider.get(), logger()),
                new app.usecase.UpNextSuggestionUseCase(logger(), new GetContentByIdUseCase(contentServiceProvider.get()),
                        new app.usecase.GetChildrenUseCase(contentServiceProvider.get()),
                        new app.usecase.RecommendationsByIdAndTypeUseCase(contentServiceProvider.get(), new app.data.RatingRestrictionFilter(storeProvider.get())),
                        new app.data.RatingRestrictionFilter(storeProvider.get())),
                storeProvider.get()));
        // The browse screens (home, movies, shows, details, search).
        browseViewModels(map, state);
        // Settings: account and sign-out, maturity level and parental PIN, privacy.
        map.put(SettingsVm.class, () -> new SettingsVm(userRepositoryProvider.get(),
                new LogOutUseCase(contentServiceProvider.get(), analyticsTrackerProvider.get()),
                new AdsPolicyImpl(appConfigProvider.get()), new DialogViewModelDelegate()));
        // Basic settings read and write the same preferences store that holds the session.
        map.put(BasicSettingsVm.class, () -> new BasicSettingsVm(storeProvider.get(), new AndroidAppVersionSource(application)));
        // Each PinVm gets its own DateCodeValidator.
        map.put(PinVm.class, () -> new PinVm(storeProvider.get(), new DialogViewModelDelegate(),
                analyticsTrackerProvider.get(), new DateCodeValidator()));
        // The info-sharing view model needs only the store.
        map.put(ZaldeLiaVm.class, () -> new ZaldeLiaVm(storeProvider.get()));
        // The trailer behind the details screen, found and resolved by the trailer use cases.
        map.put(com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel.class, () -> new com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel(
                new TrailerInfoUseCase(contentServiceProvider.get()),
                new PlaybackInfoUseCase(contentServiceProvider.get(), new RatingRestrictionFilter(storeProvider.get())),
                new VmapUseCase(configRepositoryProvider.get(), appConfigProvider.get(), logger()), storeProvider.get(), null));
        // The sort dialog's view model, kept by the movie or show grid that opens it.
        map.put(com.dalvezo.crackle.ui.movies.SortDialogVm.class,
                () -> new com.dalvezo.crackle.ui.movies.SortDialogVm(analyticsTrackerProvider.get()));
        // Holds every class put above and in browseViewModels. getViewModelKeys derives its keys
        // from this same map, so a class added here becomes both keyed and buildable.
        return map;
    }

    /** The view models of the browse screens, with their use cases. */
    private void browseViewModels(Map<Class<?>, Provider<ViewModel>> map, SavedStateHandle state) {
        // Unlike the lambdas, these three reads run when the map is built. Even a call made only
        // to read the keys, viewModels(null), therefore creates the logger, the store, and the
        // content service with its whole auth API chain.
        logging.Logger browseLogger = logger();
        ContentService content = contentServiceProvider.get();
        SharedPreferencesSessionStore store = storeProvider.get();
        // The rating and availability filters and the rating level are made separately for each
        // HomeVm; they share state only through the one store.
        map.put(HomeVm.class, () -> new HomeVm(new GetHeroUseCase(content), new HomeCurationsUseCase(content),
                new ContentHistoryUseCasesImpl(databaseProvider.get(), browseLogger), new GetContentByIdUseCase(content),
                new GetChildrenUseCase(content), browseLogger, new PlaylistItemsUseCase(content), analyticsTrackerProvider.get(),
                new RatingRestrictionFilter(store), new ContentAvailabilityFilter(store), new RatingLevelProvider(store), store,
                new VmapUseCase(configRepositoryProvider.get(), appConfigProvider.get(), browseLogger),
                new NetworkConnectivity(application), new PlaybackInfoUseCase(content, new RatingRestrictionFilter(store)),
                new TrailerInfoUseCase(content)));
        // Movies and shows each get their own MediaPageMerger and genre use case per view model,
        // built with the application context.
        map.put(MoviesVm.class, () -> new MoviesVm(new MoviesGenresUseCase(content, application),
                new MoviesUseCase(content, new MediaPageMerger()), store, analyticsTrackerProvider.get(),
                new RatingRestrictionFilter(store), browseLogger));
        map.put(ShowsVm.class, () -> new ShowsVm(new GenresWithAllUseCase(content, application),
                new ShowsUseCase(content, new MediaPageMerger()), store, analyticsTrackerProvider.get(),
                new RatingRestrictionFilter(store), browseLogger));
        // Suggestions and search results come from the same content service, and one rating filter
        // is used for the results.
        map.put(SearchVm.class, () -> new SearchVm(new SuggestionUseCase(content),
                new SearchMoviesUseCase(content, new MediaPageMerger()), new RatingRestrictionFilter(store),
                analyticsTrackerProvider.get()));
        // A block lambda, so that one history object and one rating filter can be reused inside a
        // single ShowDetailsVm.
        map.put(ShowDetailsVm.class, () -> {
            // The episodes, recommendations, lock and playback use cases of one ShowDetailsVm see
            // these same two instances, but a second ShowDetailsVm gets new ones.
            ContentHistoryUseCasesImpl history = new ContentHistoryUseCasesImpl(databaseProvider.get(), browseLogger);
            RatingRestrictionFilter locks = new RatingRestrictionFilter(store);
            return new ShowDetailsVm(state, new GetContentByIdUseCase(content), history,
                    new EpisodesWithHistoryUseCase(new GetChildrenUseCase(content), history),
                    new RecommendationsByIdAndTypeUseCase(content, locks),
                    new EpisodesLockUseCase(new GetContentByEpisodeUseCase(content), locks), analyticsTrackerProvider.get(),
                    locks, new TrailerInfoUseCase(content),
                    new VmapUseCase(configRepositoryProvider.get(), appConfigProvider.get(), browseLogger),
                    new NetworkConnectivity(application), new PlaybackInfoUseCase(content, locks), store);
        });
        // MovieDetailsVm takes the saved-state handle as its last argument, whereas ShowDetailsVm
        // takes it first.
        map.put(MovieDetailsVm.class, () -> new MovieDetailsVm(new GetContentByIdUseCase(content),
                new RecommendationsByIdAndTypeUseCase(content, new RatingRestrictionFilter(store)), analyticsTrackerProvider.get(),
                new RatingRestrictionFilter(store), new ContentHistoryUseCasesImpl(databaseProvider.get(), browseLogger), state));
    }

    /**
     * Carries the retained lifecycle for its scope and hands out activity component builders; it
     * holds no bindings of its own.
     */
    private final class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Each retained component gets its own lifecycle object, which the Hilt manager reads
         * through the entry point below.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The builder keeps the activity passed to activity() and gives it to build(). Calling
            // build() first yields a component with a null activity.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityC(activity);
                }
            };
        }
    }

    private final class ActivityC implements ActivityComponent, GeneratedComponent,
            MainActivityInjector,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        private final Activity activity;

        ActivityC(Activity activity) {
            this.activity = activity;
        }

        /**
         * The only field injected into MainActivity is the shared logger.
         */
        @Override
        public void inject(MainActivity mainActivity) {
            mainActivity.loggerService = logger();
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call rebuilds the key set and a new view-model component builder. FragmentC
            // delegates here, so fragments and their activity use the same keys.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            Map<Class<?>, Boolean> keys = new HashMap<>();
            // viewModels is called with a null handle only to read its keys. None of its lambdas
            // runs, so no view model sees the null, but browseViewModels' eager reads still
            // happen.
            for (Class<?> key : viewModels(null).keySet()) keys.put(key, Boolean.TRUE);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder() {
                private SavedStateHandle savedStateHandle;

                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                    this.savedStateHandle = handle;
                    return this;
                }

                @Override
                public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    // The handle given to savedStateHandle() becomes the state of every view model
                    // built from the resulting map; if that method was never called, the state is
                    // null.
                    return new ViewModelC(savedStateHandle);
                }
            };
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder() {
                // The fragment is ignored, because every fragment injection reads only the outer
                // component's shared objects.
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // Each FragmentC keeps its activity component so that it can reuse the
                    // activity's view-model factory.
                    return new FragmentC(ActivityC.this);
                }
            };
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder() {
                // The view is ignored, because ViewC reads only the outer component's shared
                // objects.
                @Override
                public ViewComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewComponent build() {
                    return new ViewC();
                }
            };
        }
    }

    /**
     * Implements one injector interface per fragment or dialog base that asks for injection. Most
     * methods set fields from the outer singletons, and some are empty.
     */
    private final class FragmentC implements FragmentComponent, GeneratedComponent,
            WelcomeInjector, SignInInjector, ActivateCodeInjector, DangInjector,
            dialogs.BaseBindingDialog.Injector,
            app.ui.base3.HiltInjector, dialog.BaseDialogFragment.Injector,
            ui.settingsfragment.SettingsInjector, app.ui.base4.FragmentInjector,
            app.home.curations.FragmentInjector,
            app.shows.details.ShowDetailInjector, app.ui.episodes.AllEpisodesInjector,
            app.details.MovieDetailsInjector, // details
            app.settings.ui.BasicSettingsFragmentInjector, app.settings.pin.FragmentInjector,
            faq.FragmentInjector, // the FAQ page
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
        private final ActivityC activityC;

        FragmentC(ActivityC activityC) {
            this.activityC = activityC;
        }

        // The screens of the way in have no injected fields: they reach the component through
        // their view models only.
        @Override
        public void inject(WelcomeFragment welcomeFragment) {
        }

        @Override
        public void inject(SignInFragment signInFragment) {
        }

        @Override
        public void inject(ActivateCodeFragment activateCodeFragment) {
        }

        @Override
        public void inject(DangFragment dangFragment) {
        }

        // The player's dialogs share the viewer's caption choice with the player.
        @Override
        public void inject(dialogs.BaseBindingDialog<?> dialog) {
            // Only the closed-captions dialog gets a field injected; any other BaseBindingDialog
            // is left unchanged.
            if (dialog instanceof com.dalvezo.crackle.ui.closed_captions.ClosedCaptionsDialog) {
                ((com.dalvezo.crackle.ui.closed_captions.ClosedCaptionsDialog) dialog).closedCaptionService = captionChoice();
            }
        }

        // The player screen's captions, logger and media session; the info dialog's tracker.
        @Override
        public void inject(com.dalvezo.crackle.ui.player.PlayerFragment playerFragment) {
            // The same caption choice instance that the player view and the captions dialog
            // receive.
            playerFragment.closedCaptionsService = captionChoice();
            playerFragment.logger = logger();
            // A new session on each player screen injection; it also becomes the one that
            // mediaSession() returns to the player view.
            playerFragment.mediaSessionService = newMediaSession();
            // The shared remote-play session the screen hands its playback to, given its logger.
            if (app.player4.PlayerSession.Companion.getInstance() == null) {
                // The Application normally sets this instance in onCreate, so a new one is made
                // here only if none exists. Either way, the instance is then given this
                // component's logger and Application, replacing whatever it held.
                app.player4.PlayerSession.Companion.setInstance(new app.player4.PlayerSession());
            }
            app.player4.PlayerSession.Companion.getInstance().loggerService = logger();
            app.player4.PlayerSession.Companion.getInstance().application = application;
        }

        @Override
        public void inject(dialog.BaseDialogFragment dialog) {
            // Only PlayerInfoDialog gets the tracker; other dialog types are left as they are.
            if (dialog instanceof com.dalvezo.crackle.ui.player_info.PlayerInfoDialog) {
                ((com.dalvezo.crackle.ui.player_info.PlayerInfoDialog) dialog).analyticsService = analyticsTrackerProvider.get();
            }
        }

        // The settings and search tabs get the analytics tracker they report menu
        // clicks and content clicks to.
        @Override
        public void inject(ui.settingsfragment.SettingsFragment settingsFragment) {
            // Every analyticsService set in this class is the one tracker singleton.
            settingsFragment.analyticsService = analyticsTrackerProvider.get();
        }

        @Override
        public void inject(app.ui.base4.SearchFragment searchFragment) {
            searchFragment.analyticsService = analyticsTrackerProvider.get();
        }

        // The home screen's one injected field (its base's analytics tracker).
        @Override
        public void inject(app.home.curations.HomeFragment homeFragment) {
            homeFragment.analyticsService = analyticsTrackerProvider.get();
        }

        // Show details and all episodes get their base's analytics tracker.
        @Override
        public void inject(com.dalvezo.crackle.ui.shows.details.ShowDetailFragment showDetailFragment) {
            showDetailFragment.analyticsService = analyticsTrackerProvider.get();
        }

        @Override
        public void inject(com.dalvezo.crackle.ui.shows.all_episodes.AllEpisodesFragment allEpisodesFragment) {
            allEpisodesFragment.analyticsService = analyticsTrackerProvider.get();
        }

        // The movie details screen's one injected field (its base's analytics tracker).
        @Override
        public void injectMovieDetailsFragment(com.dalvezo.crackle.ui.movies.details_movie.MovieDetailsFragment movieDetailsFragment) {
            movieDetailsFragment.analyticsService = analyticsTrackerProvider.get();
        }
        // Basic settings and the PIN screen have no injected fields (the PIN screen's
        // opener sets its factory); they reach the component through their view models.
        @Override
        public void injectBasicSettingsFragment(app.settings.ui.BasicSettingsFragment basicSettingsFragment) {
        }

        @Override
        public void inject(app.settings.pin.PinFragment pinFragment) {
        }

        // The FAQ page has no injected fields either.
        @Override
        public void injectFragment(faq.FaqFragment faqFragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse their activity's view-model factory, and with it the same view-model
            // keys.
            return activityC.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder() {
                @Override
                public ViewWithFragmentComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewWithFragmentComponent build() {
                    // A view inside a fragment gets an empty component, so nothing is injected
                    // into it.
                    return new ViewWithFragmentC();
                }
            };
        }
    }

    private final class ViewC implements ViewComponent, GeneratedComponent,
            app.player2.AdsUiInjector,
            app.player2.PlayerViewInjector {
        // The ad countdown of the player's overlay reads the device's ad settings.
        @Override
        public void injectAdsUi(com.dalvezo.player.AdsUi adsUi) {
            // The field receives the DeviceInfoProvider instance that serves as AppConfig.
            adsUi.deviceInfoUseCase = appConfigProvider.get();
        }

        // The player view's captions, logger, media session, analytics and device info.
        @Override
        public void injectPlayerView(com.dalvezo.player.CracklePlayerView view) {
            // The caption choice and tracker are singletons, and the session is whichever one the
            // latest player screen made.
            view.closedCaptionsService = captionChoice();
            view.loggerService = logger();
            view.mediaSessionService = mediaSession();
            view.analyticsService = analyticsTrackerProvider.get();
            view.info = appConfigProvider.get();
        }
    }

    /**
     * Static and empty: it implements no injector entry point.
     */
    private static final class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    }

    private final class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SavedStateHandle savedStateHandle;

        ViewModelC(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // Builds a fresh map on each call, bound to this component's handle.
            return viewModels(savedStateHandle);
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Returns an empty map, so no view model is built through assisted injection.
            return new HashMap<>();
        }
    }
}
