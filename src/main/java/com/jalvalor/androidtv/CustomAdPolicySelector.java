package com.jalvalor.androidtv;

import android.util.Log;

import com.adobe.mediacore.DefaultAdPolicySelector;
import com.adobe.mediacore.MediaPlayerItem;
import com.adobe.mediacore.timeline.advertising.AdBreakPlacement;
import com.adobe.mediacore.timeline.advertising.AdBreakPolicy;
import com.adobe.mediacore.timeline.advertising.AdPolicyInfo;
import com.adobe.mediacore.timeline.advertising.PlacementInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a custom ad policy selector which controls when ad breaks should be
 * played. Enabling and disabling ads is controlled by the  EnableAds() and DisableAds() methods.
 * 
 */
public class CustomAdPolicySelector extends DefaultAdPolicySelector
{
  private static final String LOG_TAG = "CustomAdPolicySelector";
  /**
   * Static fields, so they apply to every selector instance in the process.
   */
  private static Boolean _enableAds = true;
  private static boolean m_bIsPreRollEnabled = false;

  /**
   * Enables advertisements
   */
  public static void EnableAds()
  {
    _enableAds = true;
    Log.d( LOG_TAG, "Ads are enabled" );
  }

  /**
   * Disables advertisements
   */
  public static void DisableAds()
  {
    _enableAds = false;
    Log.d( LOG_TAG, "Ads are disabled" );
  }

  /**
   * Sets if pre-roll ad break should be enabled
   * @param bPreRollEnabled true if pre-roll ad break should be enabled
   * false otherwise.
   */
  public static void SetPreRollEnabled( boolean bPreRollEnabled ) {
    m_bIsPreRollEnabled = bPreRollEnabled;
    Log.d( LOG_TAG, "Pre-Roll ad break is enabled: " + m_bIsPreRollEnabled );
  }

  /**
   * Constructor
   * @param mediaPlayerItem the media player item to which this ad policy selector is attached to
   */
  public CustomAdPolicySelector( MediaPlayerItem mediaPlayerItem )
  {
    super( mediaPlayerItem );
  }

  /**
   * @return AdBreakPolicy.SKIP or AdBreakPolicy.REMOVE_AFTER_PLAY based on whether
   * _enableAds flag is false or true respectively.
   */
  @Override
  public AdBreakPolicy selectPolicyForAdBreak( AdPolicyInfo adPolicyInfo )
  {
    AdBreakPolicy result;
    if ( shouldPlayAdBreaks() )
    {
      Log.d( LOG_TAG, "Playing ad" );
      result = AdBreakPolicy.REMOVE_AFTER_PLAY;
    }
    else
    {
      Log.d( LOG_TAG, "Skipping ad" );
      result = AdBreakPolicy.SKIP;
    }

    return result;
  }

  /**
   * Returns ad breaks to play based on the following conditions:
   *     * At time zero, only an unwatched pre-roll ad break is played, and only
   *       while pre-roll is enabled.
   *     * If seeking ahead skips ad breaks, then only the last of the
   *       skipped ad breaks is played.
   *     * Ad Breaks aren't played if they have been watched already
   */
  @Override
  public List<AdBreakPlacement> selectAdBreaksToPlay( AdPolicyInfo adPolicyInfo )
  {
    // A null return means no ad breaks are played. It is returned when ads are off, when the list
    // is null or empty, and on a seek back.
    if ( shouldPlayAdBreaks() )
    {
      List<AdBreakPlacement> adBreakPlacements = adPolicyInfo.getAdBreakPlacements();
  
      if ( adBreakPlacements != null )
      {
        int size = adBreakPlacements.size();
  
        // Condition where seek ahead is used in between two ad breaks
        if ( size > 0 && adPolicyInfo.getCurrentTime() <= adPolicyInfo.getSeekToTime() )
        {
          List<AdBreakPlacement> adBreaks = new ArrayList<AdBreakPlacement>();
          AdBreakPlacement firstAdBreakPlacement = adBreakPlacements.get( 0 );
  
          // Check if seek at time zero i.e. check if we should allow pre-roll
          if( adPolicyInfo.getCurrentTime() == 0 ) {
            
            // If a pre-roll ad break has not been watched already then add it to the
            // list of ad breaks to be played
            if ( shouldPlayPreRollAdBreak() &&
                 firstAdBreakPlacement.getPlacement().getType().equals( PlacementInformation.Type.PRE_ROLL ) &&
                 !(firstAdBreakPlacement.getAdBreak().isWatched()) )
            {
              Log.d( LOG_TAG, "Seek ahead: Adding pre-roll ad break due since it has not been watched" );
              adBreaks.add( firstAdBreakPlacement );
            }
            else
            {
              Log.d( LOG_TAG, "Seek ahead: Not adding pre-roll ad break due since it has been watched" );
              adBreaks = null;
            }
            return adBreaks;
          }
            
          // isPreRoll describes the first placement and changes only the log text.
          boolean isPreRoll = firstAdBreakPlacement.getPlacement().getType().equals( PlacementInformation.Type.PRE_ROLL );
  
          // Despite its name, this is the last placement. Example: seeking past breaks at 300 and
          // 600 plays only the 600 break, and only if it is unwatched.
          AdBreakPlacement secondAdBreakPlacement = adBreakPlacements.get( size - 1 );
  
          if ( !secondAdBreakPlacement.getAdBreak().isWatched() )
          {
            if ( isPreRoll )
            {
              Log.d( LOG_TAG, "Seek ahead: Adding pre-roll ad break due since it has not been watched" );
            }
            else
            {
              Log.d( LOG_TAG, "Seek ahead: Adding mid-roll ad break due since it has not been watched" );
            }
            adBreaks.add( secondAdBreakPlacement );
          }
          else
          {
            if ( isPreRoll )
            {
              Log.d( LOG_TAG, "Seek ahead: Not adding pre-roll ad break due since it has been watched" );
            }
            else
            {
              Log.d( LOG_TAG, "Seek ahead: Not adding mid-roll ad break due since it has been watched" );
            }
            adBreaks = null;
          }
  
          return adBreaks;
        }
        else if ( size > 0 && adPolicyInfo.getCurrentTime() > adPolicyInfo.getSeekToTime() )
        {
          Log.d( LOG_TAG, "Seek back: Not adding breaks" );
          return null;
        }
      }
    }
    return null;
  }

  private boolean shouldPlayAdBreaks()
  {
    boolean result = false;

    if ( _enableAds )
    {
      Log.d( LOG_TAG, "Ads should be played" );
      result = true;
    }
    else
    {
      Log.d( LOG_TAG, "Ads should not be played" );
    }

    return result;
  }

  private boolean shouldPlayPreRollAdBreak()
  {
    boolean result = false;

    if ( m_bIsPreRollEnabled )
    {
      Log.d( LOG_TAG, "Pre-roll ad break should be played" );
      result = true;
    }
    else
    {
      Log.d( LOG_TAG, "Pre-roll ad break should not be played" );
    }

    return result;
  }
}
