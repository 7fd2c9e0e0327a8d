// Stand-in for libGDX's RotateToAction (obfuscated name).
package com.badlogic.gdx.e.a.a;

public class h extends Temporal {
    float end;
    private float start;

    @Override
    protected void begin() {
        start = actor.t();
    }

    @Override
    protected void update(float percent) {
        actor.d(start + (end - start) * percent);
    }
}
