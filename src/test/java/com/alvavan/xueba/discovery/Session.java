package com.alvavan.xueba.discovery;

import com.alvavan.xueba.AppDriver;

import java.util.TimeZone;

/** Waits for the app's own background work, and sets the hour of the day the app and the stand-in see. */
final class Session {
    private Session() {
    }

    /** Lets the app's background work (a thread of its own, not the network client) finish: up to 5 s. */
    static void until(AppDriver app, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            app.settle();
        }
    }

    /** Makes it half past the given hour here (through the default time zone); restore the returned one. */
    static TimeZone halfPast(int hour) {
        TimeZone before = TimeZone.getDefault();
        long minuteOfDay = System.currentTimeMillis() / 60000 % (24 * 60);
        long offset = Math.floorMod(hour * 60 + 30 - minuteOfDay, 24 * 60);
        if (offset > 14 * 60) {
            offset -= 24 * 60;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return before;
    }
}
