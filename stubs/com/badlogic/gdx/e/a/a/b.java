// Stand-in for libGDX's DelayAction (obfuscated name): done once its time has passed.
package com.badlogic.gdx.e.a.a;

public class b extends com.badlogic.gdx.e.a.Action {
    float duration;
    private float time;

    @Override
    public boolean act(float delta) {
        time += delta;
        return time >= duration;
    }
}
