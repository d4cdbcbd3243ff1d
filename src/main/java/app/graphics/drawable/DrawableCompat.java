/*
 * Loads a drawable resource through a context that may belong to another package. It prefers the
 * AppCompat loader and falls back to the platform Resources.getDrawable. A given theme is applied
 * by wrapping the resource context in a ContextThemeWrapper. Once AppCompat classes turn out to be
 * missing, the static flag turns that path off for every later call.
 */
package app.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

public final class DrawableCompat {
    /**
     * Shared across threads through volatile; this class only ever clears it.
     */
    public static volatile boolean useNativeLoading = true;

    public static Drawable loadDrawable(Context context, Context resourceContext, int id, Resources.Theme theme) {
        try {
            if (useNativeLoading) {
                return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(resourceContext, theme) : resourceContext, id);
            }
        } catch (NoClassDefFoundError e) {
            // From here on, calls skip straight to the platform loader below.
            useNativeLoading = false;
        } catch (IllegalStateException e2) {
            // Rethrown when the resource context is the app's own package; for another package the
            // drawable comes from ContextCompat, without the theme.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e2;
            }
            return ContextCompat.getDrawable(resourceContext, id);
        } catch (Resources.NotFoundException e3) {
            // Falls through to the platform loader below.
        }
        // Without an explicit theme, the platform loader uses the resource context's own theme.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        Resources resources = resourceContext.getResources();
        return resources.getDrawable(id, theme);
    }
}
