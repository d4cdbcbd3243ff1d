/*
 * Fetches JSON details for one media item on a background thread, builds a MediaDetails from the
 * response and reports through the inherited listener. execute resets the shared fields and starts
 * the worker. The worker builds the URL from the Localization singleton, checks whether its
 * country lookup failed, fetches through NetworkUtil and sets mState before each callback.
 * Callbacks run on the worker thread, not on the caller's thread. getMediaDetails returns the
 * latest result, which is null again as soon as a new execute starts.
 */
package com.jalvalor.androidtv.debug.data;

import android.util.Log;

import com.jalvalor.androidtv.debug.model.MediaDetails;
import com.jalvalor.androidtv.debug.util.NetworkUtil;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDetailsRequest extends DataRequest<MediaDetails>
{
    /***********************************************
     * FIELDS
     ***********************************************/

    public static final String TAG = "MediaDetailsRequest";

    private String mMediaID;
    private MediaDetails mMediaDetails;

    /***********************************************
     * METHODS
     ***********************************************/

    public void execute(
            DataRequestListener listener,
            String mediaID)
    {
        // Reset before the thread starts, so state and details from a previous call are not
        // visible afterwards.
        mState = RequestState.IDLE;
        mDataRequestListener = listener;
        mMediaID = mediaID;
        mMediaDetails = null;

        Thread thread = new Thread()
        {
            public void run()
            {
                try
                {
                    // With media id 42 and country code "gb", the path is
                    // /details/media/42/gb?format=json on the localized base host.
                    String url = "https://"
                            + Localization.getInstance().getLocalizedBaseURL()
                            + "/details/media/"
                            + mMediaID
                            + "/"
                            + Localization.getInstance().getCurrentCountryCode()
                            + "?format=json";

                    Log.d(TAG, "Requesting media details : " + url);

                    // If the country lookup FAILED, no request is made, mState is set to FAILED and
                    // onDataFailed is called.
                    if (Localization.getInstance().getCurrentCountryRequestState() !=
                            RequestState.FAILED)
                    {
                        // RUNNING is set only after the country check passes, so a failed lookup
                        // goes straight from IDLE to FAILED.
                        mState = RequestState.RUNNING;

                        JSONObject obj = NetworkUtil.getJSONFromUrl(url, true);

                        // A null response still ends in COMPLETE and onDataSuccess, with
                        // mMediaDetails null.
                        if (obj != null)
                        {
                            mMediaDetails = new MediaDetails(obj);

                            Log.d(TAG, "Found MediaDetail item");
                        }

                        // Set before the callback so a listener that queries getRequestState sees
                        // COMPLETE.
                        mState = RequestState.COMPLETE;

                        mDataRequestListener.onDataSuccess(TAG, mMediaDetails);
                    }
                    else
                    {
                        mState = RequestState.FAILED;
                        mDataRequestListener.onDataFailed(TAG, "Country lookup failed");
                    }
                }
                catch (JSONException e)
                {
                    // Each failure branch sets FAILED and then passes the exception message, which
                    // may be null, to onDataFailed.
                    mState = RequestState.FAILED;
                    mDataRequestListener.onDataFailed(TAG, e.getMessage());
                }
                catch (IOException e)
                {
                    mState = RequestState.FAILED;
                    mDataRequestListener.onDataFailed(TAG, e.getMessage());
                }
                catch (URISyntaxException e)
                {
                    mState = RequestState.FAILED;
                    mDataRequestListener.onDataFailed(TAG, e.getMessage());
                }
            }
        };

        // execute returns at once; the result arrives only through the listener or by polling.
        thread.start();
    }

    public MediaDetails getMediaDetails()
    {
        return mMediaDetails;
    }
}
