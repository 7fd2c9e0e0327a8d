// Stand-in for libGDX's RunnableAction (obfuscated name): runs its Runnable once.
package com.badlogic.gdx.e.a.a;

public class i extends com.badlogic.gdx.e.a.Action {
    private Runnable runnable;
    private boolean ran;

    public void a(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            if (runnable != null) runnable.run();
        }
        return true;
    }
}
