/*
 * Measures the audio frames that the engine hands over during the echo test. It turns each
 * recorded frame's mean loudness into one of several level images, and watches playback frames for
 * loudness above the recorded peak. minVolume and maxVolume persist across frames and link the two
 * phases. The activity's isRecording and isPlaying flags decide which phase is measured.
 */
package com.alvavan.xueba.activity.rts.test

import android.graphics.drawable.AnimationDrawable
import com.alvavan.xueba.R
import com.alvavan.xueba.util.LogUtil2
import com.alvavan.xueba.util.ViewUtils
import io.agora.rtc.IAudioFrameObserver

class VoiceVolumeObserver(private val activity: AudioOrNetTestActivity) : IAudioFrameObserver {

    /**
     * MAX_VALUE paired with 0 marks "no frame measured yet". After the first frame, maxVolume is
     * always greater than minVolume.
     */
    private var minVolume = Integer.MAX_VALUE
    private var maxVolume = 0

    override fun onRecordFrame(bytes: ByteArray?, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {
        if (bytes == null) {
            return true
        }
        // Recorded frames are measured only in the recording step, not during playback.
        if (activity.isRecording() && !activity.isPlaying()) {
            if (bytesPerSample == 2) {


                var plainSum: Long = 0
                val bytesLength = bytes.size

                for (i in 0 until bytesLength / 2) {
                    //低8位在高8位的前面，也就是0~7是低8位，8~15是高8位
                    plainSum += Math.abs((bytes[i * 2].toInt() and 0xff) or (bytes[i * 2 + 1].toInt() shl 8)).toLong()
                    // 还没有得到音量范围时（首帧），改写每个采样的高8位
                    if (maxVolume < minVolume) {
                        when (i % 5) {
                            0, 4 -> bytes[i * 2 + 1] = 127.toByte()
                            1, 3 -> bytes[i * 2 + 1] = 0.toByte()
                            else -> bytes[i * 2 + 1] = (-128).toByte()
                        }
                    }
                }

                //判断音频的数据，简单的求和平均
                val volume = (plainSum / numOfSamples).toInt()
                if (volume < minVolume) {
                    minVolume = volume
                }
                if (volume > maxVolume) {
                    maxVolume = volume
                }
                if (maxVolume == minVolume) {
                    // Widens a zero range so that the division below cannot be by zero. On the
                    // first frame this gives a range of exactly 50.
                    maxVolume = minVolume + 50
                }
                LogUtil2.debug("------" + volume)

                // 按音量在最小值和最大值之间的位置选择图片
                val imageRes = when ((volume - minVolume) * 14 / (maxVolume - minVolume)) {
                    0 -> R.drawable.voice_paly1
                    1 -> R.drawable.voice_paly2
                    2 -> R.drawable.voice_paly3
                    3 -> R.drawable.voice_paly4
                    4, 5 -> R.drawable.voice_paly5
                    6 -> R.drawable.voice_paly7
                    7, 8 -> R.drawable.voice_paly8
                    9, 10 -> R.drawable.voice_paly10
                    11 -> R.drawable.voice_paly12
                    else -> R.drawable.voice_paly13
                }
                // The view change is posted through ViewUtils instead of being made inside the
                // engine callback.
                ViewUtils.post(Runnable {
                    AudioOrNetTestActivity.getIvDown(activity)?.setImageResource(imageRes)
                })
            }
        }
        return true
    }

    override fun onPlaybackFrame(bytes: ByteArray?, numOfSamples: Int, bytesPerSample: Int, channels: Int, samplesPerSec: Int): Boolean {

        if (bytes == null) {
            return true
        }
        // Playback is checked only while neither flag is set, which is the state onPlaybackStarted
        // leaves.
        if (activity.isPlaying() || activity.isRecording()) {
            return true
        }
        var plainSum: Long = 0
        val bytesLength = bytes.size
        for (i in 0 until bytesLength / 2) {
            //低8位在高8位的前面，也就是0~7是低8位，8~15是高8位
            plainSum += Math.abs(((bytes[i * 2].toInt() and 0xff) or (bytes[i * 2 + 1].toInt() shl 8)).toLong())
        }

        //回放的平均音量超过录音时的最大音量时，取消超时任务，开始播放动画
        if (plainSum.toDouble() / numOfSamples > maxVolume) {
            ViewUtils.removeCallbacks(AudioOrNetTestActivity.getRunnable(activity))

            val iv = AudioOrNetTestActivity.getIvDown(activity)
            if (iv != null) {
                if (iv.drawable is AnimationDrawable) {
                    (iv.drawable as AnimationDrawable).start()
                }
            }
            // Further checks stop once showPlaybackCountdown sets isPlay.
            AudioOrNetTestActivity.getMPresenter(activity).startCountdown()
        }

        return true
    }


}
