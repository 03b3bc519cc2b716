/*
 * Timer task that calls runTick on a ParticleAnimator held only weakly, so the timer does not keep
 * the animator alive; once it is collected, each run does nothing.
 */
package com.alvavan.xueba.util;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * 弱引用轮询任务
 */
final class WeakPollTask extends TimerTask {
    private final WeakReference<ParticleAnimator> owner;

    public WeakPollTask(ParticleAnimator ps) {
        super();
        this.owner = new WeakReference<>(ps);
    }

    @Override
    public void run() {
        if (this.owner.get() != null) {
            ParticleAnimator it = this.owner.get();
            if (it != null)
                it.runTick();
        }
    }
}
