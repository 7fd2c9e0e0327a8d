// Stand-in for libGDX's ScaleToAction (obfuscated name).
package com.badlogic.gdx.e.a.a;

public class j extends Temporal {
    float endX, endY;
    private float startX, startY;

    @Override
    protected void begin() {
        startX = actor.q();
        startY = actor.r();
    }

    @Override
    protected void update(float percent) {
        actor.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
