// Stand-in for libGDX's SequenceAction (obfuscated name): its actions one after another; when one
// finishes the next starts in the same act (with no time), so a run() right after a delay runs at once.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.Action;
import java.util.ArrayList;

public class k extends Action {
    private final ArrayList<Action> actions = new ArrayList<>();
    private int index;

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
        while (index < actions.size()) {
            if (!actions.get(index).act(delta)) return false;
            if (actor == null) return true;
            index++;
            delta = 0f;
        }
        return true;
    }
}
