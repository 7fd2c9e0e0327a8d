// Stand-in for libGDX's Android backend: the real one calls the game only from a GL surface, which
// Robolectric lacks. This Activity is the libGDX Application from onCreate on (the game's timer task is
// made before its view); initializeForView sets the other Gdx services and returns the engine's plain
// View (GdxView), which drives the ApplicationListener on the main looper. Nothing is drawn.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class AndroidApplication extends Activity implements Application {
    static {
        GdxNativesLoader.load();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private GdxView gdxView;
    private ApplicationLogger logger;
    private int logLevel = LOG_INFO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gdx.app = this;
    }

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        gdxView = new GdxView(this, listener);
        Gdx.graphics = gdxView.graphics;
        Gdx.audio = gdxView.audio;
        Gdx.input = gdxView.input;
        Gdx.files = gdxView.files;
        Gdx.gl = Gdx.gl20 = GdxView.GL;
        return gdxView;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        // Only lifecycle listeners are paused here and resumed below, and the
        // ApplicationListener's pause and resume are never called. libGDX's Android backend calls
        // both.
        for (LifecycleListener listener : lifecycleSnapshot()) listener.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener listener : lifecycleSnapshot()) listener.resume();
    }

    @Override
    protected void onDestroy() {
        for (LifecycleListener listener : lifecycleSnapshot()) listener.dispose();
        if (gdxView != null) gdxView.dispose();
        super.onDestroy();
    }

    private LifecycleListener[] lifecycleSnapshot() {
        synchronized (lifecycleListeners) {
            return lifecycleListeners.toArray(LifecycleListener.class);
        }
    }

    @Override public ApplicationListener getApplicationListener() { return gdxView.listener; }
    @Override public Graphics getGraphics() { return gdxView.graphics; }
    @Override public Audio getAudio() { return gdxView.audio; }
    @Override public Input getInput() { return gdxView.input; }
    @Override public Files getFiles() { return gdxView.files; }
    /** The game uses no network, preferences or clipboard of libGDX. */
    @Override public Net getNet() { return null; }
    /**
     * Preferences and clipboard are null here, while libGDX's Android backend returns
     * SharedPreferences-backed preferences and an Android clipboard.
     */
    @Override public Preferences getPreferences(String name) { return null; }
    @Override public Clipboard getClipboard() { return null; }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) Log.i(tag, message, exception); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) Log.e(tag, message, exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    /**
     * The stored logger is only handed back, and it is null until set. The log methods write to
     * android.util.Log themselves, while libGDX sends them through its application logger.
     */
    @Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }

    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return android.os.Debug.getNativeHeapAllocatedSize(); }

    /** Runs the runnable on the main looper, where the frames run. */
    @Override public void postRunnable(Runnable runnable) { handler.post(runnable); }
    @Override public void exit() { finish(); }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
