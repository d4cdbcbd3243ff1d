/*
 * Hosts an HTML player UI in a transparent, full-size WebView that is added to the PlayerView, and
 * forwards player and view events to the page as JavaScript fireEvent calls. Handler maps keyed by
 * event class are built once in init. They are attached to the view at once and to the player
 * whenever setPlayer swaps it, and some cast and ad handlers rewrite events or change visibility.
 * Events are queued until the page reports uiReady through the JavaScript interface, then flushed
 * in order. Each page load resets readiness, so events queue again until the reloaded page is
 * ready. release detaches all listeners, destroys the WebView and clears the loaded URLs, after
 * which WebView-bound calls do nothing.
 */
package com.bitmovin.player.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.ui.CustomMessageHandler
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.MainScopeProviderImpl
import com.bitmovin.player.core2.UserAgentKt.getSdkVersion
import com.bitmovin.player.core2.AppModuleKt.provideAppModule
import com.bitmovin.player.runtime.PlayerUtils
import com.bitmovin.player.subtitle.SharedSerializer
import com.google.android.gms.cast.framework.CastContext
import java.util.Collections
import kotlin.reflect.KClass

internal class PlayerUiWebView(private val component: PlayerView) : UiEventListener {
    private var player: Player? = null
    private var jsInterface: PlayerUiJavaScriptInterface? = null

    private var isUiReady: Boolean = false

    private var uiTopPadding = .0
    private var uiBottomPadding = .0
    /**
     * Bottom edge of the WebView minus the padding the UI reported; for example, top 0, height
     * 1080 and bottom padding 60 give 1020.0. It is 0.0 when there is no WebView.
     */
    val uiBottom get() = webView?.let { it.top + it.height - uiBottomPadding } ?: .0
    val uiTop get() = webView?.let { it.top + uiTopPadding } ?: .0
    val isVisible get() = webView?.visibility == View.VISIBLE

    private val webViewProvider: AppModule = provideAppModule()

    /**
     * createWebView may return null, and then every WebView step in this class is skipped.
     */
    private var webView: WebView? = webViewProvider.createWebView(component.context)?.apply {
        background = null
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        component.addView(this)

        settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
        }
    }

    /**
     * The same lambda instances are stored so that off() receives exactly the objects that were
     * passed to on(); detaching depends on this identity.
     */
    private val playerEventHandlers = hashMapOf<KClass<out Event>, (Event) -> Unit>()
    private val componentEventHandlers = hashMapOf<KClass<out Event>, (Event) -> Unit>()

    /**
     * Insertion order is delivery order; flushPendingEvents drains it from the front.
     */
    private val pendingEvents: MutableList<Event> = Collections.synchronizedList(mutableListOf<Event>())

    private var playerUiJs: String = ""
    private var playerUiCss: String = ""
    private var supplementalPlayerUiCss: String = ""

    init {
        registerListeners()
        attachViewListeners()
        // Runs after registerListeners so that attachPlayerListeners finds the handlers already
        // built.
        setPlayer(component.player)
    }

    fun release() {
        detachPlayerListeners()
        detachViewListeners()

        // Reset so that any event dispatched after release is queued rather than sent.
        isUiReady = false

        webView?.let {
            component.removeView(it)
            it.destroy()
            webView = null
        }

        jsInterface?.dispose()
        jsInterface = null
        playerUiJs = ""
        playerUiCss = ""
        supplementalPlayerUiCss = ""
    }

    fun setVisible(visible: Boolean) {
        // The view is set to GONE when hidden, unlike ad breaks, which use INVISIBLE.
        webView?.let { view -> PlayerUtils.postOrRun(view.handler) { setViewVisible(view, visible) } }
    }

    fun setMessageHandler(handler: CustomMessageHandler?) {
        webView?.run {
            setJavascriptInterface(handler?.javascriptInterface, "BMPCustomMessageHandler")
            handler?.javascriptInterface?.let {
                handler.setWebView(this)
            }
        }
    }

    fun setPlayer(player: Player?) {
        // Passing the same player again returns early without reloading the page.
        if (this.player == player) {
            return
        }
        detachPlayerListeners()
        this.player = player

        if (player != null) {
            attachPlayerListeners()
            // A player that is already casting has emitted CastStarted before these listeners
            // existed, so one is synthesised with the session's device name or "remote device".
            if (player.isCasting) {
                val castContext = CastContext.getSharedInstance(component.context)
                val deviceName = castContext.sessionManager.currentCastSession?.castDevice?.friendlyName
                    ?: "remote device"
                dispatchEvent(PlayerEvent.CastStarted(deviceName))
            }
        }
        // Also runs for a null player, reloading the page with whatever URLs were kept from
        // earlier loads.
        loadPlayerUi()
    }

    private fun putListeners(handlers: MutableMap<KClass<out Event>, (Event) -> Unit>, listeners: List<KClass<out Event>>) {
        // Every listed class gets a lambda that forwards the event unchanged; assignments made
        // later in registerListeners overwrite specific entries.
        listeners.forEach { event -> handlers[event] = { dispatchEvent(it) } }
    }

    fun requestUiSizes() {
        sendJsCall("requestUiSizes();")
    }

    override fun onUnsupportedUiVersionDetected() {
        // Posted to the view so the exception is thrown from the view's message queue rather than
        // inside this callback.
        component.post {
            throwUnsupportedUiVersion()
        }
    }

    override fun setUiSizes(topPadding: Double, bottomPadding: Double) {
        uiTopPadding = topPadding
        uiBottomPadding = bottomPadding
    }

    override fun uiReady() {
        isUiReady = true
        // Queued events are flushed before the size request, so the page receives them first and
        // in order.
        flushPendingEvents()
        requestUiSizes()
    }

    private fun throwUnsupportedUiVersion() {
        throw IllegalStateException("Unsupported Bitmovin Player UI used. Please use any Bitmovin Player UI 3.x.")
    }

    private fun registerListeners() {
        playerEventHandlers.clear()
        putListeners(playerEventHandlers, PlayerEventNames.getAllEvents())
        // Replaces the generic forwarder for this event. A null device name becomes "remote
        // device" while the original timestamp is kept, and Ready is sent after the cast event, as
        // it is for CastStopped.
        playerEventHandlers[PlayerEvent.CastStarted::class] = {
            var event = it as PlayerEvent.CastStarted
            if (event.deviceName == null) {
                event = PlayerEvent.CastStarted("remote device")
                event.timestamp = it.timestamp
            }
            dispatchEvent(event)
            dispatchEvent(PlayerEvent.Ready())
        }
        playerEventHandlers[PlayerEvent.CastStopped::class] = {
            dispatchEvent(it)
            dispatchEvent(PlayerEvent.Ready())
        }
        playerEventHandlers[PlayerEvent.CastWaitingForDevice::class] = {
            var event = it as PlayerEvent.CastWaitingForDevice
            if (event.castPayload.deviceName == null) {
                // copy creates a new event, so the original timestamp is carried over.
                event = event.copy(castPayload = event.castPayload.copy(deviceName = "remote device"))
                event.timestamp = it.timestamp
            }
            dispatchEvent(event)
        }
        // INVISIBLE hides the UI during an ad break but keeps its layout, so uiTop and uiBottom
        // still work.
        playerEventHandlers[PlayerEvent.AdBreakStarted::class] = {
            webView?.visibility = View.INVISIBLE
            dispatchEvent(it)
        }
        playerEventHandlers[PlayerEvent.AdBreakFinished::class] = {
            webView?.visibility = View.VISIBLE
            dispatchEvent(it)
        }

        componentEventHandlers.clear()

        // The component only forwards fullscreen events.
        val eventList = PlayerEventNames.getFullscreenEvents()
        putListeners(componentEventHandlers, eventList)
    }

    private fun attachViewListeners() {
        componentEventHandlers.forEach { component.on(it.key, it.value) }
    }

    private fun detachViewListeners() {
        componentEventHandlers.forEach { component.off(it.key, it.value) }
    }

    private fun attachPlayerListeners() {
        player?.run {
            playerEventHandlers.forEach { on(it.key, it.value) }
        }
    }

    private fun detachPlayerListeners() {
        player?.run {
            playerEventHandlers.forEach { off(it.key, it.value) }
        }
    }

    private fun loadPlayerUi() {
        player?.let {
            val styleConfig = it.config.styleConfig
            // Only valid URLs overwrite the stored values; a null or invalid entry keeps the
            // previous URL, which survives player changes until release.
            styleConfig.playerUiCss?.takeIf { cssUrl -> PlayerEventNames.isValidUrl(cssUrl) }?.run {
                playerUiCss = this
            }
            styleConfig.supplementalPlayerUiCss?.takeIf { cssUrl -> PlayerEventNames.isValidUrl(cssUrl) }?.run {
                supplementalPlayerUiCss = this
            }
            styleConfig.playerUiJs?.takeIf { jsUrl -> PlayerEventNames.isValidUrl(jsUrl) }?.run {
                playerUiJs = this
            }
        }
        webView?.run {
            // Builds the bundled asset URL with each stylesheet and script URL encoded as a query
            // parameter; an unconfigured one is passed as an empty encoded string.
            val path = buildString {
                append("file:///android_asset/player-ui.html")
                append("?uicss=${PlayerUtils.encodeForUri(playerUiCss)}")
                append("&uijs=${PlayerUtils.encodeForUri(playerUiJs)}")
                append("&supplementaluicss=${PlayerUtils.encodeForUri(supplementalPlayerUiCss)}")
            }

            if (getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // Events are queued until the reloaded page reports ready again.
            isUiReady = false
            // A new interface is bound under "Android" for every load, and the previous one is
            // disposed; with no player the binding is null.
            setJavascriptInterface(createJsInterface(), "Android")
            PlayerUtils.postOrRun(handler) { loadUrlOnUiThread(this, path) }
        }
    }

    private fun createJsInterface(): PlayerUiJavaScriptInterface? {
        return player?.let { PlayerUiJavaScriptInterface(it, component, this, it, MainScopeProviderImpl()) }
    }

    private fun dispatchEvent(event: Event) {
        // An event skips the queue only when the page is ready and nothing is waiting, so a new
        // event cannot overtake queued ones.
        if (isUiReady && pendingEvents.isEmpty()) {
            emitEventToGui(event)
        } else {
            pendingEvents.add(event)
        }
    }

    private fun flushPendingEvents() {
        if (isUiReady) {
            while (pendingEvents.isNotEmpty()) {
                // Removes from the front, first in first out.
                emitEventToGui(pendingEvents.removeAt(0))
            }
        }
    }

    private fun emitEventToGui(event: Event) {
        val js = buildString {
            append("fireEvent(")
            val eventName = PlayerEventNames.eventName(event)
            append("'$eventName', ")
            // The JSON is URI-encoded so that its quotes cannot end the single-quoted JavaScript
            // string.
            append("'${PlayerUtils.encodeForUri(SharedSerializer.getSerializer().toJson(event))}');")
        }
        sendJsCall(js)
        PlayerEventNames.getLogger()
            .debug("emitEventToGui. calling: $js with: ${SharedSerializer.getSerializer().toJson(event)}")
    }

    private fun sendJsCall(js: String) {
        // With no WebView or no handler, for example before the view is attached, the call is
        // dropped silently.
        webView?.handler?.let {
            PlayerUtils.postOrRun(it) { runJsOnWebView(js) }
        }
    }

    private fun runJsOnWebView(js: String) {
        val webView = webView
        if (webView == null) {
            PlayerEventNames.getLogger().debug("sendJsToWebView. webView is null, so the js can not be send")
            return
        }
        // evaluateJavascript is used from KitKat on; older versions run the script through a
        // javascript: URL instead.
        if (getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null)
        } else {
            webView.loadUrl("javascript:$js")
        }
    }

    private fun loadUrlOnUiThread(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    private fun setViewVisible(webView: WebView, value: Boolean) {
        webView.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun WebView.setJavascriptInterface(obj: Any?, name: String) {
        // The old binding under this name is removed first, so a null object leaves nothing bound.
        removeJavascriptInterface(name)
        // The player UI interface is kept so it can be disposed when replaced
        if (obj == null || obj is PlayerUiJavaScriptInterface) {
            when (name) {
                "Android" -> {
                    jsInterface?.dispose()
                    jsInterface = obj as PlayerUiJavaScriptInterface?
                }
            }
        }
        obj?.let { addJavascriptInterface(it, name) }
    }
}
