// Stand-in for libGDX's ParallelAction (obfuscated name): all its actions at once; done when all are.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.Action;
import java.util.ArrayList;

public class f extends Action {
    protected final ArrayList<Action> actions = new ArrayList<>();

    public void a(Action action) {
        actions.add(action);
        if (actor != null) action.setActor(actor);
    }

    @Override
    public void setActor(com.badlogic.gdx.e.a.b_2 actor) {
        super.setActor(actor);
        for (Action action : actions) action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        boolean done = true;
        for (Action action : new ArrayList<>(actions)) {
            if (!action.act(delta)) done = false;
            if (actor == null) return true;
        }
        return done;
    }
}
