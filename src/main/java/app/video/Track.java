/*
 * Parcelable description of one media track: name, content type and id, language, numeric type and
 * subtype, a numeric id and free-form JSON extras. writeToParcel and the private Parcel
 * constructor handle the fields in one shared order, and CREATOR is how a Parcel rebuilds a Track,
 * including the elements of Video's track list.
 */
package app.video;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Track implements Parcelable {
    public String name;
    public String contentType;
    public String contentId;
    public String language;
    public int type;
    public int subtype;
    public long id;
    public JSONObject extras;

    /**
     * A new Track starts with empty extras rather than null, although unparcelling can still
     * produce null extras.
     */
    public Track() {
        this.extras = new JSONObject();
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored; every field is written the same way whatever the flags.
        parcel.writeString(name);
        parcel.writeString(contentType);
        parcel.writeString(contentId);
        parcel.writeString(language);
        parcel.writeInt(type);
        parcel.writeInt(subtype);
        parcel.writeLong(id);
        // The extras travel as their string form, or null when there are none.
        parcel.writeString(extras != null ? extras.toString() : null);
    }

    // Constructor for Parcelable. Reads the fields in the order writeToParcel writes them.
    private Track(Parcel parcel) {
        name = parcel.readString();
        contentType = parcel.readString();
        contentId = parcel.readString();
        language = parcel.readString();
        type = parcel.readInt();
        subtype = parcel.readInt();
        id = parcel.readLong();
        String json = parcel.readString();
        try {
            // A null string restores null extras, and malformed JSON falls back to an empty object
            // so unparcelling does not fail.
            extras = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            extras = new JSONObject();
        }
    }

    /**
     * Parcel uses this creator to rebuild single tracks and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
