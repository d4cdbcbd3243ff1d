/*
 * Full-screen loading overlay with a spinner tinted in the accent color over a black or
 * primary-colored background.
 */
package com.jalvalor.alwayson.common.app;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalvalor.alwayson.R;

public class LoadingFragment extends Fragment {

    /**
     * Read only when the view is created, so it must be set before the fragment is added; later
     * changes do not repaint a shown view.
     */
    private boolean useBlackBackground;

    public LoadingFragment() {}

    private void updateBackgroundColor(View v) {
        v.setBackgroundResource(useBlackBackground ? R.color.black : R.color.primary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loading, container, false);
        // Raises the view above its siblings so it covers the content underneath.
        v.bringToFront();
        ProgressBar pb = v.findViewById(R.id.loading_spinner);
        pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.MULTIPLY);
        updateBackgroundColor(v);
        return v;
    }

    public void setUseBlackBackground(boolean useBlackBackground) {
        this.useBlackBackground = useBlackBackground;
    }
}
