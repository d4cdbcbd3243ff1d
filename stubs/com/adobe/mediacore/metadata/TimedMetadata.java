// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.metadata;

/** A cue found in the stream. */
public class TimedMetadata {
}
