package com.bitmovin.player.runtime;

import bb.h_2;
import bb.k_2;
import bb.l_2;
import bb.m_2;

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

import ob.j_2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetadataConverter {
    private static final Logger log = LoggerFactory.getLogger(MetadataConverter.class);
    /**
     * Splits at commas that are not inside a quoted value. For 'A=1,B="x,y",C' it matches "A=1"
     * (group 2) and 'B="x,y"' (group 1); the trailing "C" is added afterwards.
     */
    private static final Pattern attributePattern = Pattern.compile("([^,]*=\"[^\"]*\"),|([^,]*),");

    public static Metadata convertScte(j_2 scteEvent) {
        List<ScteMessage> scteMessages = new ArrayList<>();

        // Entries that parse to null are skipped.
        for (String scte35Entry : splitScteAttributes(scteEvent.a)) {
            ScteMessage scteMessage = parseScteMessage(scte35Entry);
            if (scteMessage == null) {
                continue;
            }
            scteMessages.add(scteMessage);
        }

        // The time comes from scteEvent.b through PlayerUtils.toSeconds. The ID3 and event message
        // variants take timeShift as given.
        return new Metadata(scteMessages, PlayerUtils.toSeconds(scteEvent.b));
    }

    public static Metadata convertId3(com.google.android.exoplayer2.metadata.Metadata metadata, double timeShift) {
        List<Id3Frame> id3Metadata = new ArrayList<>();

        // Every entry must be an h_2, or the cast throws. Unrecognized frame types add a null to
        // the list.
        for (int i = 0; i < metadata.f.length; i++) {
            h_2 id3Entry = (h_2) metadata.f[i];
            Id3Frame id3Frame = toId3Frame(id3Entry);
            id3Metadata.add(id3Frame);
        }

        return new Metadata(id3Metadata, timeShift);
    }

    public static Metadata convertEventMessages(com.google.android.exoplayer2.metadata.Metadata metadata, double timeShift) {
        List<EventMessage> eventMessages = new ArrayList<>();

        // Every entry must be a ya.a_2, or the cast throws ClassCastException.
        for (int i = 0; i < metadata.f.length; i++) {
            ya.a_2 eventMessageEntry = (ya.a_2) metadata.f[i];
            EventMessage eventMessage = new EventMessage(
                    eventMessageEntry.f,
                    eventMessageEntry.g,
                    // an unset value is passed on as null
                    eventMessageEntry.h == -9223372036854775807L ? null : eventMessageEntry.h,
                    eventMessageEntry.i,
                    eventMessageEntry.j
            );
            eventMessages.add(eventMessage);
        }

        return new Metadata(eventMessages, timeShift);
    }

    /**
     * An input with no comma, including an empty one, yields an empty list, so a lone attribute is
     * dropped. With a trailing comma, as in "A=1,", an empty last entry is added after "A=1".
     */
    private static List<String> splitScteAttributes(String scteEventString) {
        Matcher matcher = attributePattern.matcher(scteEventString);
        List<String> result = new ArrayList<>();
        int start = -1;

        while (matcher.find()) {
            start = matcher.end();
            String match = matcher.group(1);
            if (match == null) {
                match = matcher.group(2);
            }
            result.add(match);
        }
        if (start < 0) {
            return result;
        }
        result.add(scteEventString.substring(start));

        return result;
    }

    /**
     * Unmatched frame types are logged and returned as null; callers keep that null.
     */
    private static Id3Frame toId3Frame(h_2 exoPlayerFrame) {
        Id3Frame bitmovinFrame = null;

        if (exoPlayerFrame instanceof bb.a_2) {
            bitmovinFrame = toBitmovinFrame((bb.a_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof bb.b_2) {
            bitmovinFrame = toBitmovinFrame((bb.b_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof bb.c_2) {
            bitmovinFrame = toBitmovinFrame((bb.c_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof bb.d_2) {
            bitmovinFrame = toBitmovinFrame((bb.d_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof bb.e_2) {
            bitmovinFrame = toBitmovinFrame((bb.e_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof bb.f_2) {
            bitmovinFrame = toBitmovinFrame((bb.f_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof k_2) {
            bitmovinFrame = toBitmovinFrame((k_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof l_2) {
            bitmovinFrame = toBitmovinFrame((l_2) exoPlayerFrame);
        } else if (exoPlayerFrame instanceof m_2) {
            bitmovinFrame = toBitmovinFrame((m_2) exoPlayerFrame);
        } else {
            log.c("exoPlayerFrame could not be converted to a bitmovinFrame");
        }

        return bitmovinFrame;
    }

    /**
     * Splits on every "=", so only the text between the first and second "=" becomes the value.
     * Without any "=" the value is null. An empty entry yields an empty attribute.
     */
    private static ScteMessage parseScteMessage(String scteMessage) {
        if (scteMessage == null) {
            return null;
        }

        String[] parts = scteMessage.split("=");
        String attribute = parts[0];
        String value = parts.length > 1 ? PlayerUtils.trim(parts[1], '"') : null;

        return new ScteMessage(attribute, value);
    }

    private static ApicFrame toBitmovinFrame(bb.a_2 exoPlayerFrame) {
        return new ApicFrame(
                exoPlayerFrame.g,
                exoPlayerFrame.h,
                exoPlayerFrame.i,
                exoPlayerFrame.j
        );
    }

    private static BinaryFrame toBitmovinFrame(bb.b_2 exoPlayerFrame) {
        return new BinaryFrame(
                exoPlayerFrame.f,
                exoPlayerFrame.g
        );
    }

    /**
     * Sub-frames are converted recursively, so nested unrecognized frames become null elements of
     * subFrames.
     */
    private static Id3Frame toBitmovinFrame(bb.c_2 exoPlayerFrame) {
        Id3Frame[] subFrames = new Id3Frame[exoPlayerFrame.l.length];

        for (int i = 0; i < exoPlayerFrame.l.length; ++i) {
            subFrames[i] = toId3Frame(exoPlayerFrame.l[i]);
        }

        return new ChapterFrame(
                exoPlayerFrame.g,
                exoPlayerFrame.h,
                exoPlayerFrame.i,
                exoPlayerFrame.j,
                exoPlayerFrame.k,
                subFrames
        );
    }

    /**
     * As with chapters, nested unrecognized frames become null elements.
     */
    private static Id3Frame toBitmovinFrame(bb.d_2 exoPlayerFrame) {
        Id3Frame[] subFrames = new Id3Frame[exoPlayerFrame.k.length];

        for (int i = 0; i < exoPlayerFrame.k.length; ++i) {
            subFrames[i] = toId3Frame(exoPlayerFrame.k[i]);
        }

        return new ChapterTocFrame(
                exoPlayerFrame.g,
                exoPlayerFrame.h,
                exoPlayerFrame.i,
                exoPlayerFrame.j,
                subFrames
        );
    }

    private static CommentFrame toBitmovinFrame(bb.e_2 exoPlayerFrame) {
        return new CommentFrame(
                exoPlayerFrame.g,
                exoPlayerFrame.h,
                exoPlayerFrame.i
        );
    }

    private static GeobFrame toBitmovinFrame(bb.f_2 exoPlayerFrame) {
        return new GeobFrame(
                exoPlayerFrame.g,
                exoPlayerFrame.h,
                exoPlayerFrame.i,
                exoPlayerFrame.j
        );
    }

    private static PrivFrame toBitmovinFrame(k_2 exoPlayerFrame) {
        return new PrivFrame(
                exoPlayerFrame.g,
                exoPlayerFrame.h
        );
    }

    private static Id3Frame toBitmovinFrame(l_2 exoPlayerFrame) {
        return new TextInformationFrame(
                exoPlayerFrame.f,
                exoPlayerFrame.g,
                exoPlayerFrame.h
        );
    }

    private static Id3Frame toBitmovinFrame(m_2 exoPlayerFrame) {
        return new UrlLinkFrame(
                exoPlayerFrame.f,
                exoPlayerFrame.g,
                exoPlayerFrame.h
        );
    }
}
