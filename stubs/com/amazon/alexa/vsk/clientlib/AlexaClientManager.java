package com.amazon.alexa.vsk.clientlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for Amazon's Alexa video skill client library (no registry serves it; it works
 * only with the Alexa service of a Fire TV device). It keeps what the app tells it: the skill, the
 * capabilities, whether Alexa is on and the device-messaging channel that Alexa directives would
 * come down.
 */
public class AlexaClientManager {
    private static final AlexaClientManager sharedInstance = new AlexaClientManager();

    private Context context;
    private String skillId;
    private String skillStage;
    private List<String> capabilities = new ArrayList<>();
    private boolean alexaEnabled;
    private boolean downChannelReady;
    private String downChannelId;

    public static AlexaClientManager getSharedInstance() {
        return sharedInstance;
    }

    public void initialize(Context context, String skillId, String skillStage, List<String> capabilities) {
        this.context = context;
        this.skillId = skillId;
        this.skillStage = skillStage;
        this.capabilities = new ArrayList<>(capabilities);
    }

    public void setAlexaEnabled(boolean enabled) {
        alexaEnabled = enabled;
    }

    public void setDownChannelReady(boolean ready, String channelId) {
        downChannelReady = ready;
        downChannelId = channelId;
    }
}
