/*
 * Writes thumbnails as a WebVTT file: a header, then for each thumbnail a blank line, a timing
 * line and its text. Start and end seconds are truncated to milliseconds by
 * PlayerUtils.secondsToMillis and formatted by formatVttTimestamp. withImageUri rebuilds a
 * Thumbnail with a new image URI and a sprite URL whose media fragment comes from buildSpriteUrl.
 */
package com.bitmovin.player.runtime;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public final class ThumbnailVttWriter {

    public static void writeVtt(final List<Thumbnail> thumbnailList, OutputStream stream) throws IOException {
        // No charset is given, so the platform default charset encodes the text.
        OutputStreamWriter writer = new OutputStreamWriter(stream);
        writer.write("WEBVTT\n");
        // An empty list writes only the "WEBVTT" header line.
        for (Thumbnail thumbnail : thumbnailList) {
            writer.write("\n");
            // A thumbnail from 0 to 5 s gives "00:00.000 --> 00:05.000".
            writer.write(PlayerUtils.formatVttTimestamp(PlayerUtils.secondsToMillis(thumbnail.getStart()))
                    + " --> "
                    + PlayerUtils.formatVttTimestamp(PlayerUtils.secondsToMillis(thumbnail.getEnd())));
            writer.write("\n");
            // The text is written as given, with no escaping.
            writer.write(thumbnail.getText());
            writer.write("\n");
        }
        writer.flush();
        // Closing the writer also closes the caller's stream, so it cannot be written to
        // afterwards.
        writer.close();
    }

    public static Thumbnail withImageUri(Thumbnail thumbnail, Uri uri) {
        // Copies position and size unchanged and adds the new URI along with the sprite URL built
        // from those same values.
        return new Thumbnail(thumbnail.getStart(), thumbnail.getEnd(), thumbnail.getX(), thumbnail.getY(), thumbnail.getWidth(), thumbnail.getHeight(), uri, buildSpriteUrl(thumbnail.getX(), thumbnail.getY(), thumbnail.getWidth(), thumbnail.getHeight(), uri));
    }

    // Appends a media fragment such as "#xywh=1,2,3,4", skipping values that are -1.
    public static String buildSpriteUrl(int x, int y, int width, int height, Uri uri) {
        // Letters go straight after "#" while their values build up separately and are joined
        // after "=". So only width 30 and height 40 give "#wh=30,40", and all four at -1 leave a
        // bare "#".
        StringBuilder sb = new StringBuilder(uri.toString());
        sb.append("#");
        StringBuilder values = new StringBuilder();
        if (x != -1) {
            sb.append("x");
            values.append(x);
        }
        if (y != -1) {
            sb.append("y");
            if (values.length() > 0) {
                values.append(",");
            }
            values.append(y);
        }
        if (width != -1) {
            sb.append("w");
            if (values.length() > 0) {
                values.append(",");
            }
            values.append(width);
        }
        if (height != -1) {
            sb.append("h");
            if (values.length() > 0) {
                values.append(",");
            }
            values.append(height);
        }
        if (values.length() > 0) {
            sb.append("=");
            sb.append(values);
        }
        return sb.toString();
    }
}
