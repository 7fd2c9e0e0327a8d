// Stand-in for libGDX's SpriteDrawable (obfuscated name): only its copy constructor is named.
package com.badlogic.gdx.e.a.c;

public class j extends a_2 {
    public j(j other) {
    }
}
