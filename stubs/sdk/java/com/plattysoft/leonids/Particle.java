// Stand-in for the Leonids particle a modifier adjusts (this stand-in draws none).
package com.plattysoft.leonids;

public class Particle {
    /** Scale. */
    public float d = 1f;
    /** Alpha, 0 to 255. */
    public int e = 255;
}
