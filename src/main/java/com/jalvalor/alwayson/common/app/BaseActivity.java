/*
 * Base activity that reports pause and resume to one shared listener, tracks whether it is in the
 * foreground, and shows or hides a single loading overlay. Subclasses override the hooks to skip
 * listener calls or to choose the overlay container.
 */
package com.jalvalor.alwayson.common.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.jalvalor.alwayson.app.SuspendResumeListener;

public class BaseActivity extends Activity {

    /**
     * Static, so the last listener assigned is used by every instance of every subclass.
     */
    protected static SuspendResumeListener suspendResumeListener;
    private LoadingFragment loadingFragment;
    private static String LOADING_TAG = "BaseActivityLoadingTag";
    private boolean active = false;


    protected int getLoadingContainerResId() {
        return android.R.id.content;
    }

    protected boolean shouldInvokeListenerOnPause() { return true; }

    protected boolean shouldInvokeListenerOnResume() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        boolean should = shouldInvokeListenerOnPause();
        if (suspendResumeListener != null && should) suspendResumeListener.suspended();
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        boolean should = shouldInvokeListenerOnResume();
        if (suspendResumeListener != null && should) suspendResumeListener.resumed();
    }

    protected boolean isActive() {
        return active;
    }

    /**
     * Restarts with the current intent and finishes this instance; zero animations hide the swap.
     */
    protected void reload() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
        overridePendingTransition(0,0);
    }

    protected void showLoading() {
        showLoading(false);
    }

    /**
     * While an overlay is shown, further calls keep the existing one, even with a different
     * background choice.
     */
    protected void showLoading(boolean useBlackBackground) {
        if (loadingFragment != null) {
            return;
        }
        loadingFragment = new LoadingFragment();
        loadingFragment.setUseBlackBackground(useBlackBackground);
        addFragmentAllowingStateLoss(getLoadingContainerResId(), loadingFragment, LOADING_TAG);
    }

    /**
     * Clears the reference in every case so the next showLoading creates a new overlay.
     */
    protected void removeLoading() {
        if (loadingFragment != null) {
            removeFragmentAllowingStateLoss(loadingFragment);
        }
        loadingFragment = null;
    }

    protected void addFragmentAllowingStateLoss(int containerId, Fragment fragment, String tag) {
        addFragment(containerId, fragment, tag, true);
    }

    /**
     * With allowStateLoss false, commit throws if the activity state was already saved; the other
     * path commits anyway and the change can be lost on restore.
     */
    protected void addFragment(int containerId, Fragment fragment, String tag, boolean allowStateLoss) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.add(containerId, fragment, tag);
        if (allowStateLoss) {
            trans.commitAllowingStateLoss();
        }
        else {
            trans.commit();
        }
    }

    protected void removeFragmentAllowingStateLoss(Fragment fragment) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.remove(fragment).commitAllowingStateLoss();
    }
}
