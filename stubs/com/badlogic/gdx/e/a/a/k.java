// Stand-in for libGDX's SequenceAction (obfuscated name): its actions one after another, kept as the
// parallel action keeps them; when one finishes the next starts in the same act (with no time), so a
// run() right after a delay runs at once.
package com.badlogic.gdx.e.a.a;

public class k extends f {
    private int index;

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
