// Stand-in for libGDX's BaseDrawable (obfuscated name).
package com.badlogic.gdx.e.a.c;

public abstract class a_2 implements f {
}
