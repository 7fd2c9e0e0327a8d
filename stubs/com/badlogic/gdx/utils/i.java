// Stand-in for libGDX's GdxRuntimeException (obfuscated name).
package com.badlogic.gdx.utils;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
