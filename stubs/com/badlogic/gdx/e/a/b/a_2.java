// Stand-in for libGDX's scene2d.ui Button (obfuscated name): an actor with a style.
package com.badlogic.gdx.e.a.b;

public class a_2 extends com.badlogic.gdx.e.a.b_2 {
    private final c style;

    public a_2(c style) {
        this.style = style;
    }
}
