/*
 * Runs a device check screen that tests either the microphone and speaker (record, play back, ask
 * the user) or the network, depending on the "isAudio" extra. AudioOrNetTestPresenter drives the
 * steps and calls back through the TestView methods, which only reshape the views. isRecord and
 * isPlay are the state shared with VoiceVolumeObserver: record frames are measured only while
 * recording, and playback frames only while both are false. The companion accessors give the
 * observer the image view, the timeout task and the presenter.
 */
package com.alvavan.xueba.activity.rts.test

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alvavan.xueba.BaseActivity
import com.alvavan.xueba.R
import com.alvavan.xueba.annotation.FieldMarker
import com.alvavan.xueba.annotation.TypeRange
import com.alvavan.xueba.dialog.TipDialog
import com.alvavan.xueba.download.AudioOrNetTestPresenter
import com.alvavan.xueba.contract.TestView
import com.alvavan.xueba.rts.AgoraManager
import com.alvavan.xueba.util.ShareUtils
import com.alvavan.xueba.util.ViewUtils

@TypeRange(min = R.layout.activity_audio_or_net_test)
class AudioOrNetTestActivity : BaseActivity(), TestView {

    @FieldMarker
    private lateinit var btn_back: Button
    private var tv_content: TextView? = null
    private var tv_tip: TextView? = null

    @FieldMarker
    private lateinit var btn_up: Button
    @FieldMarker
    private lateinit var btn_down: Button
    private var iv_down: ImageView? = null
    private var tv_title: TextView? = null
    private var isPlay: Boolean = false
    private var isRecord: Boolean = false

    /**
     * Built at construction with this activity as its view, so callbacks can arrive as soon as the
     * presenter acts.
     */
    private var mPresenter = AudioOrNetTestPresenter(this)


    /**
     * Lazy, so the dialog is built on the first confirmExit, or else by the dismiss in onDestroy.
     */
    private val mDialog: TipDialog by lazy { TipDialog(this) }

    /**
     * Posted 10 s after onPlaybackStarted, and cancelled by VoiceVolumeObserver once loud playback
     * is heard, or in onDestroy.
     */
    private val runnable = StopTestTask(this)


    /**
     * Shared end screen for both tests: the upper button becomes a confirm button, and the lower
     * one is hidden but keeps its layout space (INVISIBLE).
     */
    private fun showResult(imageRes: Int, content: String, tip: String) {
        btn_up.text = "确定"
        btn_up.visibility = View.VISIBLE
        btn_up.isEnabled = true
        btn_down.visibility = View.INVISIBLE
        iv_down?.setImageResource(imageRes)
        tv_content?.text = content
        // Parsed as HTML because tips such as the one in onEchoTestStopped carry font tags.
        tv_tip?.text = Html.fromHtml(tip)
    }

    override fun showRecordCountdown(sec: Int) {
        isPlay = false
        isRecord = true
        // A zero or negative countdown shows "0秒" instead of a negative number.
        btn_up.text = if (sec > 0) "${sec}秒" else "0秒"
    }

    /**
     * 更新网络检查结果。
     */
    override fun showNetResult(score: Int, averagePacketLoss: Int, level: Int) {
        ShareUtils.reportEvent(this, "完成网络检测次数")
        // Only level picks the result. Levels 1 and 2 are green, 3 is orange, and every other
        // value, including 0, is red.
        when (level) {
            1, 2 -> showResult(R.drawable.net_green, "网络状况非常好，小主快去上课吧~", "")
            3 -> showResult(R.drawable.net_orange, "网络状况良好，但不太稳定", "请尝试切换网络环境后再尝试检测")
            else -> showResult(R.drawable.net_red, "网络状况较差，且不太稳定", "请尝试切换网络环境后再尝试检测")
        }
    }


    override fun onContentReady(savedInstanceState: Bundle?) {
        tv_title?.text = "设备测试"
        // Copies the saved mode back into the intent so that a recreated activity reads it through
        // the same getBooleanExtra path as a fresh start.
        if (savedInstanceState != null) {
            intent.putExtra("isAudio", savedInstanceState.getSerializable("isAudio"))
        }


        val isAudio = intent.getBooleanExtra("isAudio", false)
        mPresenter.setTesting(isAudio)
        if (isAudio) {
            // 8000 samples per second, one channel and 800 samples per callback, so each recorded
            // frame covers about 0.1 s. The observer is attached only for the audio test.
            AgoraManager.getInstance().engine.setRecordingAudioFrameParameters(8000, 1, 2, 800)
            AgoraManager.getInstance().engine.registerAudioFrameObserver(VoiceVolumeObserver(this))
        }
    }


    override fun showPlaybackCountdown(sec: Int) {
        isRecord = false
        isPlay = true
        val tip = tv_tip
        if (tip != null) {
            var msg = ""
            if (sec > 0) {
                msg = "正在播放刚才的录音：" + sec + "秒"
            } else {
                val iv = iv_down
                if (iv != null) {
                    // At zero the playing animation that the observer started is stopped, and the
                    // tip is cleared.
                    if (iv.drawable is AnimationDrawable) {
                        (iv.drawable as AnimationDrawable).stop()
                    }
                }
            }
            tip.text = msg
        }
    }


    override fun showTestMode(show: Boolean) {
        btn_up.text = "开始检查"
        btn_up.isEnabled = true
        btn_down.visibility = View.INVISIBLE
        if (show) {
            btn_up.visibility = View.VISIBLE
            val iv = iv_down
            if (iv != null) {
                iv.setImageResource(R.drawable.voice_record_animation)
                (iv.drawable as AnimationDrawable).stop()
            }
            tv_content?.text = "第一步：开始后，用10秒钟朗读一下文字"
            tv_tip?.text = "学而不思则罔，思而不学则殆"
        } else {
            tv_content?.text = ""
            tv_tip?.text = ""
            btn_up.visibility = View.INVISIBLE
            // With the start button hidden, the presenter is advanced at once rather than waiting
            // for a tap.
            mPresenter.advanceState()
        }
    }



    override fun onEchoTestStarted() {
        isPlay = false
        isRecord = true
        btn_up.text = "10秒"
        btn_up.visibility = View.VISIBLE
        // Disabled so that taps during the 10 s recording cannot advance the presenter.
        btn_up.isEnabled = false
        btn_down.visibility = View.INVISIBLE
        iv_down?.setImageResource(R.drawable.voice_paly1)
        tv_content?.text = "第一步：开始后，用10秒钟朗读一下文字"
        tv_tip?.text = "学而不思则罔，思而不学则殆"
    }

    override fun onPlaybackStarted() {
        isRecord = false
        // Clearing both flags is what lets VoiceVolumeObserver.onPlaybackFrame measure playback.
        isPlay = false
        btn_up.text = "是"
        btn_up.visibility = View.VISIBLE
        btn_up.isEnabled = true
        btn_down.visibility = View.VISIBLE
        btn_down.text = "否"
        val iv = iv_down
        if (iv != null) {
            iv.setImageResource(R.drawable.voice_orange_animation)
            (iv.drawable as AnimationDrawable).stop()
        }
        tv_content?.text = "第二步：请问能否听到刚才的声音"
        tv_tip?.text = "加载中..."
        // If no loud playback is heard within 10 s, the runnable fires.
        ViewUtils.postDelayed(10 * 1000L, runnable)
    }

    override fun onEchoTestFinished() {
        ShareUtils.reportEvent(this, "完成麦克风检测次数")
        showResult(R.drawable.voice_ok, "小主你的语音一切正常，快去上课吧~", "")
    }

    override fun onEchoTestStopped() {
        ShareUtils.reportEvent(this, "完成麦克风检测次数")
        showResult(R.drawable.voice_no, "可能存在异常",
                "首先请检查你的手机<font color=\"#414141\">是否设为静音</font>，其次检查<font color=\"#414141\">手机扬声器</font>是否正常，建议小主在<font color=\"#414141\">上课时使用耳机</font>。")
    }

    override fun onNetTestStarted() {
        btn_up.visibility = View.INVISIBLE
        btn_down.visibility = View.INVISIBLE
        val iv = iv_down
        if (iv != null) {
            iv.setImageResource(R.drawable.loading_orange_animation)
            (iv.drawable as AnimationDrawable).start()
        }
        tv_content?.text = "检测中"
        tv_tip?.text = ""
    }

    override fun finishTest() {
        finish()
    }

    override fun confirmExit() {
        mDialog.show()
    }


    /**
     * Back does not finish directly; the presenter decides and calls finishTest.
     */
    override fun onBackPressed() {
        mPresenter.onStop()
    }

    override fun onClick(v: View) {
        if (v === btn_up) {
            mPresenter.advanceState()
        } else if (v === btn_down) {
            // The lower button, "否" in the playback step, reports to the presenter through
            // onNetTestFinished.
            mPresenter.onNetTestFinished()
        } else if (v === btn_back) {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        mDialog.dismiss()
        // Detaching the observer stops the engine from calling into this activity, and removing
        // the task stops it from firing after destruction.
        AgoraManager.getInstance().engine.registerAudioFrameObserver(null)
        ViewUtils.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState != null) {
            // Stores the presenter's mode under the same key that onContentReady reads back.
            savedInstanceState.putSerializable("isAudio", mPresenter.isTesting())
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    fun setRecord(record: Boolean) {
        isRecord = record
    }

    fun isPlaying(): Boolean {
        return isPlay
    }

    fun setPlay(play: Boolean) {
        isPlay = play
    }

    fun isRecording(): Boolean {
        return isRecord
    }

    companion object {

        /**
         * Gives VoiceVolumeObserver access to private state it cannot reach directly.
         */
        fun getIvDown(activity: AudioOrNetTestActivity): ImageView? {
            return activity.iv_down
        }

        fun getRunnable(activity: AudioOrNetTestActivity): StopTestTask {
            return activity.runnable
        }

        fun getMPresenter(activity: AudioOrNetTestActivity): AudioOrNetTestPresenter {
            return activity.mPresenter
        }
    }
}
