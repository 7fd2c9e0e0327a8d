// Stand-in for libGDX's Vector2 (obfuscated name): x is d, y is e.
package com.badlogic.gdx.math;

public class ag {
    public float d, e;

    public ag(float x, float y) {
        d = x;
        e = y;
    }

    public ag a(float x, float y) {
        d = x;
        e = y;
        return this;
    }
}
