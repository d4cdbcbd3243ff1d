/*
 * Decodes a bitmap subtitle sample into a list of image cues. decode inflates zlib input when it
 * can, then walks segments made of a type byte and a 16-bit length. Each segment type fills part
 * of the shared DecodeState: frame size and object position, a YCrCb palette, or run-length bitmap
 * bytes gathered across fragments. A type 128 segment turns the gathered state into one Cue when
 * every piece is present, then clears the state. The Inflater is created on first need and reused
 * across calls.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

import subtitle.Subtitles;
import text.Cue;
import text.SimpleSubtitleDecoder;
import text.Subtitle;
import util.ParsableByteArray;
import util.Util;

public final class PgsDecoder extends SimpleSubtitleDecoder {

    /**
     * Points at the caller's array directly; decode re-aims it on each call.
     */
    public final ParsableByteArray buffer;
    public final ParsableByteArray inflatedBuffer;
    public final DecodeState state;

    public Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
        buffer = new ParsableByteArray();
        inflatedBuffer = new ParsableByteArray();
        state = new DecodeState();
    }

    @Override
    public Subtitle decode(byte[] data, int length, boolean relinquishData) {
        buffer.data = data;
        buffer.limit = length;
        buffer.position = 0;
        // If inflation reports failure, the original bytes are parsed as they are.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120 && Util.inflate(buffer, inflatedBuffer, inflater == null ? this.inflater = new Inflater() : this.inflater)) { // zlib header
            buffer.reset(inflatedBuffer.data, inflatedBuffer.limit);
        }
        state.reset();
        List<Cue> cues = new ArrayList<>();
        // Three bytes is the smallest segment header: one type byte plus a two-byte length.
        while (buffer.bytesLeft() >= 3) {
            DecodeState state2 = this.state;
            ParsableByteArray buffer2 = this.buffer;
            int bufferLimit = buffer2.limit;
            int segmentType = buffer2.readUnsignedByte();
            int segmentLength = buffer2.readUnsignedShort();
            int nextSegmentStartPosition = buffer2.position + segmentLength;
            Cue cue = null;
            if (nextSegmentStartPosition > bufferLimit) {
                // truncated segment: skip the rest of the data
                buffer2.setPosition(bufferLimit);
            } else {
                switch (segmentType) {
                    case 22: // video size and object position
                        // 19 bytes covers the width, height, 11 skipped bytes, and then x and y.
                        if (segmentLength < 19) break;
                        state2.videoWidth = buffer2.readUnsignedShort();
                        state2.videoHeight = buffer2.readUnsignedShort();
                        buffer2.skipBytes(11);
                        state2.objectX = buffer2.readUnsignedShort();
                        state2.objectY = buffer2.readUnsignedShort();
                        break;
                    case 20: { // palette entries
                        // After 2 skipped bytes each entry takes 5 bytes; for example, a length of
                        // 12 gives 12 / 5 = 2 entries.
                        if (segmentLength % 5 != 2) break;
                        buffer2.skipBytes(2);
                        // Indices that no entry lists stay 0, a fully transparent colour.
                        Arrays.fill(state2.palette, 0);
                        int entryCount = segmentLength / 5;
                        for (int index = 0; index < entryCount; index++) {
                            int paletteIndex = buffer2.readUnsignedByte();
                            int Y = buffer2.readUnsignedByte();
                            int Cr = buffer2.readUnsignedByte();
                            int Cb = buffer2.readUnsignedByte();
                            int alpha = buffer2.readUnsignedByte();
                            double luma = Y;
                            double crOffset = Cr - 128;
                            double cbOffset = Cb - 128;
                            int[] iArr = state2.palette;
                            // Converts YCrCb to ARGB with each channel clamped; Y=100, Cr=Cb=128
                            // and alpha=255 give 0xFF646464, a grey.
                            iArr[paletteIndex] = (alpha << 24)
                                    | (Util.constrainValue((int) (1.402d * crOffset + luma), 0, 255) << 16)
                                    | (Util.constrainValue((int) (luma - 0.34414d * cbOffset - crOffset * 0.71414d), 0, 255) << 8)
                                    | Util.constrainValue((int) (cbOffset * 1.772d + luma), 0, 255);
                        }
                        state2.hasPalette = true;
                        break;
                    }
                    case 21: { // bitmap data
                        if (segmentLength < 4) break;

                        buffer2.skipBytes(3);
                        // The top bit marks the first fragment, which carries the container
                        // length, width and height ahead of the pixel bytes.
                        boolean hasRun = (buffer2.readUnsignedByte() & 128) != 0;
                        segmentLength -= 4;
                        if (hasRun) {
                            if (segmentLength < 7) break;
                            int bitmapContainerLength = buffer2.readUnsignedInt24();
                            if (bitmapContainerLength < 4) break;
                            state2.bitmapWidth = buffer2.readUnsignedShort();
                            state2.bitmapHeight = buffer2.readUnsignedShort();
                            ParsableByteArray parsableByteArray = state2.data;
                            // The 24-bit container length includes the 4 width and height bytes,
                            // so only the rest is reserved for pixels.
                            parsableByteArray.reset(bitmapContainerLength - 4);
                            segmentLength -= 7;
                        }
                        ParsableByteArray data2 = state2.data;
                        int position2 = data2.position;
                        int limit = data2.limit;
                        if (position2 < limit && segmentLength > 0) {
                            // Later fragments append after what earlier ones wrote, capped at the
                            // space left in the reserved buffer.
                            int bytesToRead = Math.min(segmentLength, limit - position2);
                            buffer2.readBytes(state2.data.data, position2, bytesToRead);
                            state2.data.setPosition(position2 + bytesToRead);
                        }
                        break;
                    }
                    case 128: { // end of display set: build the cue
                        ParsableByteArray bitmapData = state2.data;
                        // A cue is built only when sizes, palette and a completely filled bitmap
                        // are all present; otherwise the segment just resets the state.
                        if (state2.videoWidth != 0 && state2.videoHeight != 0 && state2.bitmapWidth != 0 && state2.bitmapHeight != 0 && bitmapData.limit != 0 && bitmapData.position == bitmapData.limit && state2.hasPalette) {
                            state2.data.setPosition(0);
                            int w = state2.bitmapWidth * state2.bitmapHeight;
                            int[] pixels = new int[w];
                            int index2 = 0;
                            // A nonzero byte is one pixel of that palette index. A zero is
                            // followed by a flag byte: 0 writes nothing, bit 64 extends the run
                            // length to 14 bits with the next byte, and bit 128 reads the colour
                            // index from a further byte instead of using transparent 0.
                            while (index2 < w) {
                                int colorIndex = state2.data.readUnsignedByte();
                                if (colorIndex != 0) {
                                    pixels[index2] = state2.palette[colorIndex];
                                    index2++;
                                } else {
                                    int flags = state2.data.readUnsignedByte();
                                    if (flags != 0) {
                                        int runLength = (flags & 64) == 0 ? flags & 63 : ((flags & 63) << 8) | state2.data.readUnsignedByte();
                                        int color = (flags & 128) == 0 ? 0 : state2.palette[state2.data.readUnsignedByte()];
                                        // Runs are clipped to the array; for example, bytes 0,
                                        // 0x85, 3 write five pixels of palette entry 3.
                                        Arrays.fill(pixels, index2, Math.min(index2 + runLength, w), color);
                                        index2 += runLength;
                                    }
                                }
                            }
                            // Placement and size are fractions of the video frame: a 960 by 100
                            // bitmap at (480, 900) in a 1920 by 1080 frame gives x 0.25, y about
                            // 0.833, width 0.5 and height about 0.093.
                            cue = new Cue(null, null, null, Bitmap.createBitmap(pixels, state2.bitmapWidth, state2.bitmapHeight, Bitmap.Config.ARGB_8888), state2.objectY / ((float) state2.videoHeight), 0, 0, state2.objectX / ((float) state2.videoWidth), 0, Integer.MIN_VALUE, -Float.MAX_VALUE, state2.bitmapWidth / ((float) state2.videoWidth), state2.bitmapHeight / ((float) state2.videoHeight), false, -16777216, Integer.MIN_VALUE, 0.0F, null);
                        }
                        // Resetting here also discards partial data, so each display set is
                        // decoded on its own.
                        state2.reset();
                        break;
                    }
                    default:
                        break;
                }
                // Jumping to the recorded end skips any bytes a case left unread, including whole
                // unknown segment types, and recovers when a case breaks early.
                buffer2.setPosition(nextSegmentStartPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        return new Subtitles(Collections.unmodifiableList(cues), 2);
    }

    public static final class DecodeState {
        public int bitmapHeight;
        public int bitmapWidth;
        public final ParsableByteArray data;
        public boolean hasPalette;
        public int objectX;
        public int objectY;
        /**
         * 256 entries cover every index a single unsigned byte can select.
         */
        public final int[] palette;
        public int videoHeight;
        public int videoWidth;

        public DecodeState() {
            data = new ParsableByteArray();
            palette = new int[256];
        }

        /**
         * Leaves the palette contents in place; hasPalette false requires a new palette segment
         * before the next cue.
         */
        public void reset() {
            videoWidth = 0;
            videoHeight = 0;
            objectX = 0;
            objectY = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            data.reset(0);
            hasPalette = false;
        }
    }
}
