// Stand-in for libGDX's scene2d.ui Label (obfuscated name): an actor that keeps its text; a(text) sets
// it, x() returns it. Nothing is laid out or drawn.
package com.badlogic.gdx.e.a.b;

public class f extends com.badlogic.gdx.e.a.b_2 {
    private final g style;
    private String text;

    public f(String text, g style) {
        this.style = style;
        a(text);
    }

    public void a(String text) {
        this.text = text == null ? "" : text;
    }

    public String x() {
        return text;
    }
}
