// Stand-in for libGDX's TextureRegion (obfuscated name): a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

public class q {
    private final com.badlogic.gdx.graphics.s texture;
    private final int x, y, width, height;

    public q(com.badlogic.gdx.graphics.s texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public com.badlogic.gdx.graphics.s k() {
        return texture;
    }

    public int p() {
        return width;
    }

    public int q() {
        return height;
    }
}
