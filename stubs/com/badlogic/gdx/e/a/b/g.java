// Stand-in for libGDX's Label.LabelStyle (obfuscated name).
package com.badlogic.gdx.e.a.b;

public class g {
    public final com.badlogic.gdx.graphics.g2d.b font;
    public final com.badlogic.gdx.graphics.b fontColor;

    public g(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b fontColor) {
        this.font = font;
        this.fontColor = fontColor;
    }
}
