// Stand-in for the Leonids per-particle modifier.
package com.plattysoft.leonids;

public interface ParticleModifier {
    /** Adjusts a particle that has lived millis milliseconds. */
    void apply(Particle particle, long millis);
}
