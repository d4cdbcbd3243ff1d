// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.qos;

/** A fragment download report. */
public class LoadInfo {
}
