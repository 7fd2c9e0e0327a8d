// Stand-in for libGDX's scene2d Actor (obfuscated name): bounds, rotation, scale, z-index among the
// stage's actors, touchable flag, colour, actions (run by act) and listeners, hit test.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.Array;
import java.util.ArrayList;

public class b_2 {
    j stage;
    final ArrayList<Listener> listeners = new ArrayList<>();
    private final Array<Action> actions = new Array<>();
    private final Color color = new Color(1f, 1f, 1f, 1f);
    private float x, y, width, height, originX, originY, rotation, scaleX = 1f, scaleY = 1f;
    private l touchable = l.a;

    /** addListener */
    public void a(Listener listener) {
        listeners.add(listener);
    }

    /** draw: the base actor draws nothing */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
    }

    /** addAction */
    public void a(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    /** setTouchable */
    public void a(l touchable) {
        this.touchable = touchable;
    }

    /** setPosition */
    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** setBounds */
    public void a(float x, float y, float width, float height) {
        a(x, y);
        c(width, height);
    }

    /** hit in local coordinates: this actor if inside (and touchable, when asked), else null */
    public b_2 a(float x, float y, boolean touchable) {
        if (touchable && this.touchable != l.a) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** getActions: b is the number of pending actions */
    public Array<Action> b() {
        return actions;
    }

    /** stageToLocalCoordinates: changes and returns v */
    public ag b(ag v) {
        float dx = v.d - x - originX, dy = v.e - y - originY;
        if (rotation != 0) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float rx = dx * cos + dy * sin;
            dy = -dx * sin + dy * cos;
            dx = rx;
        }
        return v.a(dx / scaleX + originX, dy / scaleY + originY);
    }

    /** clearActions */
    public void c() {
        for (Action action : actions.snapshot()) action.setActor(null);
        actions.d();
    }

    /** setSize */
    public void c(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** setZIndex: moves this actor to that place among the stage's actors (clamped); no stage, no change */
    public void d(int index) {
        if (stage == null) return;
        Array<b_2> siblings = stage.b();
        int at = siblings.indexOf(this);
        if (at < 0) return;
        siblings.removeIndex(at);
        siblings.insert(Math.max(0, Math.min(index, siblings.b)), this);
    }

    /** setRotation in degrees */
    public void d(float degrees) {
        rotation = degrees;
    }

    /** remove from the stage */
    public boolean i() {
        if (stage == null) return false;
        boolean removed = stage.b().remove(this);
        stage = null;
        return removed;
    }

    public float j() { return x; }

    public float k() { return y; }

    public float l() { return width; }

    public float m() { return height; }

    public float o() { return originX; }

    public float p() { return originY; }

    public float q() { return scaleX; }

    public float r() { return scaleY; }

    /** toFront */
    public void s() {
        d(Integer.MAX_VALUE);
    }

    public float t() { return rotation; }

    public Color u() { return color; }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Runs the actions; a finished action leaves the list. */
    public void act(float delta) {
        for (int i = 0; i < actions.b; i++) {
            Action action = actions.get(i);
            if (action.act(delta) && i < actions.b) {
                int at = actions.get(i) == action ? i : actions.indexOf(action);
                if (at >= 0) {
                    actions.removeIndex(at);
                    action.setActor(null);
                    if (at <= i) i--;
                }
            }
        }
    }
}
