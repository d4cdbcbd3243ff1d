/*
 * Lists the app screens, each with a display title, and makes them Parcelable so a Page can travel
 * in a Bundle or Intent.
 */
package app.tracking

import android.os.Parcel
import android.os.Parcelable

enum class Page(val title: String) : Parcelable {
    HOME("Home"),
    ACTIVATION("Activation"),
    MOVIES("Movies"),
    SEARCH("Search"),
    CHANNELS("Channels"),
    WATCH_LIST("Watch List"),
    TV_SHOWS("TV Shows"),
    TV_SHOWS_DETAIL("TV Shows Detail"),
    ALL_EPISODES("All Episodes"),
    UPCOMING("UpComing"),
    PLAYER("Player"),
    SETTINGS("Settings"),
    BASIC_SETTINGS("Basic Settings");

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant's `name`, not its `title`, because createFromParcel reads it back with
     * valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // Throws if the string is null or matches no constant name.
            return Page.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
