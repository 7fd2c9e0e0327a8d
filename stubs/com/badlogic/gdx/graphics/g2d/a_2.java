// Stand-in for libGDX's Batch (obfuscated name): the actors' draw calls reach it and draw nothing.
package com.badlogic.gdx.graphics.g2d;

public class a_2 {
    public void a(com.badlogic.gdx.graphics.b tint) {
    }

    public void a(float r, float g, float b, float a) {
    }

    public void a(q region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
    }
}
