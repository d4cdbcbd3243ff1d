// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

public class PlacementInformation {
    public enum Type { PRE_ROLL, MID_ROLL, POST_ROLL }

    private final Type mType;

    public PlacementInformation(Type type) { mType = type; }

    public Type getType() { return mType; }
}
