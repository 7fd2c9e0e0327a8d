// Stand-in for libGDX's Actions (obfuscated name): static factories of the actions.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.Action;

public final class a_2 {
    private a_2() {}

    /** moveTo */
    public static e a(float x, float y, float duration, com.badlogic.gdx.math.c interpolation) {
        e action = new e();
        action.endX = x;
        action.endY = y;
        action.d(duration);
        action.a(interpolation);
        return action;
    }

    /** moveBy */
    public static d b(float amountX, float amountY, float duration, com.badlogic.gdx.math.c interpolation) {
        d action = new d();
        action.amountX = amountX;
        action.amountY = amountY;
        action.d(duration);
        action.a(interpolation);
        return action;
    }

    /** rotateTo */
    public static h a(float rotation, float duration, com.badlogic.gdx.math.c interpolation) {
        h action = new h();
        action.end = rotation;
        action.d(duration);
        action.a(interpolation);
        return action;
    }

    /** scaleTo */
    public static j a(float scaleX, float scaleY, float duration) {
        j action = new j();
        action.endX = scaleX;
        action.endY = scaleY;
        action.d(duration);
        return action;
    }

    /** delay */
    public static b a(float duration) {
        b action = new b();
        action.duration = duration;
        return action;
    }

    /** run */
    public static i a(Runnable runnable) {
        i action = new i();
        action.a(runnable);
        return action;
    }

    /** action(Class): a new instance */
    public static <T extends Action> T a(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new com.badlogic.gdx.utils.i("Cannot create " + type.getName() + ": " + ex);
        }
    }

    /** sequence */
    public static k a(Action... actions) {
        k sequence = new k();
        for (Action action : actions) sequence.a(action);
        return sequence;
    }

    /** parallel */
    public static f b(Action first, Action second) {
        f parallel = new f();
        parallel.a(first);
        parallel.a(second);
        return parallel;
    }
}
