// Stand-in for libGDX's Button.ButtonStyle (obfuscated name): up, down and checked drawables.
package com.badlogic.gdx.e.a.b;

public class c {
    public final com.badlogic.gdx.e.a.c.f up, down, checked;

    public c(com.badlogic.gdx.e.a.c.f up, com.badlogic.gdx.e.a.c.f down, com.badlogic.gdx.e.a.c.f checked) {
        this.up = up;
        this.down = down;
        this.checked = checked;
    }
}
