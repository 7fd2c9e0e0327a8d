// Stand-in for libGDX's TextButton.TextButtonStyle (obfuscated name): font k, colours l and m.
package com.badlogic.gdx.e.a.b;

public class r {
    public com.badlogic.gdx.graphics.g2d.b k;
    public com.badlogic.gdx.graphics.b l, m;
}
