/*
 * Implements the VR API by forwarding orientation, viewing-direction, gyroscope and touch settings
 * to a ViewingDirectionController, while handling two things itself: the stereo flag and the
 * renderer. The stereo flag lives in an observable property that starts at false. Each setStereo
 * call runs its afterChange hook, which emits a VrStereoChanged player event only when the value
 * differs. isStereo and setStereo both pass the shared delegatedProperties entry to the delegate,
 * and the static initializer fills that array before any instance exists. Renderers go to a
 * VrRendererHolder, whose own listener handles the swap.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.vr2.ViewingDirectionController;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class DefaultVrApi implements VrApi {
    /**
     * Holds one property reference, at index 0, which the stereo getter and setter both hand to
     * the delegate.
     */
    public static final KProperty[] delegatedProperties;
    private final PlayerEventEmitter eventEmitter;
    private final ViewingDirectionController orientationHandler;
    private final VrRendererHolder vrRendererHolder;
    /**
     * Observable Boolean backing isStereo. Its afterChange hook is the only place this class emits
     * a VrStereoChanged event.
     */
    private final ReadWriteProperty delegate;

    // Property reference used by the observable stereo delegate
    static {
        KProperty[] properties = new KProperty[1];
        // Describes the Kotlin property isStereo with its JVM getter signature, so the delegate
        // callback receives a reference naming this property.
        MutablePropertyReference1Impl stereoProperty = new MutablePropertyReference1Impl(DefaultVrApi.class, "isStereo", "isStereo()Z", 0);
        properties[0] = stereoProperty;
        delegatedProperties = properties;
    }

    public DefaultVrApi(PlayerEventEmitter eventEmitter, ViewingDirectionController orientationHandler, VrRendererHolder vrRendererHolder) {
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(orientationHandler, "orientationHandler");
        Intrinsics.checkNotNullParameter(vrRendererHolder, "vrRendererHolder");
        this.eventEmitter = eventEmitter;
        this.orientationHandler = orientationHandler;
        this.vrRendererHolder = vrRendererHolder;
        // Stereo starts off. A first setStereo(false) emits nothing, while setStereo(true) emits
        // VrStereoChanged(true).
        Boolean bool = Boolean.FALSE;
        this.delegate = new ObservableProperty(bool) {
            @Override
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                // newValue is the boolean that setStereo boxed on its way into the delegate.
                boolean stereo = (Boolean) newValue;
                // Only emit when the stereo mode actually changed
                if (((Boolean) oldValue).booleanValue() != stereo) {
                    // Runs inside the setValue call after the new value is stored, so listeners
                    // run on the thread that called setStereo, and isStereo already reports the
                    // new value.
                    DefaultVrApi.this.eventEmitter.emit(new PlayerEvent.VrStereoChanged(stereo));
                }
            }
        };
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        // This getter and the other orientation and viewing-direction members only forward to
        // orientationHandler, so the controller defines their results.
        return this.orientationHandler.getGyroscopicOrientationProvider();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return this.orientationHandler.getTouchOrientationProvider();
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return this.orientationHandler.getViewingDirection();
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return this.orientationHandler.getViewingDirectionChangeEventInterval();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return this.orientationHandler.getViewingDirectionChangeThreshold();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return this.orientationHandler.isGyroscopeEnabled();
    }

    @Override
    public boolean isStereo() {
        return (Boolean) this.delegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public boolean isTouchControlEnabled() {
        return this.orientationHandler.isTouchControlEnabled();
    }

    @Override
    public void moveViewingDirection(Vector3 direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        // A null direction throws here, before the controller is reached.
        this.orientationHandler.moveViewingDirection(direction);
    }

    @Override
    public void setGyroscopeEnabled(boolean enabled) {
        // Maps the boolean onto the controller's separate enable and disable calls, with no check
        // of the current state, so repeating the same value repeats the call.
        if (enabled) {
            this.orientationHandler.enableGyroscope();
        } else {
            this.orientationHandler.disableGyroscope();
        }
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider provider) {
        this.orientationHandler.setGyroscopicOrientationProvider(provider);
    }

    @Override
    public void setStereo(boolean value) {
        // Goes through the delegate rather than a plain field so that afterChange can compare the
        // old and new values and emit the change event.
        this.delegate.setValue(this, delegatedProperties[0], value);
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
        if (enabled) {
            this.orientationHandler.enableTouchControl();
        } else {
            this.orientationHandler.disableTouchControl();
        }
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider provider) {
        this.orientationHandler.setTouchOrientationProvider(provider);
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        this.orientationHandler.setViewingDirection(viewingDirection);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
        this.orientationHandler.setViewingDirectionChangeEventInterval(interval);
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
        this.orientationHandler.setViewingDirectionChangeThreshold(threshold);
    }

    @Override
    public void setVrRenderer(VrRenderer renderer) {
        // A null renderer is ignored: the holder keeps its current renderer and its change
        // listener is not called.
        if (renderer != null) {
            this.vrRendererHolder.setRenderer(renderer);
        }
    }
}
