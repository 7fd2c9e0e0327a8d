// Stand-in for libGDX's Sound (obfuscated name): plays nothing.
package com.badlogic.gdx.b;

public class e {
    public long play() {
        return 0;
    }

    public void dispose() {
    }
}
