// Settings and timer thread of the Agora voice stand-in.
package io.agora.rtc;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class StubRtc {
    /** Quality the last-mile test reports (0: unknown, as nothing is measured). */
    public static volatile int lastmileQuality = 0;
    /** Milliseconds between last-mile reports. */
    public static volatile long lastmileIntervalMs = 2000;

    /** Runs the periodic reports (volume, last-mile). */
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-rtc");
                    t.setDaemon(true);
                    return t;
                }
            });

    private StubRtc() {
    }
}
