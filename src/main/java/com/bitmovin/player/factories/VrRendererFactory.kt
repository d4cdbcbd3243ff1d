package com.bitmovin.player.factories

import com.bitmovin.player.api.vr.VrRenderer

abstract class VrRendererFactory {

    companion object {
        /**
         * No renderer at the start: the VR view sets its own through VrApi.setVrRenderer.
         */
        fun createVrRenderer(): VrRenderer? = null
    }
}
