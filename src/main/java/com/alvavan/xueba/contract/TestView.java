package com.alvavan.xueba.contract;

/**
 * The device test screen as AudioOrNetTestPresenter drives it: the echo (microphone) test records
 * 10 s, plays it back and asks whether it was heard; the network test reports the last-mile
 * quality.
 */
public interface TestView {
    /**
     * true: the echo test, waiting for the user to start; false: the network test, which starts
     * at once.
     */
    void showTestMode(boolean isAudio);

    /**
     * Recording has started.
     */
    void onEchoTestStarted();

    void showRecordCountdown(int seconds);

    /**
     * The recording plays back; the user is asked whether it can be heard.
     */
    void onPlaybackStarted();

    void showPlaybackCountdown(int seconds);

    /**
     * The user heard the playback.
     */
    void onEchoTestFinished();

    /**
     * The user did not hear the playback.
     */
    void onEchoTestStopped();

    void onNetTestStarted();

    /**
     * The network test's lowest and highest values and its peak (worst) quality level.
     */
    void showNetResult(int min, int max, int peak);

    /**
     * A test is running: ask before leaving.
     */
    void confirmExit();

    void finishTest();
}
