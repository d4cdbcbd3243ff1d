/*
 * Receives the outcome of an Amazon APS bid request and rebroadcasts it as an intent with the
 * action com.jalvalor.alwayson.amazon.ads.message. A success with results puts the targeting
 * key-value pairs, as a JSON array string, under the amazonAdsResponse extra. A failure, an empty
 * result or any exception instead logs an error and puts the message under amazonAdsResponseError,
 * so receivers tell the outcomes apart by which extra is present.
 */
package com.jalvalor.alwayson.app.aps;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.amazon.device.ads.aftv.AmazonFireTVAdCallback;
import com.amazon.device.ads.aftv.AmazonFireTVAdResponse;
import com.amazon.device.ads.aftv.AmazonFireTVAdsKeyValuePair;
import com.jalvalor.alwayson.common.support.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrackleFireTVAdCallback implements AmazonFireTVAdCallback {

    private Context context;
    private Handler handler;
    private Runnable handleTriggerRunner;

    public CrackleFireTVAdCallback(Context context){
        this.context = context;
    }

    @Override
    public void onFailure(AmazonFireTVAdResponse amazonFireTVAdResponse) {
        reportError(String.format("Failed to get bids from Amazon APS: %s",
                amazonFireTVAdResponse.getReasonString()));
    }

    @Override
    public void onSuccess(AmazonFireTVAdResponse amazonFireTVAdResponse) {
        try {
            Log.debug(String.format("Succeeded getting bids from Amazon APS: %s",
                    amazonFireTVAdResponse.getReasonString()));
            if (amazonFireTVAdResponse.hasResults()) {
                Intent intent = new Intent();
                intent.setAction("com.jalvalor.alwayson.amazon.ads.message");
                List<AmazonFireTVAdsKeyValuePair> keyValuePairs = amazonFireTVAdResponse.getAdServerTargetingParams();
                JSONArray kvJsonArray = new JSONArray();
                for (AmazonFireTVAdsKeyValuePair kvp : keyValuePairs) {
                    // Each pair's toString output is parsed as a JSON object; text that isn't a
                    // JSON object throws and is reported through the catch below.
                    kvJsonArray.put(new JSONObject(kvp.toString()));
                }
                intent.putExtra("amazonAdsResponse", kvJsonArray.toString());

                context.sendBroadcast(intent);
            } else {
                // A success with no results is reported exactly like a failure, under the error
                // extra.
                reportError(String.format("Failed to get bids from Amazon APS: %s", "no results were returned by the server"));
            }
        } catch (Exception e) {
            reportError(String.format("Failed to get bids from Amazon APS: %s", e.getMessage()));
        }
    }

    private void reportError(String errorMessage){
        Log.error(errorMessage);
        Intent intent = new Intent();
        intent.setAction("com.jalvalor.alwayson.amazon.ads.message");
        intent.putExtra("amazonAdsResponseError", errorMessage);

        context.sendBroadcast(intent);

    }

}
