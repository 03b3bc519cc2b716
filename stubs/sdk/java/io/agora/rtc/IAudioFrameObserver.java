// Stand-in for the Agora voice SDK's raw-audio observer (this stand-in makes no audio).
package io.agora.rtc;

public interface IAudioFrameObserver {
    boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels,
                          int samplesPerSec) throws Throwable;

    boolean onPlaybackFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels,
                            int samplesPerSec);
}
