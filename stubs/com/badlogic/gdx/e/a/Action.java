// Stand-in for libGDX's scene2d Action (unnamed in the project): the common type of the actions of e.a.a.
package com.badlogic.gdx.e.a;

public abstract class Action {
    protected b_2 actor;

    public void setActor(b_2 actor) {
        this.actor = actor;
    }

    public b_2 getActor() {
        return actor;
    }

    /** Advances by delta seconds; true once the action is done. */
    public abstract boolean act(float delta);
}
