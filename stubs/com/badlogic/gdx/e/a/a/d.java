// Stand-in for libGDX's MoveByAction (obfuscated name): moves by the part of the amount since the last act.
package com.badlogic.gdx.e.a.a;

public class d extends Temporal {
    float amountX, amountY;
    private float lastPercent;

    @Override
    protected void update(float percent) {
        float step = percent - lastPercent;
        lastPercent = percent;
        actor.a(actor.j() + amountX * step, actor.k() + amountY * step);
    }
}
