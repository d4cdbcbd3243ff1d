/*
 * Parcel-backed ParcelBase that reads and writes values in framed fields. For writing,
 * setOutputField closes the open field, records where a size slot sits, and writes a zero size and
 * the field id. closeField then writes the real size into that slot. For reading, readField walks
 * the (size, id) headers from readOffset, jumping by each size until it finds the wanted id.
 * Sub-parcels share the same Parcel and lookup maps, start at the current position and add two
 * spaces to the indent.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;


import collections.LookupMap;

import java.lang.reflect.Method;

public class ParcelBuffer extends ParcelBase {
    public final Parcel parcel;
    public final int startPos;
    public final int endPos;
    public final String indent;
    /**
     * Maps a field id to the parcel position of that field's size slot.
     */
    public final SparseIntArray positions = new SparseIntArray();

    /**
     * -1 means no field is open, and then closeField does nothing.
     */
    public int markIndex = -1;
    public int readOffset = 0;
    /**
     * Id of the most recently read header, or -1 before any header is read.
     */
    public int currentKey = -1;

    public ParcelBuffer(Parcel parcel) {
        // Reads from the current position up to the end of the parcel's data.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new LookupMap<String, Method>(), new LookupMap<String, Method>(), new LookupMap<String, Class>());
    }

    public ParcelBuffer(Parcel parcel,
                         int startPos,
                         int endPos,
                         String indent,
                         LookupMap<String, Method> readMethods,
                         LookupMap<String, Method> writeMethods,
                         LookupMap<String, Class> classes) {

        super(readMethods, writeMethods, classes);

        this.parcel = parcel;
        this.startPos = startPos;
        this.endPos = endPos;
        this.readOffset = startPos;
        this.indent = indent;
    }

    @Override
    public void writeString(String v) {
        parcel.writeString(v);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeParcelable(Parcelable v) {
        parcel.writeParcelable(v, 0);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return (T) parcel.readParcelable(ParcelBuffer.class.getClassLoader());
    }

    @Override
    public void writeInt(int v) {
        parcel.writeInt(v);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public void writeCharSequence(CharSequence v) {
        TextUtils.writeToParcel(v, parcel, 0);
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeByteArray(byte[] v) {
        if (v != null) {
            parcel.writeInt(v.length);
            parcel.writeByteArray(v);
        } else {
            // A length of -1 marks null; for example, {1, 2} is written as 2 followed by the
            // bytes.
            parcel.writeInt(-1);
        }
    }

    @Override
    public byte[] readByteArray() {
        int len = parcel.readInt();
        byte[] v = null;
        // Any negative length reads back as null.
        if (len >= 0) {
            v = new byte[len];
            parcel.readByteArray(v);
        }
        return v;
    }

    @Override
    public void writeBoolean(boolean v) {
        parcel.writeInt(v ? 1 : 0);
    }

    @Override
    public boolean readBoolean() {
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    @Override
    public void closeField() {
        if (markIndex >= 0) {
            int position = positions.get(markIndex);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(position);
            // The size counts from the size slot itself: a slot at 100 with the data position at
            // 140 stores 40, which is the 8 header bytes plus 32 bytes of payload.
            parcel.writeInt(dataPosition - position);
            parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public ParcelBase createSubParcel() {
        ParcelBuffer buffer = new ParcelBuffer(parcel, parcel.dataPosition(),
                readOffset == startPos ? endPos : readOffset,
                indent + "  ", readMethods, writeMethods, classes);

        return buffer;
    }

    @Override
    public void setOutputField(int index) {
        // The previous field is closed first, so each size gets filled in; the last field still
        // needs an explicit closeField.
        closeField();
        markIndex = index;
        positions.put(markIndex, parcel.dataPosition());
        // Placeholder size, filled in later by closeField.
        parcel.writeInt(0);
        parcel.writeInt(index);
    }

    @Override
    public boolean readField(int index) {
        // Walks the fields (size, id) in order until the id is found or passed
        while (readOffset < endPos) {
            if (currentKey == index) {
                return true;
            } else if (String.valueOf(currentKey).compareTo(String.valueOf(index)) > 0) {
                return false;
            }

            // After reading the header, the parcel sits at the payload of the field just read,
            // ready to be read if its id matches.
            parcel.setDataPosition(readOffset);
            int fieldSize = parcel.readInt();
            currentKey = parcel.readInt();
            readOffset += fieldSize;
        }

        // At the end of the range, the result depends only on the last header read.
        return currentKey == index;
    }
}
