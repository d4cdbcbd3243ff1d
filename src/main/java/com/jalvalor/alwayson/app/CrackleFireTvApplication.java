/*
 * On creation, initializes the Alexa client library for remote video player, playback and seek
 * control, then sets up Amazon Device Messaging. When ADM already has a registration id, that id
 * goes to the Alexa client as its down channel. Each step catches its own exceptions and only logs
 * a warning, so a failure in either leaves startup running.
 */
package com.jalvalor.alwayson.app;

import android.app.Application;

import com.amazon.alexa.vsk.clientlib.AlexaClientManager;
import com.amazon.device.messaging.ADM;
import com.jalvalor.alwayson.common.support.Log;

import java.util.ArrayList;
import java.util.List;

public class CrackleFireTvApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Alexa runs first so the shared client manager is initialized before ADM may call
        // setDownChannelReady on it.
        initializeAlexaClientLibrary();
        initializeAdm();
    }

    private void initializeAdm() {
        if (!isAdmAvailable()) {
            return;
        }
        try {
            ADM adm = new ADM(this);

            if (adm.isSupported()) {
                // With no id yet, startRegister only begins registration, and no down channel is
                // reported here.
                if (adm.getRegistrationId() == null) {
                    adm.startRegister();
                } else {
                    String registrationId = adm.getRegistrationId();
                    Log.debug("ADM registration Id available");

                    AlexaClientManager.getSharedInstance().setDownChannelReady(true, registrationId);
                }
            }
        } catch (Exception e) {
            Log.warn("ADM initialization has failed with an exception: " + e.getMessage());
        }
    }

    private void initializeAlexaClientLibrary() {
        try {
            AlexaClientManager mAlexaClientManager = AlexaClientManager.getSharedInstance();

            List<String> supportedInterfaces = new ArrayList<String>();
            supportedInterfaces.add("Alexa.RemoteVideoPlayer");
            supportedInterfaces.add("Alexa.PlaybackController");
            supportedInterfaces.add("Alexa.SeekController");

            mAlexaClientManager.initialize(getApplicationContext(), "YOUR_ALEXA_SKILL_ID", "live", supportedInterfaces);
            mAlexaClientManager.setAlexaEnabled(true);

        } catch (Exception e) {
            Log.warn("Alexa Client Library initialization has failed with an exception: " + e.getMessage());
        }
    }

    private boolean isAdmAvailable() {
        try {
            // Looks the class up by name so that devices without the ADM library skip messaging
            // instead of failing.
            Class.forName("com.amazon.device.messaging.ADM");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}
