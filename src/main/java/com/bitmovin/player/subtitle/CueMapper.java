/*
 * Builds a JSON object for a subtitle cue and adds WebVTT layout properties derived from a cue.
 * toWebUiCue serializes one cue, adds the timestamp, and attaches toVttProperties of a second cue
 * under "vtt". toVttProperties maps each Cue setting through the private enum converters and
 * scales fractions to percentages.
 */
package com.bitmovin.player.subtitle;

import android.text.Layout;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.media.subtitle.vtt.VttAlign;
import com.bitmovin.player.media.subtitle.vtt.VttLine;
import com.bitmovin.player.media.subtitle.vtt.VttLineAlign;
import com.bitmovin.player.media.subtitle.vtt.VttPosition;
import com.bitmovin.player.media.subtitle.vtt.VttPositionAlign;
import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.bitmovin.player.media.subtitle.vtt.VttVertical;

import json.p_2;
import json.r_2;
import json.s_2;
import json.w_2;

import id.m_2;
import kotlin.jvm.internal.Intrinsics;


public final class CueMapper {
    /**
     * The main fields come from cueForWebUi while the vtt layout comes from originalCue, so the
     * two may differ. A null for any of the three parameters throws from Intrinsics before any
     * work is done.
     */
    public static final s_2 toWebUiCue(w_2 json, Cue cueForWebUi, Cue originalCue, long timestamp) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(cueForWebUi, "cueForWebUi");
        Intrinsics.checkNotNullParameter(originalCue, "originalCue");
        // json must be an m_2.b_2, or this cast throws ClassCastException.
        m_2.b_2 jsonImpl = (m_2.b_2) json;
        s_2 jsonObject = jsonImpl.this$0.c.l(cueForWebUi).k();
        jsonObject.r("timestamp", timestamp);
        p_2 vttJson = jsonImpl.b(toVttProperties(originalCue));
        // When b returns null, r_2.a is stored instead, so the "vtt" key is set in every case.
        jsonObject.a.put("vtt", vttJson != null ? vttJson : r_2.a);
        return jsonObject;
    }

    private static final VttVertical toVttVertical(Cue.VerticalType verticalType) {
        if (verticalType == null) {
            return VttVertical.Unset;
        }
        switch (verticalType) {
            case VerticalTypeRightToLeft:
                return VttVertical.RightToLeft;
            case VerticalTypeLeftToRight:
                return VttVertical.LeftToRight;
            default:
                return VttVertical.Unset;
        }
    }

    private static final VttLineAlign toVttLineAlign(Cue.AnchorType anchorType) {
        if (anchorType == null) {
            return VttLineAlign.Start;
        }
        switch (anchorType) {
            case AnchorTypeEnd:
                return VttLineAlign.End;
            case AnchorTypeMiddle:
                return VttLineAlign.Center;
            case AnchorTypeStart:
            default:
                return VttLineAlign.Start;
        }
    }

    /**
     * Unlike toVttLineAlign, a null or unlisted anchor maps to Auto rather than Start, and a start
     * anchor maps to LineLeft.
     */
    private static final VttPositionAlign toVttPositionAlign(Cue.AnchorType anchorType) {
        if (anchorType == null) {
            return VttPositionAlign.Auto;
        }
        switch (anchorType) {
            case AnchorTypeEnd:
                return VttPositionAlign.LineRight;
            case AnchorTypeMiddle:
                return VttPositionAlign.Center;
            case AnchorTypeStart:
                return VttPositionAlign.LineLeft;
            default:
                return VttPositionAlign.Auto;
        }
    }

    /**
     * A null alignment gives Center, the same as ALIGN_CENTER.
     */
    private static final VttAlign toVttAlign(Layout.Alignment alignment) {
        if (alignment == null) {
            return VttAlign.Center;
        }
        switch (alignment) {
            case ALIGN_OPPOSITE:
                return VttAlign.End;
            case ALIGN_NORMAL:
                return VttAlign.Start;
            case ALIGN_CENTER:
            default:
                return VttAlign.Center;
        }
    }

    public static final VttProperties toVttProperties(Cue cue) {
        VttProperties vttProperties;
        boolean snapToLines;
        float size;
        Intrinsics.checkNotNullParameter(cue, "<this>");
        VttVertical vertical = toVttVertical(cue.getVerticalType());
        // -Float.MAX_VALUE marks an unset dimension
        VttLine line = cue.getLine() == -Float.MAX_VALUE ? VttLine.Auto.INSTANCE : cue.getLineType() == Cue.LineType.LineTypeNumber ? new VttLine.LineValue(cue.getLine()) : new VttLine.LineValue(cue.getLine() * 100);
        // The line anchor is used only for fractional lines; every other line type gets Start.
        VttLineAlign lineAlignment = cue.getLineType() == Cue.LineType.LineTypeFraction ? toVttLineAlign(cue.getLineAnchor()) : VttLineAlign.Start;
        // An unset position gives Auto; otherwise 0.5 becomes 50.
        VttPosition position = cue.getFractionalPosition() == -Float.MAX_VALUE ? VttPosition.Auto.INSTANCE : new VttPosition.PositionValue(cue.getFractionalPosition() * 100);
        VttPositionAlign positionAlignment = toVttPositionAlign(cue.getPositionAnchor());
        // snapToLines is true only for numbered lines, the same case in which the line value above
        // is left unscaled.
        if (cue.getLineType() == Cue.LineType.LineTypeNumber) {
            snapToLines = true;
        } else {
            snapToLines = false;
        }
        // An unset size gives 100; otherwise 0.8 becomes 80.
        if (cue.getSize() == -Float.MAX_VALUE) {
            size = 100.0f;
        } else {
            size = cue.getSize() * 100;
        }
        VttAlign align = toVttAlign(cue.getTextAlignment());
        vttProperties = new VttProperties(vertical, line, lineAlignment, snapToLines, size, align, position, positionAlignment);
        return vttProperties;
    }
}
