/*
 * Holds only custom namespaces, unlike the SDK's options; the Builder ignores its context.
 */
package com.google.android.gms.cast.tv;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (play-services-cast-tv): the receiver's options, here the custom message namespaces.
 */
public class CastReceiverOptions {

    public final List<String> customNamespaces;

    private CastReceiverOptions(List<String> customNamespaces) {
        this.customNamespaces = customNamespaces;
    }

    public static class Builder {
        private final List<String> customNamespaces = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setCustomNamespaces(List<String> namespaces) {
            customNamespaces.clear();
            customNamespaces.addAll(namespaces);
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(customNamespaces);
        }
    }
}
