// Stand-in for libGDX's NinePatchDrawable (obfuscated name): only its copy constructor is named.
package com.badlogic.gdx.e.a.c;

public class h extends a_2 {
    public h(h other) {
    }
}
