/*
 * Shows or hides a view in step with player events. The view is shown on construction and whenever
 * a source starts loading. It is hidden on each time change, and also on the first rendered frame
 * when the style config's isHideFirstFrame is false. setPlayer moves the three event subscriptions
 * from the old player to the new one, reusing the same handler objects so off receives exactly
 * what on received. Each handler is a small function-reference class that calls back into this
 * binder through static access methods. The view may be null, in which case events arrive but
 * change nothing.
 */
package com.bitmovin.player.ui;

import android.view.View;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.ui.StyleConfig;


import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class PlayerViewBinder {
    private final View view;
    private Player player;
    /**
     * Created once per binder and reused, because unbindPlayer passes these same instances to off.
     * Replacing them would leave off with objects different from those given to on.
     */
    private final SourceLoadHandler sourceLoadHandler = new SourceLoadHandler(this);
    private final RenderFirstFrameHandler renderFirstFrameHandler = new RenderFirstFrameHandler(this);
    private final TimeChangedHandler timeChangedHandler = new TimeChangedHandler(this);

    /**
     * The field is set before setPlayer runs, so setPlayer treats this player as current, passes
     * it to unbindPlayer first and then to bindPlayer.
     */
    public PlayerViewBinder(Player player, View view) {
        this.view = view;
        this.player = player;
        if (view != null) {
            ViewVisibilityUtil.show(view);
        }

        this.setPlayer(player);
    }

    /**
     * Null detaches from the current player without attaching a new one. Passing the current
     * player again unbinds and then rebinds it.
     */
    public final void setPlayer(Player newPlayer) {
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            this.unbindPlayer(currentPlayer);
        }

        if (newPlayer != null) {
            this.bindPlayer(newPlayer);
        }

        // Stored after binding. hideViewOnFirstFrame reads this field to reach the player's
        // config.
        this.player = newPlayer;
    }

    private final void bindPlayer(Player player) {
        player.on(Reflection.getOrCreateKotlinClass(SourceEvent.Load.class), this.sourceLoadHandler);
        player.on(Reflection.getOrCreateKotlinClass(PlayerEvent.RenderFirstFrame.class), this.renderFirstFrameHandler);
        player.on(Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class), this.timeChangedHandler);
    }

    private final void unbindPlayer(Player player) {
        player.off(this.sourceLoadHandler);
        player.off(this.renderFirstFrameHandler);
        player.off(this.timeChangedHandler);
    }

    /**
     * The Unit-or-null result only reflects whether a view exists; the static callers discard it.
     */
    private final Unit showViewOnLoad(SourceEvent.Load it) {
        View currentView = this.view;
        Unit result;
        if (currentView == null) {
            result = null;
        } else {
            ViewVisibilityUtil.show(currentView);
            result = Unit.INSTANCE;
        }

        return result;
    }

    private final void hideViewOnFirstFrame(PlayerEvent.RenderFirstFrame it) {
        Player currentPlayer = this.player;
        PlayerConfig config;
        StyleConfig styleConfig;
        boolean firstFrameVisible;
        // Each link must be non-null. A missing player, config or style config, or
        // isHideFirstFrame being true, leaves the view as it is.
        if (currentPlayer != null && (config = currentPlayer.getConfig()) != null
                && (styleConfig = config.getStyleConfig()) != null && !styleConfig.isHideFirstFrame()) {
            firstFrameVisible = true;
        } else {
            firstFrameVisible = false;
        }

        if (firstFrameVisible) {
            View currentView = this.view;
            if (currentView != null) {
                ViewVisibilityUtil.hide(currentView);
            }
        }
    }

    private final Unit hideViewOnTimeChanged(PlayerEvent.TimeChanged it) {
        View currentView = this.view;
        Unit result;
        if (currentView == null) {
            result = null;
        } else {
            ViewVisibilityUtil.hide(currentView);
            result = Unit.INSTANCE;
        }

        return result;
    }

    private static final void notifySourceLoad(PlayerViewBinder binder, SourceEvent.Load event) {
        binder.showViewOnLoad(event);
    }

    private static final void notifyTimeChanged(PlayerViewBinder binder, PlayerEvent.TimeChanged event) {
        binder.hideViewOnTimeChanged(event);
    }

    /**
     * Static bridges that the handler classes in this package use to reach this binder's private
     * methods.
     */
    public static final void access$notifySourceLoad(PlayerViewBinder $this, SourceEvent.Load load) {
        notifySourceLoad($this, load);
    }

    public static final void access$notifyTimeChanged(PlayerViewBinder $this, PlayerEvent.TimeChanged timeChanged) {
        notifyTimeChanged($this, timeChanged);
    }

    public static final void access$onRenderFirstFrame(PlayerViewBinder $this, PlayerEvent.RenderFirstFrame frame) {
        $this.hideViewOnFirstFrame(frame);
    }

    private static final void handleSourceLoad(PlayerViewBinder binder, SourceEvent.Load event) {
        binder.showViewOnLoad(event);
    }

    private static final void handleTimeChanged(PlayerViewBinder binder, PlayerEvent.TimeChanged event) {
        binder.hideViewOnTimeChanged(event);
    }

    /**
     * Runs the same show logic for Load, and dispatchTimeChanged below the same hide logic, as the
     * access methods above.
     */
    public static void dispatchSourceLoad(PlayerViewBinder binder, SourceEvent.Load event) {
        handleSourceLoad(binder, event);
    }

    public static void dispatchTimeChanged(PlayerViewBinder binder, PlayerEvent.TimeChanged event) {
        handleTimeChanged(binder, event);
    }
}
