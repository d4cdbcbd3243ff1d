/*
 * Extends the media player's default ad policy with two process-wide switches: one turns all ad
 * breaks off, and one allows a pre-roll break when seeking from the start. The static setters
 * change these flags for every selector instance, and both selection methods read them at decision
 * time through shouldPlayAdBreaks and shouldPlayPreRollAdBreak. selectPolicyForAdBreak decides
 * whether a break plays, while selectAdBreaksToPlay decides which single break, if any, plays when
 * the user seeks.
 */
package com.jalvalor.androidtv.debug;

import android.util.Log;

import com.adobe.mediacore.DefaultAdPolicySelector;
import com.adobe.mediacore.MediaPlayerItem;
import com.adobe.mediacore.timeline.advertising.AdBreakPlacement;
import com.adobe.mediacore.timeline.advertising.AdBreakPolicy;
import com.adobe.mediacore.timeline.advertising.AdPolicyInfo;
import com.adobe.mediacore.timeline.advertising.PlacementInformation;

import java.util.ArrayList;
import java.util.List;

/** Demonstrates a custom ad logic based on user input.
 **/
public class CustomAdPolicySelector extends DefaultAdPolicySelector {
    
    // TAG for the Logger.
    private static final String LOG_TAG = "CustomAdPolicySelector";
    /**
     * Static, so EnableAds and DisableAds affect selectors already created as well as later ones;
     * the boxed Boolean is unboxed on each check.
     */
    private static Boolean _enableAds = true;

    private static boolean m_bIsPreRollEnabled = false;

    public static void EnableAds() {
    	_enableAds = true;
    	Log.d(LOG_TAG, "Ads are enabled");
    }

    public static void DisableAds() {
    	_enableAds = false;
    	Log.d(LOG_TAG, "Ads are disabled");
    }

    /**
     * Matters only in the time-zero seek case of selectAdBreaksToPlay; all other breaks depend on
     * the ads switch alone.
     */
    public static void SetPreRollEnabled(boolean bPreRollEnabled) {
    	m_bIsPreRollEnabled = bPreRollEnabled;
    	Log.d(LOG_TAG, "Pre-Roll ad break is enabled: " + m_bIsPreRollEnabled);
    }

    public CustomAdPolicySelector(MediaPlayerItem playerItem)
    {
        super(playerItem);
    }

    // Prevent showing ad breaks if the ads are turned off.
    @Override
    public AdBreakPolicy selectPolicyForAdBreak(AdPolicyInfo value) {

        // Played breaks are removed afterwards; when ads are off, every break is skipped instead.
        AdBreakPolicy adBreakPolicy = AdBreakPolicy.REMOVE_AFTER_PLAY;

        if(!shouldPlayAdBreaks()){
            adBreakPolicy = AdBreakPolicy.SKIP;
            Log.d(LOG_TAG,"Skipping ad");

        }
        else{
            Log.d(LOG_TAG,"Playing ad");
        }
        return adBreakPolicy;
    }
    
    
    /**
     * Returns at most one placement, and null in every other case, including ads off, a null or
     * empty list and a backward seek; when currentTime equals seekToTime the forward branch runs.
     */
    @Override
    public List<AdBreakPlacement> selectAdBreaksToPlay(AdPolicyInfo adPolicyInfo)
    {
        if(shouldPlayAdBreaks()) {
            List<AdBreakPlacement> list = adPolicyInfo.getAdBreakPlacements();

            // If a list of Ad Break placements exists
            if (list != null) {

                int nCountAdBreaks = list.size();
                // If there are ad breaks on the timeline, and the seek position is at or after the current time...
                if ((nCountAdBreaks) > 0 && (adPolicyInfo.getCurrentTime() <= adPolicyInfo.getSeekToTime())) {
                    // Add the Ad Break that is before current time of the video
                    List<AdBreakPlacement> waitingList = new ArrayList<AdBreakPlacement>();

                    AdBreakPlacement firstAdBreakPlacement = list.get(0);

                    // Case #1: Did the user seek before pre-roll?
                    if (adPolicyInfo.getCurrentTime() == 0) {
                        // Return the pre-roll ad break if pre-roll is enabled and it has not been watched
                        if (shouldPlayPreRollAdBreak() &&
                                firstAdBreakPlacement.getPlacement().getType().equals(PlacementInformation.Type.PRE_ROLL) &&
                                !firstAdBreakPlacement.getAdBreak().isWatched()) {

                            Log.d(LOG_TAG, "Seek ahead: Adding pre-roll ad break due since it has not been watched");
                            waitingList.add(firstAdBreakPlacement);
                            return waitingList;
                        } else {
                            Log.d(LOG_TAG, "Seek ahead: Not adding pre-roll ad break due since it has been watched");
                            // A seek from time zero never falls through to later breaks: it
                            // returns either the pre-roll or nothing.
                            return null;
                        }
                    }
                    // Taken from the first placement, but it only chooses which log message is
                    // written; the break returned below is the last one in the list.
                    boolean bIsPreRollBreak = firstAdBreakPlacement.getPlacement().getType().equals(PlacementInformation.Type.PRE_ROLL);

                    // Case #2: Did the user seek after pre-roll?
                    AdBreakPlacement lastAdBreakPlacement = list.get(nCountAdBreaks - 1);
                    // Only the final placement is considered: e.g. with placements [pre-roll,
                    // mid-roll at 600 s] and a seek from 30 s to 900 s, the mid-roll is returned
                    // if unwatched and null otherwise.
                    if (!lastAdBreakPlacement.getAdBreak().isWatched()) {

                        if (bIsPreRollBreak) {
                            Log.d(LOG_TAG, "Seek ahead: Adding pre-roll ad break due since it has not been watched");
                        } else {
                            Log.d(LOG_TAG, "Seek ahead: Adding mid-roll ad break due since it has not been watched");
                        }
                        waitingList.add(lastAdBreakPlacement);
                        return waitingList;
                    } else {
                        if (bIsPreRollBreak) {
                            Log.d(LOG_TAG, "Seek ahead: Not adding pre-roll ad break due since it has been watched");
                        } else {
                            Log.d(LOG_TAG, "Seek ahead: Not adding mid-roll ad break due since it has been watched");
                        }
                        return null;
                    }
                } else if ((nCountAdBreaks) > 0 && (adPolicyInfo.getCurrentTime() > adPolicyInfo.getSeekToTime())) {
                    Log.d(LOG_TAG, "Seek back: Not adding breaks");
                    return null;
                }
            }

        }
        return null;
    }

    /* Custom logic, if the user has decided to play ads */
    private boolean shouldPlayAdBreaks()
    {
        if(_enableAds){
            Log.d(LOG_TAG, "Ads should be played");
            return true;
        }

        Log.d(LOG_TAG, "Ads should not be played");
        return false;
    }

    private boolean shouldPlayPreRollAdBreak() {
        if (m_bIsPreRollEnabled) {
            Log.d(LOG_TAG, "Pre-roll ad break should be played");
            return true;
        } else {
            Log.d(LOG_TAG, "Pre-roll ad break should not be played");
            return false;
        }
    }
}
