// Stand-in for libGDX's Interpolation (obfuscated name): a(t) maps progress 0..1; b is a smooth fade.
package com.badlogic.gdx.math;

public abstract class c {
    public static final c b = new c() {
        @Override
        public float a(float t) {
            return t * t * (3 - 2 * t);
        }
    };

    public abstract float a(float t);
}
