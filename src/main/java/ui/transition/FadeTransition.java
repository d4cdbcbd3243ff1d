/*
 * A visibility transition that fades views by changing their transition alpha, so that the view's
 * own alpha is saved and restored around the fade. captureStartValues records the starting
 * transition alpha, and onDisappear animates from it (or from 1) down to 0. createFadeAnimator
 * attaches a listener that uses a hardware layer during the fade. It also registers a one-time
 * callback that resets the alpha values when the whole transition ends.
 */
package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

import app.views.RecommendationApi;
import app.views.ViewSupport;

public class FadeTransition extends VisibilityTransition {

    public FadeTransition(int fadingMode) {
        // Only the fade-in (1) and fade-out (2) bits may be set
        if ((fadingMode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        mode = fadingMode;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, final View view, final TransitionState startValues, TransitionState endValues) {
        // Saved so that restoreAlpha in the end callback can put it back.
        ViewAccess.impl.saveAlpha(view);
        float startAlpha = 1;
        // The key must match the one written in captureStartValues; a missing value leaves the
        // start at fully opaque.
        Float alpha = (Float) (startValues.values.get("android:fade:transitionAlpha"));
        if (alpha != null) {
            startAlpha = alpha;
        }
        return createFadeAnimator(view, startAlpha, 0);
    }

    public final Animator createFadeAnimator(final View view, float startAlpha, float endAlpha) {
        // Returns no animator when there is nothing to fade.
        if (startAlpha == endAlpha) {
            return null;
        }
        // Set before the animator is built, because it is given only an end value and starts from
        // the current one.
        ViewAccess.impl.setTransitionAlpha(view, startAlpha);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, ViewAccess.TRANSITION_ALPHA, endAlpha);
        final FadeAnimatorListener animatorListener = new FadeAnimatorListener(view);
        anim.addListener(animatorListener);
        addListener(new TransitionCallback() {
            @Override
            public void onTransitionEnd(BaseTransition transition) {
                ViewAccessImpl baseViewUtils = ViewAccess.impl;
                baseViewUtils.setTransitionAlpha(view, 1);
                baseViewUtils.restoreAlpha(view);
                // Removes itself so that it runs once, for the transition that started this fade.
                transition.removeListener(this);
            }
        });
        return anim;
    }

    @Override
    public void captureStartValues(TransitionState transitionValues) {
        captureVisibility(transitionValues);
        transitionValues.values.put("android:fade:transitionAlpha",
                ViewAccess.getTransitionAlpha(transitionValues.view));
    }

    /**
     * Listener with ability to disable layer (mostly {@link View#LAYER_TYPE_HARDWARE})
     */
    public static class FadeAnimatorListener extends AnimatorListenerAdapter {
        public final View view;
        /**
         * Records whether this listener added the layer, so the end handler clears only a layer it
         * set.
         */
        public boolean layerTypeChanged = false;

        public FadeAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            View view = this.view;
            WeakHashMap<View , RecommendationApi> map = ViewSupport.viewAnimators;
            // A hardware layer is added only for views with overlapping rendering and no layer of
            // their own, which keeps the alpha fade from redrawing the overlapping children on
            // every frame.
            if (ViewSupport.Impl.hasOverlappingRendering(view) &&
                    this.view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerTypeChanged = true;
                this.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resets transition alpha to 1 even if the fade ends early.
            ViewAccess.impl.setTransitionAlpha(view, 1);
            if (layerTypeChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
