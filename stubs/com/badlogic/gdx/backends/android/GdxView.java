// Stand-in for libGDX's Android GL surface and backend services (no GL, nothing is drawn): a plain View
// that implements the Gdx services, drives the ApplicationListener on the main looper and hands its
// touches to the input processor.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;

/**
 * Frames run on the main looper, at least FRAME_MS apart: the first frame after the view has a size
 * calls create a() then resize a(w,h); every frame calls render b(). On-demand frames come from
 * requestRendering() (and from every touch); continuous rendering schedules the next frame itself.
 */
public class GdxView extends View implements Gdx.Application, Gdx.Graphics, Gdx.Audio, Gdx.Input,
        Gdx.Files, Gdx.GL {
    public static final long FRAME_MS = 16;
    private final com.badlogic.gdx.c_2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private Gdx.InputProcessor processor;
    private boolean created, disposed, pending, continuous = true;
    private int sizedWidth = -1, sizedHeight = -1;
    private long lastFrame;
    private float delta;

    public GdxView(Context context, com.badlogic.gdx.c_2 listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        requestRendering();
    }

    private void frame() {
        synchronized (this) { pending = false; }
        if (disposed || getWidth() == 0 || getHeight() == 0) return;
        long now = SystemClock.uptimeMillis();
        delta = lastFrame == 0 ? 0f : (now - lastFrame) / 1000f;
        lastFrame = now;
        if (!created) {
            created = true;
            listener.a();
        }
        if (getWidth() != sizedWidth || getHeight() != sizedHeight) {
            sizedWidth = getWidth();
            sizedHeight = getHeight();
            listener.a(sizedWidth, sizedHeight);
        }
        listener.b();
        if (continuous) requestRendering();
    }

    /** Calls dispose c() once if create ran, and stops frames and input. */
    public void dispose() {
        if (created && !disposed) listener.c();
        disposed = true;
        handler.removeCallbacks(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (processor != null && !disposed) {
            int x = (int) event.getX(), y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: processor.touchDown(x, y, 0); break;
                case MotionEvent.ACTION_MOVE: processor.touchDragged(x, y, 0); break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: processor.touchUp(x, y, 0); break;
                default: break;
            }
            requestRendering();
        }
        return true;
    }

    @Override public void log(String tag, String message) { Log.i(tag, message); }

    @Override public float getDeltaTime() { return delta; }

    @Override public synchronized boolean isContinuousRendering() { return continuous; }

    @Override
    public synchronized void setContinuousRendering(boolean continuous) {
        this.continuous = continuous;
        if (continuous) requestRendering();
    }

    @Override
    public synchronized void requestRendering() {
        if (pending || disposed) return;
        pending = true;
        handler.postAtTime(frame, Math.max(SystemClock.uptimeMillis(), lastFrame == 0 ? 0 : lastFrame + FRAME_MS));
    }

    @Override public com.badlogic.gdx.b.e newSound(com.badlogic.gdx.c.a_2 file) { return new com.badlogic.gdx.b.e(); }

    @Override public void setInputProcessor(Gdx.InputProcessor processor) { this.processor = processor; }

    @Override public com.badlogic.gdx.c.a_2 internal(String path) { return new com.badlogic.gdx.c.a_2(getContext().getAssets(), path); }

    @Override public void glClear(int mask) {}
}
