/*
 * Runs a fade-out, then a bounds change, then a fade-in, one after another.
 */
package ui.transition;

public class FadeTransitionSet extends TransitionGroup {

    public FadeTransitionSet() {
        // Children run one after another
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new BoundsTransition());
        addTransition(new FadeTransition(1));
    }

}
