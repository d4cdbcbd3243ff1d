/*
 * Resource for a plain drawable whose size estimate assumes four bytes per pixel of its intrinsic
 * bounds.
 */
package app.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class SizedDrawableResource extends DrawableResource<Drawable> {
    public SizedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override // app.image.engine.Resource
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override // app.image.engine.Resource
    public int getSize() {
        // Example: 100×50 gives 20000. A width of -1 with a height of 100 gives -400, which is
        // clamped to 1, so the size never drops below 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    /**
     * Recycling releases nothing here.
     */
    @Override // app.image.engine.Resource
    public void recycle() {
    }
}
