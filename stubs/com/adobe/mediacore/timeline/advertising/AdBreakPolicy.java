// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

public enum AdBreakPolicy { SKIP, REMOVE_AFTER_PLAY }
