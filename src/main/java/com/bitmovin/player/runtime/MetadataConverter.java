/*
 * Converts engine metadata into the player's Metadata objects. SCTE tag attributes become
 * ScteMessage lists, engine ID3 frames become the player's Id3Frame types, and engine event
 * messages become EventMessage objects. For SCTE input, splitScteAttributes cuts one attribute
 * string into NAME=VALUE entries and parseScteMessage parses each entry. ID3 conversion dispatches
 * on the engine frame class in toId3Frame and recurses through chapter sub-frames. All methods are
 * static and share only the logger and the compiled pattern.
 */
package com.bitmovin.player.runtime;

import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.api.metadata.emsg.EventMessage;
import com.bitmovin.player.api.metadata.id3.ApicFrame;
import com.bitmovin.player.api.metadata.id3.BinaryFrame;
import com.bitmovin.player.api.metadata.id3.ChapterFrame;
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame;
import com.bitmovin.player.api.metadata.id3.CommentFrame;
import com.bitmovin.player.api.metadata.id3.GeobFrame;
import com.bitmovin.player.api.metadata.id3.Id3Frame;
import com.bitmovin.player.api.metadata.id3.PrivFrame;
import com.bitmovin.player.api.metadata.id3.TextInformationFrame;
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame;
import com.bitmovin.player.api.metadata.scte.ScteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bitmovin.player.metadata.ScteTag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.C;

public class MetadataConverter {
    private static final Logger log = LoggerFactory.getLogger(MetadataConverter.class);
    /**
     * Matches one comma-terminated attribute. The first branch takes NAME="..." so that commas
     * inside the quotes stay in the value; the second takes plain text up to the next comma. The
     * last attribute has no trailing comma, so the pattern never matches it and
     * splitScteAttributes adds it from the last match end.
     */
    private static final Pattern attributePattern = Pattern.compile("([^,]*=\"[^\"]*\"),|([^,]*),");

    /**
     * Trace of ID=1,CUE="a,b",X: the split gives ID=1, CUE="a,b" and X, which become messages with
     * attributes ID, CUE and X, and X gets a null value.
     */
    public static Metadata convertScte(ScteTag scteEvent) {
        List<ScteMessage> scteMessages = new ArrayList<>();

        for (String scte35Entry : splitScteAttributes(scteEvent.getAttributes())) {
            ScteMessage scteMessage = parseScteMessage(scte35Entry);
            // splitScteAttributes never yields a null entry, so this only covers
            // parseScteMessage's null result.
            if (scteMessage == null) {
                continue;
            }
            scteMessages.add(scteMessage);
        }

        // The time comes from scteEvent.getTime() through PlayerUtils.millisToSeconds. The ID3 and event message
        // variants take timeShift as given.
        return new Metadata(scteMessages, PlayerUtils.millisToSeconds(scteEvent.getTime()));
    }

    /**
     * The list keeps the input order, with one slot per entry.
     */
    public static Metadata convertId3(com.google.android.exoplayer2.metadata.Metadata metadata, double timeShift) {
        List<Id3Frame> id3Metadata = new ArrayList<>();

        // Every entry must be an engine Id3Frame, or the cast throws. Unrecognized frame types add a null to
        // the list.
        for (int i = 0; i < metadata.length(); i++) {
            com.google.android.exoplayer2.metadata.id3.Id3Frame id3Entry = (com.google.android.exoplayer2.metadata.id3.Id3Frame) metadata.get(i);
            // toId3Frame picks the converter from the engine frame class; chapter frames pull
            // their sub-frames through it recursively.
            Id3Frame id3Frame = toId3Frame(id3Entry);
            id3Metadata.add(id3Frame);
        }

        return new Metadata(id3Metadata, timeShift);
    }

    public static Metadata convertEventMessages(com.google.android.exoplayer2.metadata.Metadata metadata, double timeShift) {
        List<EventMessage> eventMessages = new ArrayList<>();

        // Every entry must be an engine EventMessage, or the cast throws ClassCastException.
        for (int i = 0; i < metadata.length(); i++) {
            com.google.android.exoplayer2.metadata.emsg.EventMessage eventMessageEntry = (com.google.android.exoplayer2.metadata.emsg.EventMessage) metadata.get(i);
            // Copies scheme id, value, duration, id and message data in the constructor's order;
            // only the duration is remapped.
            EventMessage eventMessage = new EventMessage(
                    eventMessageEntry.schemeIdUri,
                    eventMessageEntry.value,
                    // an unset value is passed on as null
                    eventMessageEntry.durationMs == C.TIME_UNSET ? null : eventMessageEntry.durationMs,
                    eventMessageEntry.id,
                    eventMessageEntry.messageData
            );
            eventMessages.add(eventMessage);
        }

        return new Metadata(eventMessages, timeShift);
    }

    /**
     * An empty input yields an empty list; a lone attribute is one entry. With a trailing comma, as
     * in "A=1,", an empty last entry is added after "A=1".
     */
    private static List<String> splitScteAttributes(String scteEventString) {
        Matcher matcher = attributePattern.matcher(scteEventString);
        List<String> result = new ArrayList<>();
        // start holds the end of the last match, so after the loop it marks where the final
        // comma-less attribute begins.
        int start = 0;

        while (matcher.find()) {
            start = matcher.end();
            // Group 1 is set when the quoted branch matched; otherwise group 2 holds the plain
            // text. The trailing comma is never part of either group.
            String match = matcher.group(1);
            if (match == null) {
                match = matcher.group(2);
            }
            result.add(match);
        }
        // Without this return, substring(0) would add one empty entry for empty input.
        if (scteEventString.isEmpty()) {
            return result;
        }
        // The text after the last comma-terminated match, such as X in ID=1,X, is the final
        // attribute.
        result.add(scteEventString.substring(start));

        return result;
    }

    /**
     * Each cast selects the matching toBitmovinFrame overload at compile time, while the
     * instanceof chain lets the runtime class pick the branch. A class outside the nine listed
     * gets a warning and null.
     */
    private static Id3Frame toId3Frame(com.google.android.exoplayer2.metadata.id3.Id3Frame exoPlayerFrame) {
        Id3Frame bitmovinFrame = null;

        if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.ApicFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.ApicFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.BinaryFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.BinaryFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.ChapterFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.ChapterFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.ChapterTocFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.ChapterTocFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.CommentFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.CommentFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.GeobFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.GeobFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.PrivFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.PrivFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.TextInformationFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.TextInformationFrame) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof com.google.android.exoplayer2.metadata.id3.UrlLinkFrame) {
            bitmovinFrame = toBitmovinFrame((com.google.android.exoplayer2.metadata.id3.UrlLinkFrame) exoPlayerFrame);
        } else {
            log.warn("exoPlayerFrame could not be converted to a bitmovinFrame");
        }

        return bitmovinFrame;
    }

    /**
     * Splits at the first "=", so a value keeps its own "=" (base64 padding). Without any "=", or
     * with nothing after it, the value is null. An empty entry yields an empty attribute.
     */
    private static ScteMessage parseScteMessage(String scteMessage) {
        // Guards a direct null input; entries from splitScteAttributes are never null.
        if (scteMessage == null) {
            return null;
        }

        // Limit 2 keeps every later "=" in the value: KEY=ab== gives KEY and ab==.
        String[] parts = scteMessage.split("=", 2);
        String attribute = parts[0];
        // A non-empty value goes through PlayerUtils.trimChar with the double-quote character,
        // which matches the quoted form taken by the pattern's first branch.
        String value = parts.length > 1 && !parts[1].isEmpty() ? PlayerUtils.trimChar(parts[1], '"') : null;

        return new ScteMessage(attribute, value);
    }

    /**
     * Each overload copies the engine frame's public fields into the player frame of the same
     * name, in constructor order, with no field transformed.
     */
    private static ApicFrame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.ApicFrame exoPlayerFrame) {
        return new ApicFrame(
                exoPlayerFrame.mimeType,
                exoPlayerFrame.description,
                exoPlayerFrame.pictureType,
                exoPlayerFrame.pictureData
        );
    }

    private static BinaryFrame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.BinaryFrame exoPlayerFrame) {
        return new BinaryFrame(
                exoPlayerFrame.id,
                exoPlayerFrame.data
        );
    }

    /**
     * Sub-frames go back through toId3Frame, so nested chapters convert depth-first. The array has
     * getSubFrameCount() slots, and an unconvertible sub-frame leaves null in its slot.
     */
    private static Id3Frame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.ChapterFrame exoPlayerFrame) {
        Id3Frame[] subFrames = new Id3Frame[exoPlayerFrame.getSubFrameCount()];

        for (int i = 0; i < exoPlayerFrame.getSubFrameCount(); ++i) {
            subFrames[i] = toId3Frame(exoPlayerFrame.getSubFrame(i));
        }

        return new ChapterFrame(
                exoPlayerFrame.chapterId,
                exoPlayerFrame.startTimeMs,
                exoPlayerFrame.endTimeMs,
                exoPlayerFrame.startOffset,
                exoPlayerFrame.endOffset,
                subFrames
        );
    }

    /**
     * Uses the same sub-frame recursion as chapter frames; children is passed on as given.
     */
    private static Id3Frame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.ChapterTocFrame exoPlayerFrame) {
        Id3Frame[] subFrames = new Id3Frame[exoPlayerFrame.getSubFrameCount()];

        for (int i = 0; i < exoPlayerFrame.getSubFrameCount(); ++i) {
            subFrames[i] = toId3Frame(exoPlayerFrame.getSubFrame(i));
        }

        return new ChapterTocFrame(
                exoPlayerFrame.elementId,
                exoPlayerFrame.isRoot,
                exoPlayerFrame.isOrdered,
                exoPlayerFrame.children,
                subFrames
        );
    }

    private static CommentFrame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.CommentFrame exoPlayerFrame) {
        return new CommentFrame(
                exoPlayerFrame.language,
                exoPlayerFrame.description,
                exoPlayerFrame.text
        );
    }

    private static GeobFrame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.GeobFrame exoPlayerFrame) {
        return new GeobFrame(
                exoPlayerFrame.mimeType,
                exoPlayerFrame.filename,
                exoPlayerFrame.description,
                exoPlayerFrame.data
        );
    }

    private static PrivFrame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.PrivFrame exoPlayerFrame) {
        return new PrivFrame(
                exoPlayerFrame.owner,
                exoPlayerFrame.privateData
        );
    }

    private static Id3Frame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.TextInformationFrame exoPlayerFrame) {
        return new TextInformationFrame(
                exoPlayerFrame.id,
                exoPlayerFrame.description,
                exoPlayerFrame.value
        );
    }

    private static Id3Frame toBitmovinFrame(com.google.android.exoplayer2.metadata.id3.UrlLinkFrame exoPlayerFrame) {
        return new UrlLinkFrame(
                exoPlayerFrame.id,
                exoPlayerFrame.description,
                exoPlayerFrame.url
        );
    }
}
