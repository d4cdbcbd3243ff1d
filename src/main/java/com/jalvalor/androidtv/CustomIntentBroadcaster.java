/*
 * Offers a static broadcast entry point whose empty body does nothing.
 */
package com.jalvalor.androidtv;

import android.content.Context;

public class CustomIntentBroadcaster {

    public static void broadcast(Context context)
    {
    }
}
