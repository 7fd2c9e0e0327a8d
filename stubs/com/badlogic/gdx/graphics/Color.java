// Stand-in for libGDX's Color under its real name: the obfuscated colour with public r, g, b, a.
package com.badlogic.gdx.graphics;

public class Color extends b {
    public float r, g, b, a;

    public Color(float red, float green, float blue, float alpha) {
        super(red, green, blue, alpha);
        r = red;
        g = green;
        b = blue;
        a = alpha;
    }
}
