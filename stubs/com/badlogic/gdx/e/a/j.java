// Stand-in for libGDX's scene2d Stage (obfuscated name): a root actor holding stage actions and
// listeners, a flat list of actors (z-order = list order), act, draw, hit test, viewport, and touch
// input: the top-most touchable actor under the pointer gets the touch, which then bubbles to the root.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.Array;
import java.util.ArrayList;

public class j implements Gdx.InputProcessor {
    private final b_2 root = new b_2();
    private final Array<b_2> actors = new Array<>();
    private final com.badlogic.gdx.graphics.g2d.a_2 batch = new com.badlogic.gdx.graphics.g2d.a_2();
    private final ArrayList<Listener> focusListeners = new ArrayList<>();
    private final ArrayList<b_2> focusActors = new ArrayList<>();
    private b_2 touchTarget;
    private com.badlogic.gdx.utils.c.a_2 viewport;

    public j() {
        root.stage = this;
        int w = Gdx.graphics == null ? 0 : Gdx.graphics.getWidth();
        int h = Gdx.graphics == null ? 0 : Gdx.graphics.getHeight();
        viewport = new com.badlogic.gdx.utils.c.a_2(w, h);
    }

    /** setViewport */
    public void a(com.badlogic.gdx.utils.c.a_2 viewport) {
        this.viewport = viewport;
    }

    /** getViewport */
    public com.badlogic.gdx.utils.c.a_2 c() {
        return viewport;
    }

    /** addActor: appended on top (taken off first if already on a stage) */
    public void a(b_2 actor) {
        if (actor.stage != null) actor.i();
        actors.add(actor);
        actor.stage = this;
    }

    /** stage action, kept on the root */
    public void a(Action action) {
        root.a(action);
    }

    /** stage listener, kept on the root */
    public void a(Listener listener) {
        root.a(listener);
    }

    /** act: the root's actions, then every actor's */
    public void a(float delta) {
        root.act(delta);
        for (b_2 actor : actors.snapshot()) actor.act(delta);
    }

    /** draw: every actor in z-order */
    public void a() {
        for (b_2 actor : actors.snapshot()) actor.a(batch, 1f);
    }

    /** getActors: the root's children */
    public Array<b_2> b() {
        return actors;
    }

    /** getRoot */
    public b_2 f() {
        return root;
    }

    /** hit in stage coordinates: the top-most actor under the point, or null */
    public b_2 a(float stageX, float stageY, boolean touchable) {
        for (int i = actors.b - 1; i >= 0; i--) {
            b_2 actor = actors.get(i);
            ag local = actor.b(new ag(stageX, stageY));
            b_2 hit = actor.a(local.d, local.e, touchable);
            if (hit != null) return hit;
        }
        return null;
    }

    public void dispose() {
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer) {
        ag p = viewport.toStage(screenX, screenY);
        b_2 target = a(p.d, p.e, true);
        touchTarget = target == null ? root : target;
        focusListeners.clear();
        focusActors.clear();
        f event = new f(touchTarget, p.d, p.e);
        if (target != null) down(target, event, pointer);
        down(root, event, pointer);
        return true;
    }

    private void down(b_2 actor, f event, int pointer) {
        for (Listener listener : new ArrayList<>(actor.listeners)) {
            ag local = actor.b(new ag(event.j(), event.k()));
            if (listener.touchDown(event, local.d, local.e, pointer)) {
                focusListeners.add(listener);
                focusActors.add(actor);
            }
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        ag p = viewport.toStage(screenX, screenY);
        f event = new f(touchTarget, p.d, p.e);
        for (int i = 0; i < focusListeners.size(); i++) {
            ag local = focusActors.get(i).b(new ag(p.d, p.e));
            focusListeners.get(i).touchDragged(event, local.d, local.e, pointer);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer) {
        ag p = viewport.toStage(screenX, screenY);
        f event = new f(touchTarget, p.d, p.e);
        ArrayList<Listener> listeners = new ArrayList<>(focusListeners);
        ArrayList<b_2> owners = new ArrayList<>(focusActors);
        focusListeners.clear();
        focusActors.clear();
        for (int i = 0; i < listeners.size(); i++) {
            ag local = owners.get(i).b(new ag(p.d, p.e));
            listeners.get(i).touchUp(event, local.d, local.e, pointer);
        }
        return true;
    }
}
