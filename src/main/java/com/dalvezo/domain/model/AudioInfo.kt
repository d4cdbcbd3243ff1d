/*
 * Describes an audio track, and the default marks its language and name as "und".
 */
package com.dalvezo.domain.model

data class AudioInfo (val language:String?=null,val trackname:String?=null,val trackNumber:String?=null,val bitrate:String?=null){
    companion object{
        /**
         * The Int argument becomes the bitrate string.
         */
        fun getDefault(时长:Int):AudioInfo{
            return AudioInfo("und","und","audio/mp4-1","$时长")
        }
    }
}
