/*
 * broadcast has an empty body, so calling it with any context does nothing.
 */
package com.jalvalor.androidtv.debug;

import android.content.Context;

public class CustomIntentBroadcaster {

    public static void broadcast(Context context) {
        
    }
}
