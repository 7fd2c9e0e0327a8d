// Stand-in for libGDX's TextureRegionDrawable (obfuscated name): the skin's drawables are of this kind.
package com.badlogic.gdx.e.a.c;

public class k extends a_2 {
    private final com.badlogic.gdx.graphics.g2d.q region;

    public k(com.badlogic.gdx.graphics.g2d.q region) {
        this.region = region;
    }

    public k(k other) {
        this(other.region);
    }
}
