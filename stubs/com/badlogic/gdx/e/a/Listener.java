// Stand-in for libGDX's scene2d EventListener (unnamed in the project): the touch callbacks the stage
// sends; x and y are in the listener actor's coordinates. A listener that returns true from touchDown
// gets the drags and the up of that touch.
package com.badlogic.gdx.e.a;

public abstract class Listener {
    public boolean touchDown(f event, float x, float y, int pointer) {
        return false;
    }

    public void touchDragged(f event, float x, float y, int pointer) {
    }

    public void touchUp(f event, float x, float y, int pointer) {
    }
}
