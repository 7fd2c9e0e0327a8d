// Stand-in for libGDX's Timer.Task (obfuscated name).
package com.badlogic.gdx.utils;

public abstract class aj implements Runnable {
    @Override
    public abstract void run();
}
