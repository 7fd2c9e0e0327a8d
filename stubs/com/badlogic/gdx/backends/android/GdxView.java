// Stand-in for libGDX's Android GL surface and backend services (no GL, nothing is drawn): a plain View
// that drives the ApplicationListener on the main looper and hands its touches to the input processor.
// Graphics, input and audio are the headless backend's mocks with this view's size, frames and touches;
// GL is a renderer that draws nothing.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Frames run on the main looper, at least FRAME_MS apart: the first frame after the view has a size
 * calls create then resize; every frame calls render. On-demand frames come from requestRendering()
 * (and from every touch); continuous rendering schedules the next frame itself.
 */
public class GdxView extends View {
    public static final long FRAME_MS = 16;

    /** A GL that draws nothing: handles are 1, shaders compile and link, other queries answer 0. */
    static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                }
                Class<?> type = method.getReturnType();
                if (type == int.class) return name.equals("glGetError") ? GL20.GL_NO_ERROR : 1;
                if (type == boolean.class) return false;
                if (type == float.class) return 0f;
                if (type == String.class) return "";
                return null;
            });

    final ApplicationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private InputProcessor processor;
    private boolean created, disposed, pending, continuous = true;
    private int sizedWidth = -1, sizedHeight = -1;
    private long lastFrame;
    private float delta;

    final Graphics graphics = new MockGraphics() {
        @Override public int getWidth() { return GdxView.this.getWidth(); }
        @Override public int getHeight() { return GdxView.this.getHeight(); }
        @Override public int getBackBufferWidth() { return GdxView.this.getWidth(); }
        @Override public int getBackBufferHeight() { return GdxView.this.getHeight(); }
        @Override public float getDeltaTime() { return delta; }
        @Override public boolean isContinuousRendering() { return GdxView.this.isContinuousRendering(); }
        @Override public void setContinuousRendering(boolean continuous) { GdxView.this.setContinuousRendering(continuous); }
        @Override public void requestRendering() { GdxView.this.requestRendering(); }
    };

    final Input input = new MockInput() {
        @Override public void setInputProcessor(InputProcessor processor) { GdxView.this.processor = processor; }
        @Override public InputProcessor getInputProcessor() { return processor; }
    };

    final Audio audio = new MockAudio();

    final Files files;

    public GdxView(Context context, ApplicationListener listener) {
        super(context);
        this.listener = listener;
        files = new AndroidFiles(context.getAssets());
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
            listener.create();
        }
        if (getWidth() != sizedWidth || getHeight() != sizedHeight) {
            sizedWidth = getWidth();
            sizedHeight = getHeight();
            listener.resize(sizedWidth, sizedHeight);
        }
        listener.render();
        if (continuous) requestRendering();
    }

    /** Calls dispose once if create ran, and stops frames and input. */
    public void dispose() {
        if (created && !disposed) listener.dispose();
        disposed = true;
        handler.removeCallbacks(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (processor != null && !disposed) {
            int x = (int) event.getX(), y = (int) event.getY();
            // Only the first pointer reaches the processor, always as pointer 0; further pointers
            // fall to default and are dropped, unlike libGDX, which reports each pointer.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: processor.touchDown(x, y, 0, Input.Buttons.LEFT); break;
                case MotionEvent.ACTION_MOVE: processor.touchDragged(x, y, 0); break;
                case MotionEvent.ACTION_UP: processor.touchUp(x, y, 0, Input.Buttons.LEFT); break;
                case MotionEvent.ACTION_CANCEL: processor.touchCancelled(x, y, 0, Input.Buttons.LEFT); break;
                default: break;
            }
            requestRendering();
        }
        return true;
    }

    public synchronized boolean isContinuousRendering() { return continuous; }

    public synchronized void setContinuousRendering(boolean continuous) {
        this.continuous = continuous;
        if (continuous) requestRendering();
    }

    public synchronized void requestRendering() {
        if (pending || disposed) return;
        pending = true;
        // Frames come on the main looper at least 16 ms apart, not at the display's pace: with the
        // last frame at 1000, a request at 1005 runs at 1016.
        handler.postAtTime(frame, Math.max(SystemClock.uptimeMillis(), lastFrame == 0 ? 0 : lastFrame + FRAME_MS));
    }
}
