/*
 * Navigation arguments for the splash screen: three optional string IDs read from a Bundle, with
 * value equality over all three fields.
 */
package app.ui.splash

import android.os.Bundle

class SplashFragmentArgs(
    val playContentId: String? = null,
    val detailContentId: String? = null,
    val channelId: String? = null
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            // Sets the bundle's class loader before any value is read, so values are unparcelled
            // with this class's loader.
            bundle.setClassLoader(SplashFragmentArgs::class.java.classLoader)
            return SplashFragmentArgs(
                playContentId = when {
                    bundle.containsKey("playContentId") -> {
                        bundle.getString("playContentId")
                    }
                    else -> null
                },
                detailContentId = when {
                    bundle.containsKey("detailContentId") -> {
                        bundle.getString("detailContentId")
                    }
                    else -> null
                },
                channelId = when {
                    bundle.containsKey("channelId") -> {
                        bundle.getString("channelId")
                    }
                    else -> null
                }
            )
        }
    }

    /**
     * Equal when all three IDs match; the comparison uses ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashFragmentArgs) return false

        if (playContentId != other.playContentId) return false
        if (detailContentId != other.detailContentId) return false
        if (channelId != other.channelId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and each step multiplies by 31; with all three IDs null, the
        // result is 0.
        var result = playContentId?.hashCode() ?: 0
        result = 31 * result + (detailContentId?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SplashFragmentArgs(" +
            "playContentId=$playContentId, " +
            "detailContentId=$detailContentId, " +
            "channelId=$channelId" +
            ")"
    }
}
