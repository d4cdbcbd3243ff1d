package com.bitmovin.player.casting

import android.content.Context
import com.bitmovin.player.cast.CastDialogHandler
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState

/**
 * The app-wide entry to casting: whether a receiver is around or connected, and the route dialog.
 * The app hands it its current activity through updateContext before the dialog can be shown;
 * the Cast framework's shared context tells the cast state.
 */
class BitmovinCastManager private constructor() {
    private var dialogHandler: CastDialogHandler? = null

    private val castState: Int?
        get() = CastContext.getSharedInstance()?.castState

    val isCastAvailable: Boolean
        get() = castState.let { it != null && it != CastState.NO_DEVICES_AVAILABLE }

    val isConnecting: Boolean
        get() = castState == CastState.CONNECTING

    val isConnected: Boolean
        get() = castState == CastState.CONNECTED

    /** The dialog is shown over this context, which must lead to a FragmentActivity. */
    fun updateContext(context: Context) {
        dialogHandler = CastDialogHandler(context).apply {
            CastContext.getSharedInstance()?.mergedSelector?.let { setSelector(it) }
        }
    }

    /** True when the route chooser or controller dialog was shown. */
    fun showDialog(): Boolean = checkNotNull(dialogHandler) {
        "Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(…) before"
    }.showDialog()

    companion object {
        @JvmStatic
        val instance = BitmovinCastManager()
    }
}
