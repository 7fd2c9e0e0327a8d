// Stand-in for libGDX's BitmapFont (obfuscated name): keeps its page image as a region and a scale;
// glyphs are not read. g() (the font data) is the font itself, whose a(x,y) sets the scale.
package com.badlogic.gdx.graphics.g2d;

public class b {
    private final q region;
    private float scaleX = 1f, scaleY = 1f;

    public b(com.badlogic.gdx.c.a_2 fontFile, com.badlogic.gdx.c.a_2 imageFile) {
        com.badlogic.gdx.graphics.s page = new com.badlogic.gdx.graphics.s(imageFile);
        region = new q(page, 0, 0, page.b(), page.c());
    }

    public q d() {
        return region;
    }

    public b g() {
        return this;
    }

    public void a(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void dispose() {
    }
}
