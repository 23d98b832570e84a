/*
 * Plays a short acknowledgement tone through one shared player. The player creates its
 * ToneGenerator on the first play and frees it on stop.
 */
package com.seltalia.money.utils

import android.media.AudioManager
import android.media.ToneGenerator

/** The short chime of the award screen. */
class SoundPlayer private constructor() {

    private var tone: ToneGenerator? = null

    fun play() {
        // Volume is 80 on ToneGenerator's 0–100 scale; the generator is reused until stop()
        // releases it.
        val generator = tone ?: ToneGenerator(AudioManager.STREAM_MUSIC, 80).also { tone = it }
        generator.startTone(ToneGenerator.TONE_PROP_ACK, 300)
    }

    fun stop() {
        tone?.stopTone()
        tone?.release()
        tone = null
    }

    companion object {
        private val player by lazy { SoundPlayer() }

        @JvmStatic
        fun getInstance(): SoundPlayer = player
    }
}
