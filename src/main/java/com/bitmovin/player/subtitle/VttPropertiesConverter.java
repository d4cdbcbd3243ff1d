/*
 * Builds a JSON object from VttProperties with the keys vertical, line, line_align, snapToLines,
 * size, align, position and positionAlign. Enum values go through jsonImpl.b, with r_2.a stored
 * when that returns null. Line and position are written either as the string "auto" or as their
 * number.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.media.subtitle.vtt.VttLine;
import com.bitmovin.player.media.subtitle.vtt.VttPosition;
import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.bitmovin.player.media.subtitle.vtt.VttVertical;

import json.p_2;
import json.r_2;
import json.s_2;
import json.w_2;

import id.m_2;

public final class VttPropertiesConverter {
    public static final s_2 convert(w_2 json, VttProperties properties) {
        return toJsonObject(json, properties);
    }

    private static final s_2 toJsonObject(w_2 json, VttProperties properties) {
        s_2 jsonObject = new s_2();
        VttVertical vertical = properties.getVertical();
        // json must be an m_2.b_2, or this cast throws ClassCastException.
        m_2.b_2 jsonImpl = (m_2.b_2) json;
        p_2 verticalJson = jsonImpl.b(vertical);
        jsonObject.a.put("vertical", verticalJson != null ? verticalJson : r_2.a);
        VttLine line = properties.getLine();
        // A line that is neither Auto nor LineValue leaves the "line" key unset, and the same
        // holds for position below.
        if (line instanceof VttLine.Auto) {
            jsonObject.s("line", "auto");
        } else if (line instanceof VttLine.LineValue) {
            jsonObject.r("line", ((VttLine.LineValue) properties.getLine()).getNumber());
        }
        p_2 lineAlignJson = jsonImpl.b(properties.getLineAlign());
        jsonObject.a.put("line_align", lineAlignJson != null ? lineAlignJson : r_2.a);
        jsonObject.q("snapToLines", properties.getSnapToLines());
        // size is written as given; coming from CueMapper.toVttProperties it is already a
        // percentage.
        jsonObject.r("size", properties.getSize());
        p_2 alignJson = jsonImpl.b(properties.getAlign());
        jsonObject.a.put("align", alignJson != null ? alignJson : r_2.a);
        VttPosition position = properties.getPosition();
        if (position instanceof VttPosition.Auto) {
            jsonObject.s("position", "auto");
        } else if (position instanceof VttPosition.PositionValue) {
            jsonObject.r("position", ((VttPosition.PositionValue) properties.getPosition()).getNumber());
        }
        p_2 positionAlignJson = jsonImpl.b(properties.getPositionAlign());
        jsonObject.a.put("positionAlign", positionAlignJson != null ? positionAlignJson : r_2.a);
        return jsonObject;
    }
}
