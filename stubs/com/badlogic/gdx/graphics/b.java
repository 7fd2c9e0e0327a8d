// Stand-in for libGDX's Color (obfuscated name): an RGBA value; the constants the project reads.
package com.badlogic.gdx.graphics;

public class b {
    public static final b b = new b(1f, 1f, 1f, 1f);        // white
    public static final b d = new b(1f, 0f, 0f, 1f);        // red
    public static final b g = new b(0.75f, 0.75f, 0.75f, 1f); // light gray
    public static final b h = new b(0.5f, 0.5f, 0.5f, 1f);  // gray
    public static final b l = new b(1f, 1f, 0f, 1f);        // yellow

    final float red, green, blue, alpha;

    public b(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }
}
