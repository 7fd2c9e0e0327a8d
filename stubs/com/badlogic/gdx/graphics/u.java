// Stand-in for libGDX's Texture.TextureFilter (obfuscated name).
package com.badlogic.gdx.graphics;

public enum u {
    Linear
}
