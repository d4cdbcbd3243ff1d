package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stands in for androidx.tvprovider (no registry serves it): writes a channel's logo as PNG to the
 * system TV provider's logo URI of that channel.
 */
public final class ChannelLogoUtils {
    private ChannelLogoUtils() { }

    /** False when there is no logo or the provider takes no file for it. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        if (logo == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
