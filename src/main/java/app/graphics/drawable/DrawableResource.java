/*
 * Base resource that holds a non-null drawable, hands out fresh copies built from its constant
 * state and warms the backing bitmap before drawing. Subclasses supply the resource class, size
 * and recycling.
 */
package app.graphics.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import app.image.engine.Initializable;
import app.image.engine.Resource;
import app.image.frame.FrameDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        Objects.requireNonNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override // app.image.engine.Resource
    public T get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // A drawable with no constant state is returned as the shared instance, so every caller
        // then draws and mutates the same object.
        return constantState == null ? this.drawable : (T) constantState.newDrawable();
    }

    @Override // app.image.engine.Initializable
    public void prepareToDraw2() {
        Drawable d = this.drawable;
        // Only BitmapDrawable and FrameDrawable have a bitmap to prepare; other drawables are left
        // untouched.
        if (d instanceof BitmapDrawable) {
            ((BitmapDrawable) d).getBitmap().prepareToDraw();
        } else if (d instanceof FrameDrawable) {
            ((FrameDrawable) d).getFrameBitmap().prepareToDraw();
        }
    }
}
