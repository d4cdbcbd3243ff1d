/*
 * Sends Fire TV ad bid requests through the Amazon ads library from one shared instance, which is
 * created eagerly behind a private constructor. requestAds turns the pattern id and JSON into an
 * AdBreakPattern, then builds a request whose results go to a new CrackleFireTVAdCallback bound to
 * the caller's context.
 */
package com.jalvalor.alwayson.app.aps;

import android.content.Context;

import com.amazon.device.ads.aftv.AdBreakPattern;
import com.amazon.device.ads.aftv.AmazonFireTVAdRequest;

public class APSService {
	public static final APSService instance = new APSService();
	
	private APSService() {

	}

    public void requestAds(Context context, String appID, String adBreakPatternID, String adBreakPatternJson, Long timeout, boolean useTest){
        AdBreakPattern adBreakPattern = createAdBreakPattern(adBreakPatternID, adBreakPatternJson);
        AmazonFireTVAdRequest amazonFireTVAdRequest = AmazonFireTVAdRequest.builder()
                .withAppID(appID)
                .withContext(context)
                .withAdBreakPattern(adBreakPattern)
                .withTimeOut(timeout)
                .withCallback(new CrackleFireTVAdCallback(context))
                .withTestFlag(useTest)
                .build();
        // Results are handled by the callback passed above rather than returned here.
        amazonFireTVAdRequest.executeRequest();
    }

   private AdBreakPattern createAdBreakPattern(String adBreakPatternID, String slotFormatJson){
       AdBreakPattern adBreakPattern = AdBreakPattern.builder()
               .withId(adBreakPatternID)
               .withJsonString(slotFormatJson)
               .build();
       return adBreakPattern;
   }
}
