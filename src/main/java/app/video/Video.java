/*
 * Parcelable description of a playable video: identifiers, display text, a live flag, an image,
 * stream URL and protocol, DRM settings, two JSON blobs of custom data, and a list of Track.
 * Identity is the guid alone, used by both equals and hashCode. The no-argument constructor fills
 * every field with an empty string, empty JSON or an empty list; the Parcel constructor reads
 * fields back in exactly the order writeToParcel writes them, with JSON carried as strings and
 * tracks rebuilt through Track's CREATOR.
 */
package app.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {

    public String guid;

    public String luid;

    public String title;
    public String subtitle;
    public String description;
    public boolean live;
    public String imageUrl;
    public JSONObject customMetadata;

    public String videoUrl;
    public JSONObject customStreamInfo;

    public String drmType;
    public String drmLicenseUrl;
    public String drmCustomData;

    public String protocolType;

    public List<Track> tracks;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Video) {
            Video that = (Video) o;
            // Only guid is compared: two videos with guid "abc" but different titles are equal,
            // which keeps equals consistent with hashCode.
            return this.guid.equals(that.guid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal videos land in the same hash bucket.
        return guid.hashCode();
    }

    /**
     * Non-null defaults let toString and writeToParcel call methods on the string and JSON fields
     * of a freshly built instance.
     */
    public Video() {
        this.guid = "";
        this.luid = "";
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.live = false;
        this.imageUrl = "";
        this.customMetadata = new JSONObject();
        this.videoUrl = "";
        this.customStreamInfo = new JSONObject();
        this.protocolType = "";
        this.drmType = "";
        this.drmLicenseUrl = "";
        this.drmCustomData = "";
        this.tracks = new ArrayList<Track>();
    }

    public String toShortString() {
        // %-12s left-justifies and pads each URL to at least 12 characters without cutting longer
        // ones, and each result ends with a newline.
        return String.format("guid=%s title=%s imageUrl=%-12s videoUrl=%-12s \n",
                this.guid,
                this.title,
                this.imageUrl,
                this.videoUrl
        );
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The description is cut to its first 20 characters: a 50-character description shows 20,
        // a 5-character one shows all 5, and Math.min keeps substring within range.
        StringBuilder builder = new StringBuilder()
                .append("\n\n\tGUID             = ").append(guid)
                .append("\n\tLUID            = ").append(luid)
                .append("\n\tTitle            = ").append(title)
                .append("\n\tSubtitle         = ").append(subtitle)
                .append("\n\tDescription      = ").append(description.substring(0, Math.min(20, description.length())))
                .append("\n\tLive             = ").append(live)
                .append("\n\tImage URL        = ").append(imageUrl)
                .append("\n\tCustomMetadata   = ").append(customMetadata.toString())

                .append("\n\tVideo URL        = ").append(videoUrl)
                .append("\n\tCustomStreamInfo = ").append(customStreamInfo.toString())

                .append("\n\tProtocol type    = ").append(protocolType)
                .append("\n\tDRM type         = ").append(drmType)
                .append("\n\tDRM License URL  = ").append(drmLicenseUrl)
                .append("\n\tDRM custom data  = ").append(drmCustomData)
                .append("\n\tTracks           = ").append(tracks)
                ;
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(guid);
        parcel.writeString(luid);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(description);
        // The live flag travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (live ? 1 : 0));
        parcel.writeString(imageUrl);
        // JSON objects are flattened to their string form here and reparsed on the reading side.
        parcel.writeString(customMetadata.toString());

        parcel.writeString(videoUrl);
        parcel.writeString(customStreamInfo.toString());

        parcel.writeString(protocolType);
        parcel.writeString(drmType);
        parcel.writeString(drmLicenseUrl);
        parcel.writeString(drmCustomData);
        // Each Track in the list is written through its own Parcelable implementation.
        parcel.writeList(tracks);
    }

    // Constructor for Parcelable.
    private Video(Parcel parcel) {
        guid = parcel.readString();
        luid = parcel.readString();
        title = parcel.readString();
        subtitle = parcel.readString();
        description = parcel.readString();
        live = parcel.readByte() != 0;
        imageUrl = parcel.readString();
        try {
            // Unparseable JSON yields an empty object, so a parse failure does not leave the field
            // null.
            customMetadata = new JSONObject(parcel.readString());
        } catch (JSONException e) {
            customMetadata = new JSONObject();
        }

        videoUrl = parcel.readString();
        try {
            customStreamInfo = new JSONObject(parcel.readString());
        } catch (JSONException e) {
            customStreamInfo = new JSONObject();
        }

        protocolType = parcel.readString();
        drmType = parcel.readString();
        drmLicenseUrl = parcel.readString();
        drmCustomData = parcel.readString();
        // The list must exist before readList fills it; Track's class loader lets the parcel
        // locate Track.CREATOR for every element.
        tracks = new ArrayList<Track>();
        parcel.readList(tracks, Track.class.getClassLoader());
    }

    /**
     * Parcel uses this creator to rebuild single videos and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator() {
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
