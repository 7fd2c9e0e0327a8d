// Stand-in for libGDX's Touchable (obfuscated name): a enabled, b disabled.
package com.badlogic.gdx.e.a;

public enum l {
    a, b
}
