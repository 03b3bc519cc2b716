/*
 * Animates copies of one bitmap as pooled particles that move through three lists: emit takes an
 * idle particle, resets it and queues it as pending; activate moves all pending particles to
 * active with a shared start time; and each 50 ms timer tick updates the active ones, returning
 * finished particles to idle. The pending and active lists are shared with a ParticleField view
 * added to the window's decor view. Changes to the lists happen inside blocks locked on
 * activeParticles, because the ticks run on the Timer thread while emit and activate are called
 * from the caller's thread.
 */
package com.alvavan.xueba.util

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.ViewGroup
import java.util.Timer

/**
 *
 * Bitmap粒子管理器
 *
 */
class ParticleAnimator @JvmOverloads constructor(activity: Activity, private val bitmap: Bitmap, count: Int, private val delayMs: Int = 0) {

    /**
     * 闲置粒子列表
     */
    private val idleParticles = ArrayList<BitmapMoveAnimator>()

    /**
     * 待绘制粒子列表
     */
    private val pendingParticles = ArrayList<BitmapMoveAnimator>()

    /**
     * 绘制中粒子列表
     */
    private val activeParticles = ArrayList<BitmapMoveAnimator>()

    /**
     * 定时器
     */
    private var timer = Timer()

    /**
     * 定时器任务
     */
    private val refreshTask = WeakPollTask(this)

    /**
     * 粒子背景图对象
     */
    private val particleField = ParticleField(activity, pendingParticles, activeParticles)

    /**
     * Construction itself attaches the view, fills the pool and starts the timer. No more than
     * count particles ever exist.
     */
    init {
        // 将粒子背景图对象添加到窗口上
        (activity.window.decorView as ViewGroup).addView(particleField)

        // 创建若干粒子对象，并保存到闲置列表中
        for (i in 0 until count)
            idleParticles.add(BitmapMoveAnimator(bitmap))

        // 立即启动定时器，每50ms执行一次粒子数据更新
        timer.schedule(refreshTask, 0, 50)
    }

    /**
     * 定时器调用
     */
    fun runTick() {
        // 更新绘制中的粒子的数据，实现动画
        updateParticles()
    }

    /**
     * 更新绘制中的粒子的数据
     */
    private fun updateParticles() {
        synchronized(activeParticles) {
            // 当前时间
            val now = SystemClock.elapsedRealtime()
            // 遍历所有绘制中的粒子
            var i = 0
            while (i < activeParticles.size) {
                // 更新粒子数据
                val particle = activeParticles[i]
                if (!particle.update(now)) { //如果粒子已经走完
                    //从绘制中列表中移除，并放入闲置列表中
                    activeParticles.removeAt(i)
                    // Steps back after a removal so the element that shifted into slot i is not
                    // skipped.
                    i--
                    idleParticles.add(particle)
                }
                i++
            }
        }
        // 触发重绘
        particleField.postInvalidate()
    }

    /**
     * 开始粒子动画
     */
    fun activate() {
        synchronized(activeParticles) {
            val n = pendingParticles.size
            // All particles activated together share one start time. For example, a delayMs of 300
            // starts them 300 ms after this call.
            val t = SystemClock.elapsedRealtime() + delayMs
            for (i in 0 until n) {
                //从待绘制列表中获取一个粒子，
                val p = pendingParticles.removeAt(0)
                //重置粒子的开始时间
                p.setStartTime(t)
                //添加到绘制中列表中
                activeParticles.add(p)
            }
        }

    }

    /**
     * 生成粒子
     */
    fun emit(x: Int, y: Int, right: Int, bottom: Int) {
        synchronized(activeParticles) {
        // When the pool is exhausted, the emit is dropped silently.
        if (idleParticles.isNotEmpty()) {
            //从闲置列表中取得一个粒子对象
            val particle = idleParticles.removeAt(0)
            // 重置粒子数据
            particle.reset(x, y, right - x, bottom - y)
            // 添加到待绘制列表中
            pendingParticles.add(particle)
        }
        }
    }
}
