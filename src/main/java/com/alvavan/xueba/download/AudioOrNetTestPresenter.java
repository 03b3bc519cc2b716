/*
 * Runs a device test as a state machine, in audio mode or network mode. In audio mode,
 * advanceState starts the echo test and a 10 s recording countdown, and CountdownTicker then moves
 * to playback through startNetTest; a later advanceState or onNetTestFinished marks it finished.
 * In network mode, advanceState starts the last-mile test with a lazily built NetQualityListener,
 * which sets the net-done state itself after its window ends. setTesting must pick the mode first,
 * because the constructor leaves state at -1, which advanceState treats as an error. Each step is
 * reported to the TestView, and onStop chooses between confirming exit, finishing, and stopping
 * both tests.
 */
package com.alvavan.xueba.download;

import android.os.SystemClock;

import com.alvavan.xueba.contract.TestView;
import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.rts.ProgressListener;
import com.alvavan.xueba.util.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AudioOrNetTestPresenter {
    /**
     * Holds the Kotlin property reference for the lazy listener; it is built once in the static
     * block.
     */
    static final KProperty[] propertyRefs;
    public static final Companion Companion = new Companion(null);
    private static final int STATE_IDLE = 0;
    private static int STATE_AUDIO = 1;
    private static int STATE_NET = 2;
    private static int STATE_FINISH = 3;
    /**
     * Network-mode codes 240–242 never equal the audio-mode codes 0–3, so advanceState and onStop
     * can tell the mode and step from one int.
     */
    private static int STATE_IDLE_NET = 240;
    private static int STATE_AUDIO_NET = 241;
    private static int STATE_NET_NET = 242;
    private boolean isTesting;
    private TestView view;
    private int state;
    /**
     * Yields one NetQualityListener, created on the first getListener call; the listener records
     * its start time and posts its timeout when it is built, so its 10 s window starts with the
     * first network test.
     */
    private final Lazy listenerLazy;

    public static final int getStateAudio() {
        return STATE_AUDIO;
    }

    public static final int getStateNet() {
        return STATE_NET;
    }

    public static final int getStateNetNet() {
        return STATE_NET_NET;
    }

    public final void setState(int value) {
        state = value;
    }

    public final void setTesting(boolean value) {
        isTesting = value;
        // Choosing a mode also resets state to that mode's idle code, discarding any earlier step.
        state = value ? STATE_IDLE : STATE_IDLE_NET;
        view.showTestMode(value);
    }

    public final boolean isTesting() {
        return isTesting;
    }

    public final int getState() {
        return state;
    }

    /**
     * Moves one step for the current state. While recording (AUDIO) or while the network test runs
     * (AUDIO_NET), a call matches no branch, so it shows the error toast and ends the test.
     */
    public final void advanceState() {
        if (state == STATE_IDLE) {
            state = STATE_AUDIO;
            AgoraManager.getInstance().startEchoTest();
            view.onEchoTestStarted();
            // The deadline uses the elapsed-since-boot clock, so a wall-clock change does not
            // stretch or cut the 10000 ms; CountdownTicker keeps reposting until this value
            // passes.
            long deadline = 10000 + SystemClock.elapsedRealtime();
            ViewUtils.post(new CountdownTicker(this, deadline));
        } else if (state == STATE_NET) {
            AgoraManager.getInstance().stopEchoTest();
            state = STATE_FINISH;
            view.onEchoTestFinished();
        } else if (state == STATE_IDLE_NET) {
            state = STATE_AUDIO_NET;
            AgoraManager instance = AgoraManager.getInstance();
            ProgressListener listener = getListener();
            instance.startLastmileTest(listener);
            view.onNetTestStarted();
        } else if (state == STATE_NET_NET || state == STATE_FINISH) {
            view.finishTest();
        } else {
            ViewUtils.showToast("\u672a\u77e5\u9519\u8bef");
            view.finishTest();
        }
    }

    /**
     * Acts only during playback (STATE_NET): it stops the echo test and marks the test finished;
     * in any other state it shows the error toast and ends the test.
     */
    public final void onNetTestFinished() {
        if (state == STATE_NET) {
            AgoraManager.getInstance().stopEchoTest();
            state = STATE_FINISH;
            view.onEchoTestStopped();
        } else {
            ViewUtils.showToast("\u672a\u77e5\u9519\u8bef");
            view.finishTest();
        }
    }

    /**
     * Running states ask the user to confirm exit; idle or done states end at once; any other
     * value, such as -1 before setTesting, goes through onReset.
     */
    public final void onStop() {
        if (state == STATE_AUDIO || state == STATE_AUDIO_NET || state == STATE_NET) {
            view.confirmExit();
        } else if (state == STATE_IDLE_NET
                || state == STATE_IDLE
                || state == STATE_FINISH
                || state == STATE_NET_NET) {
            view.finishTest();
        } else {
            onReset();
        }
    }

    /**
     * Stops both Agora tests whatever is running, so one reset path serves either mode.
     */
    public final void onReset() {
        AgoraManager.getInstance().stopLastmileTest();
        AgoraManager.getInstance().stopEchoTest();
        view.finishTest();
    }

    /**
     * Enters the playback phase; TestCountdownTicker only ticks while state holds this value.
     */
    public final void startNetTest() {
        state = STATE_NET;
        view.onPlaybackStarted();
    }

    /**
     * Posts a 10000 ms playback countdown; the ticker stops at its first run unless state is
     * already STATE_NET, so startNetTest must come first.
     */
    public final void startCountdown() {
        ViewUtils.post(new TestCountdownTicker(this, 10000 + SystemClock.elapsedRealtime()));
    }

    private final NetQualityListener getListener() {
        Lazy listenerLazy = this.listenerLazy;
        KProperty property = propertyRefs[0];
        return (NetQualityListener) listenerLazy.getValue();
    }

    public final TestView getView() {
        return this.view;
    }

    public AudioOrNetTestPresenter(TestView iView) {
        Intrinsics.checkParameterIsNotNull(iView, "iView");
        this.view = iView;
        // -1 matches no state code, so the presenter does nothing useful until setTesting picks a
        // mode.
        this.state = -1;
        this.listenerLazy = LazyKt.lazy(new ListenerFactory(this));
    }

    static {
        propertyRefs = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioOrNetTestPresenter.class), "listener", "getListener()Lcom/alvavan/xueba/presenter/AudioOrNetTestPresenter$listener$2$1;"))};
    }
}
