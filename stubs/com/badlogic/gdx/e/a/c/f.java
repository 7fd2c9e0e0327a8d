// Stand-in for libGDX's Drawable (obfuscated name).
package com.badlogic.gdx.e.a.c;

public interface f {
}
