// Stand-in for libGDX's ClickListener (obfuscated name): a(event, x, y) fires on touch up when the
// pointer never left a small tap square around the touch-down point (stage coordinates).
package com.badlogic.gdx.e.a.c;

public class d extends com.badlogic.gdx.e.a.Listener {
    public static final float TAP_SQUARE = 14f;
    private boolean pressed, inTapSquare;
    private float downX, downY;

    @Override
    public boolean touchDown(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if (pressed) return false;
        pressed = inTapSquare = true;
        downX = event.j();
        downY = event.k();
        return true;
    }

    @Override
    public void touchDragged(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        if (Math.abs(event.j() - downX) > TAP_SQUARE || Math.abs(event.k() - downY) > TAP_SQUARE) inTapSquare = false;
    }

    @Override
    public void touchUp(com.badlogic.gdx.e.a.f event, float x, float y, int pointer) {
        touchDragged(event, x, y, pointer);
        boolean click = pressed && inTapSquare;
        pressed = false;
        if (click) a(event, x, y);
    }

    /** clicked */
    public void a(com.badlogic.gdx.e.a.f event, float x, float y) {
    }
}
