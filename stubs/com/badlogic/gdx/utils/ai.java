// Stand-in for libGDX's Timer (obfuscated name): repeats a task on the main looper.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

public class ai {
    /** Runs task after delaySeconds, then every intervalSeconds, for ever. */
    public static aj a(final aj task, float delaySeconds, final float intervalSeconds) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, (long) (intervalSeconds * 1000));
            }
        }, (long) (delaySeconds * 1000));
        return task;
    }
}
