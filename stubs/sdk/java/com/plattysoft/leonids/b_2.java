// Stand-in for the Leonids particle system under its obfuscated name: takes the settings, draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    final List<ParticleModifier> modifiers = new ArrayList<>();

    public b_2(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive) {
    }

    /** Adds a modifier. */
    public b_2 a(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Speed range and angle range. */
    public b_2 a(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    /** Acceleration and its angle. */
    public b_2 a(float acceleration, int angle) {
        return this;
    }

    /** Emits nothing. */
    public void a(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
    }
}
