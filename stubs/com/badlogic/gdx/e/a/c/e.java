// Stand-in for libGDX's DragListener (obfuscated name): once the pointer leaves the tap square, b (drag
// start) then c (drag) on every move, and d (drag stop) on touch up.
package com.badlogic.gdx.e.a.c;

public class e extends com.badlogic.gdx.e.a.Listener {
    private boolean pressed, dragging;
    private float downX, downY;

    @Override
    public boolean touchDown(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if (pressed) return false;
        pressed = true;
        downX = event.j();
        downY = event.k();
        return true;
    }

    @Override
    public void touchDragged(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if (!pressed) return;
        if (!dragging && (Math.abs(event.j() - downX) > d.TAP_SQUARE || Math.abs(event.k() - downY) > d.TAP_SQUARE)) {
            dragging = true;
            b(event, x, y, pointer);
        }
        if (dragging) c(event, x, y, pointer);
    }

    @Override
    public void touchUp(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        boolean wasDragging = dragging;
        pressed = dragging = false;
        if (wasDragging) d(event, x, y, pointer);
    }

    public void b(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
    }

    public void c(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
    }

    public void d(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
    }
}
