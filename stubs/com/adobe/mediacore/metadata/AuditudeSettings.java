// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.metadata;

/** Ad-server settings carried as metadata of the item. */
public class AuditudeSettings extends MetadataNode {
    public void setZoneId(String zoneId) { setValue("zoneId", zoneId); }
    public void setMediaId(String mediaId) { setValue("mediaId", mediaId); }
    public void setDomain(String domain) { setValue("domain", domain); }
    public void setTargetingParameters(Metadata parameters) { setNode("targetingParameters", parameters); }
    public void setCustomParameters(Metadata parameters) { setNode("customParameters", parameters); }
    public void setCreativeRepackagingEnabled(boolean enabled) { setValue("creativeRepackaging", String.valueOf(enabled)); }
    public void setFallbackOnInvalidCreativeEnabled(boolean enabled) { setValue("fallbackOnInvalidCreative", String.valueOf(enabled)); }
}
