// Stand-in for libGDX's TemporalAction (unnamed in the project): runs over d() seconds; begin() at the
// first act, update(percent) on each act, with the interpolation (null = linear).
package com.badlogic.gdx.e.a.a;

public abstract class Temporal extends com.badlogic.gdx.e.a.Action {
    private float duration, time;
    private com.badlogic.gdx.math.c interpolation;
    private boolean began, complete;

    /** getDuration */
    public float d() {
        return duration;
    }

    /** setDuration */
    public void d(float duration) {
        this.duration = duration;
    }

    /** setInterpolation */
    public void a(com.badlogic.gdx.math.c interpolation) {
        this.interpolation = interpolation;
    }

    @Override
    public boolean act(float delta) {
        if (complete || actor == null) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1f : time / duration;
        if (interpolation != null) percent = interpolation.a(percent);
        update(percent);
        return complete;
    }

    protected void begin() {
    }

    protected abstract void update(float percent);
}
