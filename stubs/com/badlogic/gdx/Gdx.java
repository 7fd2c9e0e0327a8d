// Stand-in for libGDX's Gdx: the static service handles, set by AndroidApplication.initializeForView.
package com.badlogic.gdx;

public final class Gdx {
    public interface Application { void log(String tag, String message); }

    public interface Graphics {
        int getWidth();
        int getHeight();
        float getDeltaTime();
        boolean isContinuousRendering();
        void setContinuousRendering(boolean continuous);
        void requestRendering();
    }

    public interface Audio { com.badlogic.gdx.b.e newSound(com.badlogic.gdx.c.a_2 file); }

    public interface Files { com.badlogic.gdx.c.a_2 internal(String path); }

    public interface GL { void glClear(int mask); }

    /** Receives the view's touches in screen pixels (y down). */
    public interface InputProcessor {
        boolean touchDown(int screenX, int screenY, int pointer);
        boolean touchDragged(int screenX, int screenY, int pointer);
        boolean touchUp(int screenX, int screenY, int pointer);
    }

    public interface Input { void setInputProcessor(InputProcessor processor); }

    public static Application app;
    public static Graphics graphics;
    public static Audio audio;
    public static Input input;
    public static Files files;
    public static GL gl;

    private Gdx() {}
}
