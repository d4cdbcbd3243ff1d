package pellavik;

import android.content.Context;

import com.google.android.gms.cast.tv.CastReceiverOptions;
import com.google.android.gms.cast.tv.ReceiverOptionsProvider;

import java.util.Collections;

/**
 * The cast receiver's options, named in the manifest: the sync namespace that TvEventCallback
 * opens for each sender.
 */
public class TvReceiverOptionsProvider implements ReceiverOptionsProvider {
  @Override
  public CastReceiverOptions getOptions(Context context) {
    return new CastReceiverOptions.Builder(context)
            .setCustomNamespaces(Collections.singletonList("urn:x-cast:tv.belsario.sync"))
            .build();
  }
}
