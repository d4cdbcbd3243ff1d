/*
 * Decoder that accepts any source and wraps a non-null Drawable in a SizedDrawableResource,
 * ignoring width, height and options.
 */
package app.graphics.drawable;

import android.graphics.drawable.Drawable;

import app.cache.key.Options2;
import app.cache.key.ResourceDecoder;
import app.image.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object source, Options2 options2) {
        // The cast throws ClassCastException for a non-Drawable source; null passes.
        Drawable drawable = (Drawable) source;
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options2 options2) {
        Drawable drawable = (Drawable) source;
        // A null source yields a null resource.
        return drawable != null ? new SizedDrawableResource(drawable) : null;
    }
}
