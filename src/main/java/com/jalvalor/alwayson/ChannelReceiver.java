/*
 * Reacts to TV provider and boot broadcasts. Program initialization and boot completion both make
 * sure the default channel exists and schedule a refresh. A user hiding a preview or watch-next
 * program deletes that program, using the id taken from the broadcast extras.
 */
package com.jalvalor.alwayson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.tvprovider.media.tv.TvContractCompat;

import com.jalvalor.alwayson.common.app.AppConfig;

// Reactive model for handling changes to both preview and watch next programs
public class ChannelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        long id = -1;

        // Switching on a null action throws NullPointerException, so the receiver expects every
        // intent to carry an action.
        switch (action) {
            // No break here, so this case falls through to the boot handling below.
            case TvContractCompat.ACTION_INITIALIZE_PROGRAMS:
                // New channel created by TvProvider, or app updated.
            case Intent.ACTION_BOOT_COMPLETED:
                ChannelController.updateChannel(context, AppConfig.getDefaultChannelId());
                break;
            case TvContractCompat.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED:
                // The -1 default of id is always replaced from the extras before any removal call.
                id = extras.getLong(TvContractCompat.EXTRA_PREVIEW_PROGRAM_ID);
                ChannelController.removeProgram(context, id);
                break;
            case TvContractCompat.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED:
                id = extras.getLong(TvContractCompat.EXTRA_WATCH_NEXT_PROGRAM_ID);
                WatchNextController.removeProgram(context, id);
                break;
            default:
                // Do nothing.
        }
    }
}
