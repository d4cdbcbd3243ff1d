/*
 * Checks the player license for a download service that runs without a player instance, and
 * publishes the result through LicenseStatusHolder. The constructor wires a main-looper event
 * dispatcher, an error reporter, a config service and a licensing service, and registers listeners
 * on that dispatcher. It then resets the licensing service and publishes current readiness. An
 * error event for a missing or rejected license clears the licensed flag, posts a notification and
 * stops the service. A LicenseValidated event republishes readiness and sends the service an init
 * intent. release disposes the licensing service.
 */
package com.bitmovin.player.offline.drm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bitmovin.player.R;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.PlayerCreationKt;
import com.bitmovin.player.core2.MainScopeProviderImpl;
import com.bitmovin.player.download.LicenseStatusHolder;
import com.bitmovin.player.errors.PlayerErrorReporter;
import com.bitmovin.player.errors.DeficiencyService;
import com.bitmovin.player.events.HandlerEventDispatcher;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.licensing.ConsentProvider;
import com.bitmovin.player.licensing.ConsentState;
import com.bitmovin.player.licensing.DefaultLicensingService;
import com.bitmovin.player.offline2.OfflineReadiness;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.DefaultConfigService;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.DefaultHttpService;







import java.util.Objects;
import androidx.core.app.NotificationCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import android.app.Service;

public final class DownloadLicenseManager implements OfflineReadiness {
    private final ConsentProvider licenseManager;
    private final String channelId;
    private final Context context;
    private final PlayerEventEmitter eventBus;
    private final Service downloadService;
    private final DeficiencyService networkManager;
    private final int notificationId;
    private final ConfigService playerProvider;

    /**
     * Throws LicenseKeyMissingException when the app metadata holds no license key. This happens
     * after the dispatcher and reporter exist but before any listener is registered. channelId may
     * be null, which only turns off the error notification.
     */
    public DownloadLicenseManager(Context context, Service downloadService, String channelId, int notificationId) {
        Handler handler;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downloadService, "downloadService");
        this.downloadService = downloadService;
        this.channelId = channelId;
        this.notificationId = notificationId;
        // The application context is stored instead of the passed one. Its main looper backs the
        // handler given to the dispatcher.
        this.context = context.getApplicationContext();
        Looper mainLooper = this.context.getMainLooper();
        handler = new Handler(mainLooper);
        this.eventBus = new HandlerEventDispatcher(handler);
        this.networkManager = new PlayerErrorReporter(this.context, this.eventBus);
        PlayerConfig config = new PlayerConfig();
        this.playerProvider = new DefaultConfigService(this.context, config);
        String licenseKey = PlayerCreationKt.getLicenseKeyFromMetadata(this.context);
        if (licenseKey == null) {
            throw new LicenseKeyMissingException();
        }
        LicenseKeyHolder licenseKeyHolder = new LicenseKeyHolder(licenseKey);
        MainScopeProviderImpl outputScopeProvider = new MainScopeProviderImpl();
        MainScopeProviderImpl licensingScopeProvider = new MainScopeProviderImpl();
        DefaultHttpService mediaOutputFactory = new DefaultHttpService();
        this.licenseManager = new DefaultLicensingService(licensingScopeProvider, this.eventBus, licenseKeyHolder, this.playerProvider, this.networkManager, mediaOutputFactory);
        // Listeners are registered before reset, so events the licensing service emits from then
        // on reach them.
        registerListeners();
        this.licenseManager.reset();
        // Publishes the state as it stands right after reset. A later LicenseValidated event
        // publishes it again.
        LicenseStatusHolder.Companion.setLicensed(isReady());
    }

    @Override // com.bitmovin.player.offline2.OfflineReadiness
    public boolean isReady() {
        return this.licenseManager.getState() == ConsentState.Granted;
    }

    public final void release() {
        this.licenseManager.dispose();
    }

    /**
     * Does nothing when channelId is null. The notification is posted under notificationId, so it
     * replaces any notification already shown under that id. The cancel branch runs only if
     * build() returns null.
     */
    private final void showLicenseErrorNotification() {
        if (this.channelId != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId);
            builder.setSmallIcon(R.drawable.exo_controls_play);
            builder.setContentTitle("License Error");
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText("Player license was denied");
            builder.setStyle(style);
            Context context = this.context;
            int id = this.notificationId;
            Notification notification = builder.build();
            // requireNonNull throws NullPointerException if the system returns no notification
            // service.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Objects.requireNonNull(notificationManager);
            if (notification != null) {
                notificationManager.notify(id, notification);
            } else {
                notificationManager.cancel(id);
            }
        }
    }

    private final void registerListeners() {
        PlayerEventEmitter errorEmitter = this.eventBus;
        // Only LicenseKeyNotFound and LicenseAuthenticationFailed trigger a reaction. Every other
        // error code falls to the empty default.
        errorEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class), (Function1<PlayerEvent.Error, Unit>) event -> {
            Intrinsics.checkNotNullParameter(event, "event");
            PlayerErrorCode code = event.getCode();
            switch (code) {
                case LicenseKeyNotFound:
                case LicenseAuthenticationFailed:
                    LicenseStatusHolder.Companion.setLicensed(false);
                    showLicenseErrorNotification();
                    // The hosting service is stopped only after the flag is cleared and the
                    // notification is posted.
                    downloadService.stopSelf();
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        });
        PlayerEventEmitter validatedEmitter = this.eventBus;
        validatedEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.LicenseValidated.class), (Function1<PlayerEvent.LicenseValidated, Unit>) it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // Republishes readiness from the current consent state instead of assuming it is
            // granted.
            LicenseStatusHolder.Companion.setLicensed(isReady());
            // Targets the service's own runtime class with the init action, so the service can
            // reinitialise now that the license is valid.
            Intent intent = new Intent(context, downloadService.getClass()).setAction("com.google.android.exoplayer.downloadService.action.INIT");
            Intrinsics.checkNotNullExpressionValue(intent, "getIntent(\n             …ACTION_INIT\n            )");
            // startService can throw IllegalStateException, for example when Android forbids
            // starting a service from the background. That failure is only logged and the listener
            // still returns normally.
            try {
                downloadService.startService(intent);
            } catch (IllegalStateException e) {
                Log.e("Bitmovin", "Could not reinit downloadService, after granted license");
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        });
    }
}
