/*
 * Builds a two-entry ColorStateList from an accent list, with each entry taking the accent color
 * for a related state at doubled alpha. The selected state gets the accent's selected-and-pressed
 * color, and every other state gets the accent's pressed color.
 */
package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import graphics.AlphaColors;

public class StateColors {
    public static final int[] PRESSED_STATE = new int[]{
            android.R.attr.state_pressed
    };

    public static final int[] SELECTED_STATE = new int[]{
            android.R.attr.state_selected
    };

    public static final int[] SELECTED_PRESSED_STATE = new int[]{
        android.R.attr.state_selected,
        android.R.attr.state_pressed
    };

    public static ColorStateList buildStateList(ColorStateList accent) {
        int [][]stateList = new int[2][];
        // ColorStateList uses the first spec that matches, and StateSet.NOTHING matches any state,
        // so the selected entry must come first.
        stateList[0] = SELECTED_STATE;
        stateList[1] = StateSet.NOTHING;

        int []stateColors = new int[2];
        stateColors[0] = stateAlpha(accent, SELECTED_PRESSED_STATE);
        stateColors[1] = stateAlpha(accent, PRESSED_STATE);

        return new ColorStateList(stateList, stateColors);
    }

    // Color for the given state with its alpha doubled (capped at 255)
    public static int stateAlpha(ColorStateList accent, int []state) {
        int color = 0;
        if (accent != null) {
            // Falls back to the accent's default color when it has no entry for this state.
            color = accent.getColorForState(state, accent.getDefaultColor());
        }
        // For example, alpha 64 becomes 128 and alpha 200 becomes 255; a null accent leaves color
        // 0, which gives a fully transparent result.
        return AlphaColors.withAlpha(color, Math.min(Color.alpha(color) * 2, 255));
    }
}
