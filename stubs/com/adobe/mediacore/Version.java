// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

public final class Version {
    private Version() {}

    public static String getVersion() { return "stand-in"; }

    public static String getType() { return "stand-in"; }
}
