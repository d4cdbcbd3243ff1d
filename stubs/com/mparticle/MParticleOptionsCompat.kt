package com.mparticle

import org.json.JSONObject

/*
 * Stands in for the MParticleOptions members that mParticle android-core 5.11.2 (the served
 * version) lacks and later versions have: the operating system, the batch listener and the data
 * plan. 5.11.2 builds its batches itself, so these options are accepted and have no effect.
 */

enum class OperatingSystem { ANDROID, FIRE_OS }

fun interface BatchCreationListener {
    @Throws(org.json.JSONException::class)
    fun onBatchCreated(batch: JSONObject): JSONObject
}

fun MParticleOptions.Builder.operatingSystem(operatingSystem: OperatingSystem): MParticleOptions.Builder = this

fun MParticleOptions.Builder.batchCreationListener(listener: BatchCreationListener): MParticleOptions.Builder = this

fun MParticleOptions.Builder.dataplan(dataplanId: String, dataplanVersion: Int?): MParticleOptions.Builder = this
