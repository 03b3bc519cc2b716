// Stand-in for the Leonids particle system: takes the settings, draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem {
    final List<ParticleModifier> modifiers = new ArrayList<>();

    /**
     * Every argument is dropped here, while Leonids uses them to build and draw its particles.
     */
    public ParticleSystem(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive) {
    }

    /** Adds a modifier. */
    public ParticleSystem a(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /**
     * The ranges are ignored here; Leonids keeps them for each new particle.
     */
    public ParticleSystem setSpeedModuloAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    /** Emits nothing. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
    }
}
