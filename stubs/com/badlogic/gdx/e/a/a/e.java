// Stand-in for libGDX's MoveToAction (obfuscated name).
package com.badlogic.gdx.e.a.a;

public class e extends Temporal {
    float endX, endY;
    private float startX, startY;

    @Override
    protected void begin() {
        startX = actor.j();
        startY = actor.k();
    }

    @Override
    protected void update(float percent) {
        actor.a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
