/*
 * Sends the app's analytics to mParticle. The constructor configures and starts the SDK once. Each
 * track method then turns one app event into a Navigation-type MPEvent whose custom attributes are
 * flat string pairs. Several methods merge getCommonAttributes() first and then add event keys, so
 * a later key of the same name replaces the earlier one. trackAppStart(), trackLaunch() and
 * getCommonAttributes() share the launch clock and flag, while EventSink callbacks are passed
 * unchanged to the delegate and identity calls go through the SDK's Identity API.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.common.AnalyticsUtils
import app.common.ViewHelper
import app.common.ViewUtils
import app.data.repository.AppConfig
import app.media.SwitchCallback
import app.telemetry.TelemetryLookup
import app.tracking.AnalyticsTracker
import app.tracking.ButtonClickEvent
import app.tracking.ContentClickEvent
import app.tracking.ContentData
import app.tracking.DetailsPageEvent
import app.tracking.DetailsPageEvent.YmlDetailsEvent
import app.tracking.SortContentViewEvent
import app.tracking.EventSink
import app.tracking.ExitEvent
import app.tracking.MediaProgressEvent
import app.tracking.MenuClickEvent
import app.tracking.Page
import app.tracking.PlaybackEventData
import app.tracking.SearchEvent
import app.tracking.SearchEvent.SearchInitiateEvent
import app.tracking.SearchEvent.SearchSubmitEvent
import app.tracking.PlayerAnalyticsEvent
import app.tracking.SortOptions
import com.dalvezo.domain.model.CodeType
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.user.User
import com.mparticle.MPEvent
import com.mparticle.MPEvent.Builder
import com.mparticle.MParticle
import com.mparticle.MParticle.Environment
import com.mparticle.MParticle.EventType
import com.mparticle.MParticle.LogLevel
import com.mparticle.MParticleOptions
import com.mparticle.OperatingSystem
import com.mparticle.batchCreationListener
import com.mparticle.dataplan
import com.mparticle.networking.DomainMapping
import com.mparticle.networking.NetworkOptions
import com.mparticle.operatingSystem
import com.mparticle.identity.IdentityApiRequest

/**
 * Null key or secret becomes an empty string before it reaches the SDK credentials, so
 * construction never fails on a missing value.
 */
class MParticleAnalytics(
    private val context: Context,
    key: String?,
    secret: String?,
    val appInfo: AppConfig,
    private val delegate: EventSink
) : AnalyticsTracker, EventSink {
    /**
     * Launch clock in epoch milliseconds. It is set at construction and again by trackAppStart().
     */
    private var startTime: Long = 0L
    /**
     * Whole seconds from startTime to the first trackLaunch(). It stays 0 until then and is sent
     * by every common-attribute map.
     */
    private var pageLoadTime: Long = 0L
    /**
     * Guards trackLaunch() so only one launch event is logged per startTime.
     */
    private var launchSent: Boolean = false

    /**
     * Starts the clock before SDK setup so that setup time counts toward the launch duration.
     */
    init {
        this.startTime = System.currentTimeMillis()
        val builder: MParticleOptions.Builder = MParticleOptions
            .builder(context)
            .logLevel(LogLevel.VERBOSE)
            .credentials(key.orEmpty(), secret.orEmpty())

        // Fire TV devices report FIRE_OS and all others report ANDROID.
        if (appInfo.isFireTv) {
            builder.operatingSystem(OperatingSystem.FIRE_OS)
        } else {
            builder.operatingSystem(OperatingSystem.ANDROID)
        }

        // Debug builds send to the Development environment, and all other builds send to
        // Production.
        if (!appInfo.isDebug) {
            builder.environment(Environment.Production)
        } else {
            builder.environment(Environment.Development)
        }

        // The listener is given this instance while the constructor is still running, before the
        // SDK is started.
        builder.batchCreationListener(SwitchCallback(this))
        builder.dataplan("android_tv", null)
        // With TRANSMISSION_INTERVAL at 1, batches are queued for upload every second.
        builder.uploadInterval(TRANSMISSION_INTERVAL)
        // Events, config and identity go to the analytics host of the settings, this machine in
        // runs and tests.
        val host = System.getProperty("analytics.host", "127.0.0.1")
        // The same host backs all three mappings, so events, config and identity calls share one
        // endpoint.
        builder.networkOptions(
            NetworkOptions.builder()
                .addDomainMapping(DomainMapping.eventsMapping(host).build())
                .addDomainMapping(DomainMapping.configMapping(host).build())
                .addDomainMapping(DomainMapping.identityMapping(host).build())
                .build()
        )
        val options = builder.build()

        // All options must be set before build() and start(). getInstance() returns null until
        // start() has run.
        MParticle.start(options)
        MParticle.getInstance()?.enableUncaughtExceptionLogging()
    }

    /**
     * Logs the timeout together with the code and device id, on top of the common attributes.
     */
    override fun trackCodeTimeout(code: String, deviceId: String, page: Page) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(getCommonAttributes())

        map.putAll(
            mapOf(
                "platform_page_name" to ViewUtils.getPageTitle(page),
                "device_activation_code" to code,
                "platform_device_id" to deviceId
            )
        )
        val event: MPEvent = Builder(
            "DeviceActivation_Code_Timeout",
            EventType.Navigation
        ).customAttributes(map).build()


        // The safe call means the event is dropped without error when no SDK instance exists. The
        // same pattern holds in every method below.
        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * The map allows null values, so every content key is sent as null when content is null.
     */
    override fun trackCrash(page: Page, content: ContentData?) {
        val map: MutableMap<String, String?> = mutableMapOf()
        map.putAll(getCommonAttributes())
        map.putAll(
            mapOf(
                "platform_page_name" to ViewUtils.getPageTitle(page),
                "platform_page_section" to page.title,
                "platform_content_tile_name" to content?.name,
                "platform_content_tile_position" to content?.position?.toString(),
                "platform_content_tray_name" to content?.tray,
                "platform_content_tray_position" to content?.trayPosition?.toString(),
                "platform_content_tray_type" to content?.trayType?.value
            )
        )
        val event: MPEvent = Builder("Platform Crash", EventType.Navigation)
            .customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * The common attributes are not merged here. A null tile or tray name becomes "", and
     * positions are sent as their decimal text.
     */
    override fun trackContentClick(clickEvent: ContentClickEvent) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(
            mapOf(
                "platform_content_tile_name" to (clickEvent.name ?: ""),
                "platform_content_tile_position" to clickEvent.position.toString(),
                "platform_content_tray_name" to (clickEvent.tray ?: ""),
                "platform_content_tray_position" to clickEvent.trayPosition.toString(),
                "platform_content_tray_type" to clickEvent.trayType.value,
                "platform_page_name" to ViewUtils.getPageTitle(clickEvent.page),
                "platform_page_section" to (clickEvent.section.title ?: ""),
                "platform_page_url" to clickEvent.pageUrl.slug,
                "platform_device_name" to AnalyticsUtils.getDeviceName(),
                "platform_name" to this.getPlatformName(),
            )
        )
        val event: MPEvent = Builder(
            "Content Tile Click",
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * The page URL joins slug and page title with a slash. For example, slug "movies" and title
     * "Home" give "movies/Home".
     */
    override fun trackDetailsPageEvent(playedEvent: DetailsPageEvent) {
        val map: MutableMap<String, String?> = mutableMapOf()
        map.putAll(
            mapOf(
                "platform_page_name" to ViewUtils.getPageTitle(playedEvent.page),
                "platform_page_section" to (playedEvent.section.title ?: ""),
                "platform_page_url" to "${playedEvent.pageUrl.slug}/${playedEvent.page.title}",
                "platform_device_name" to AnalyticsUtils.getDeviceName(),
                "platform_name" to getPlatformName()
            )
        )
        // Set after the shared keys so the tile name always comes from the playlist item.
        map["platform_content_tile_name"] = playedEvent.playlistItem.title

        // Only the Yml details variant adds the details-page name and position.
        if (playedEvent is YmlDetailsEvent) {
            map["platform_YML_detailspage_name"] = playedEvent.detailsPageItem.title
            map["platform_YML_detailspage_position"] = playedEvent.position.toString()
        }

        // The ordinal is zero-based and the lookup gets it plus one. For example, ordinal 0 asks
        // for 1.
        val event: MPEvent = Builder(
            TelemetryLookup.getEventName(playedEvent.analyticsEvent.ordinal + 1),
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    override fun trackSortContentView(playedData: SortContentViewEvent) {
        val map: MutableMap<String, String?> = mutableMapOf()
        // getOrNull yields null when the ordinal is past the end of sortContentTypes. For example,
        // a three-item list with ordinal 3 sends null.
        map.putAll(
            mapOf(
                "sort_content_type" to SortOptions.sortContentTypes.getOrNull(playedData.item.ordinal),
                "platform_category_name" to playedData.group,
                "platform_page_name" to ViewUtils.getPageTitle(playedData.page),
                "platform_page_section" to (playedData.section.title ?: ""),
                "platform_page_url" to playedData.pageUrl.slug,
                "platform_device_name" to AnalyticsUtils.getDeviceName(),
                "platform_name" to this.getPlatformName()
            )
        )
        val event: MPEvent = Builder(
            "Sort Content View",
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    override fun trackSearchEvent(sessionEvent: SearchEvent) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(
            mapOf(
                "platform_page_name" to ViewUtils.getPageTitle(sessionEvent.page),
                "platform_page_section" to (sessionEvent.section.title ?: ""),
                "platform_page_url" to sessionEvent.pageUrl.slug,
                "platform_device_name" to AnalyticsUtils.getDeviceName(),
                "platform_name" to this.getPlatformName(),
            )
        )

        // Initiate events send their id as event_id, while submit events send theirs as
        // search_initiate_event with the result set and term. Any other subtype adds nothing.
        when (sessionEvent) {
            is SearchInitiateEvent -> {
                map["event_id"] = sessionEvent.id
            }

            is SearchSubmitEvent -> {
                map["search_initiate_event"] = sessionEvent.id
                map["platform_search_result_set"] = sessionEvent.resultSet.toString()
                map["platform_search_term"] = sessionEvent.searchTerm
            }
        }

        val event: MPEvent = Builder(
            TelemetryLookup.getEventName(sessionEvent.analyticsEvent.ordinal + 1),
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    override fun trackAppStart() {
        // Re-arms trackLaunch() so the next call sends a launch event timed from this moment.
        launchSent = false
        this.startTime = System.currentTimeMillis()
    }

    /**
     * Only the first call after construction or trackAppStart() logs.
     */
    override fun trackLaunch() {
        if (launchSent) {
            return
        }
        // Integer division truncates. For example, 2500 ms since startTime stores 2.
        pageLoadTime = (System.currentTimeMillis() - this.startTime) / 1000L

        val map: MutableMap<String, String> = mutableMapOf()
        // This runs after pageLoadTime is updated, so the launch event carries the new load time.
        map.putAll(getCommonAttributes())
        map["platform_page_name"] = ViewUtils.getPageTitle(Page.HOME)
        val event: MPEvent = Builder(
            "Platform Launch",
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
        // The flag is set even when getInstance() was null, so a dropped launch is not retried
        // until trackAppStart().
        launchSent = true
    }

    override fun logOutUser() {
        // Both Identity() and its result are reached through safe calls, so this is a no-op
        // without an instance.
        MParticle.getInstance()?.Identity()?.logout()
    }

    override fun trackMenuClick(event: MenuClickEvent) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(
            mapOf(
                "platform_category_name" to event.name,
                "platform_category_position" to event.position.name,
                "platform_page_name" to ViewUtils.getPageTitle(event.page),
                "platform_page_section" to (event.section.title ?: ""),
                "platform_page_url" to event.pageUrl.slug,
                "platform_device_name" to AnalyticsUtils.getDeviceName(),
                "platform_name" to this.getPlatformName(),
            )
        )

        val menuEvent: MPEvent = Builder("Menu Click Event", EventType.Navigation)
            .customAttributes(map).build()

        MParticle.getInstance()?.logEvent(menuEvent)
    }

    override fun trackScreenAction(buttonEvent: ButtonClickEvent) {
        val map: MutableMap<String, String?> = mutableMapOf()
        map.putAll(
            mapOf(
                "platform_button_label" to buttonEvent.label,
                "platform_button_position" to buttonEvent.position.toString(),
                "platform_page_name" to ViewUtils.getPageTitle(buttonEvent.page),
                "platform_page_section" to buttonEvent.section.title,
                "platform_page_url" to buttonEvent.pageUrl.slug,
                "platform_device_name" to AnalyticsUtils.getDeviceName(),
                "platform_name" to this.getPlatformName(),
            )
        )

        val buttonClickEvent: MPEvent = Builder("Button Click Event", EventType.Navigation)
            .customAttributes(map).build()

        MParticle.getInstance()?.logEvent(buttonClickEvent)
    }

    /**
     * Shares its attribute set with trackPageExit() and differs only in the event name.
     */
    override fun trackSuspend(page: Page) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(getCommonAttributes())
        map["platform_page_name"] = ViewUtils.getPageTitle(page)
        map["platform_page_section"] = page.title
        val event: MPEvent = Builder(
            "Platform Suspend",
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    override fun trackPageExit(page: Page) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(getCommonAttributes())
        map["platform_page_name"] = ViewUtils.getPageTitle(page)
        map["platform_page_section"] = page.title
        val eventExit: MPEvent = Builder("Platform Exit", EventType.Navigation)
            .customAttributes(map).build()

        MParticle.getInstance()?.logEvent(eventExit)
    }

    /**
     * The event name is the same text as the attribute key that holds the code. The activation
     * type is sent as codeType.value.
     */
    override fun trackCodeEntry(
        code: String,
        codeType: CodeType,
        deviceId: String,
        page: Page
    ) {
        val map: MutableMap<String, String> = mutableMapOf()
        map.putAll(getCommonAttributes())
        map.putAll(
            mapOf(
                "platform_page_name" to ViewUtils.getPageTitle(page),
                "device_activation_code" to code,
                "activation_type" to codeType.value,
                "platform_device_id" to deviceId
            )
        )
        val event: MPEvent = Builder(
            "device_activation_code",
            EventType.Navigation
        ).customAttributes(map).build()

        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * Builds the request from an empty identity so that only the email and customer id given here
     * are set.
     */
    override fun identifyUser(user: User) {
        val request = IdentityApiRequest
            .withEmptyUser()
            .email(user.email)
            .customerId(user.userId)
            .build()

        MParticle.getInstance()?.Identity()?.login(request)
    }

    /**
     * Rebuilt on every call, so the IP, OS and version reflect the moment of the event. This
     * includes a package lookup each time.
     */
    private fun getCommonAttributes(): Map<String, String> {
        val ipV4 = ViewHelper.getLocalIpAddress(useIPv4 = true)
        val ipv6 = ViewHelper.getLocalIpAddress(useIPv4 = false)
        // Build.MANUFACTURER is what goes under the client OS key.
        val clientOS = Build.MANUFACTURER
        val clientOSVersion = Build.VERSION.RELEASE
        val clientVersion = getAppVersion()

        // mapOf keeps the last value for a repeated key. Both platform_version entries come from
        // getAppVersion(). Keys set to "" are always sent empty from here.
        return mapOf(
            Pair("platform_client_ip_v4", ipV4),
            Pair("platform_client_ip_v6", ipv6),
            Pair("platform_client_os", clientOS),
            Pair("platform_client_os_version", clientOSVersion),
            Pair("platform_customer_id", ""),
            Pair("platform_customer_type", ""),
            Pair("platform_deeplink_referrer", ""),
            Pair("platform_launch_state", ""),
            Pair("platform_version", clientVersion),
            Pair("platform_browser_client_name", ""),
            Pair("platform_browser_client_version", ""),
            Pair("platform_campaign_tracking_code", ""),
            Pair("platform_deeplink_entry", ""),
            Pair("platform_page_load_time", pageLoadTime.toString()),
            Pair("platform_page_url", "crackle"),
            Pair("platform_device_name", AnalyticsUtils.getDeviceName()),
            Pair("platform_name", this.getPlatformName()),
            Pair("platform_version", getAppVersion()),
            Pair(
                "platform_country_code",
                AnalyticsUtils.getCountryCode(this.context)
            ),
        )
    }

    /**
     * The platform name comes straight from the app config's appName.
     */
    private fun getPlatformName() = this.appInfo.appName

    private fun getAppVersion(): String {
        var appVersion = ""
        try {
            // The result is the installed package's versionName.
            // The string stays "" if NameNotFoundException is thrown.
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return appVersion
    }

    /**
     * The EventSink callbacks from here to the end do no logging of their own and forward each
     * call to the delegate as is.
     */
    override fun onPlayerEvent(event: PlayerAnalyticsEvent) {
        this.delegate.onPlayerEvent(event)
    }

    override fun onAdPlaybackEvent(event: PlaybackEventData) {
        this.delegate.onAdPlaybackEvent(event)
    }

    override fun onPlaylistItem(item: PlaylistItem) {
        this.delegate.onPlaylistItem(item)
    }

    override fun onProgressEvent(event: MediaProgressEvent) {
        this.delegate.onProgressEvent(event)
    }

    override fun onTrackingAction(action: ExitEvent) {
        this.delegate.onTrackingAction(action)
    }

    companion object {
        /**
         * The SDK's upload interval, passed to uploadInterval() in init.
         */
        const val TRANSMISSION_INTERVAL: Int = 1 // seconds
    }
}
